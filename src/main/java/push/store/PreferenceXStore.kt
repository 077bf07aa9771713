/*
 * Keeps the current and previous subscriber id and id type in a SharedPreferences file, and
 * reports any problems to the analytics event manager. At construction, masterKey is built first.
 * createPreferences then uses it to open the store: first one file, then a new key with a second
 * file, then a plain private file. The four subscriber properties are delegates over that prefs
 * object, and the login model getters and setters pair them up. The stored id, name and token come
 * from the separate PreferenceStore instead.
 */
package push.store

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.analytics3.AnalyticsEventManager
import app.lornefen.PreferenceStore
import auth2.LoginDataModel
import auth2.SubscriberIdType
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.Mechanism
import delegates.stringPreference
import delegates.subscriberIdTypePreference
import errors.CapturedExceptionEvent
import f3.a_2
import f3.b_2

class PreferenceXStore(context: Context, val preferenceStore: PreferenceStore, val eventManager: AnalyticsEventManager) {
    companion object {
        private const val PREF_NAME = "com.elvevan.android.push_x.local.PreferenceXStore.encrypted"
        private const val PREF_NAME_POSTFIX = "com.elvevan.android.push_x.local.PreferenceXStore.encrypted" + "postfix"
        private const val PREF_NAME_UNSECURE = "com.elvevan.android.push_x.local.PreferenceXStore.unsecure"
        private const val PREF_KEY_SUBSCRIBER_ID = "com.elvevan.push.xsubscriber.id"
        private const val PREF_KEY_SUBSCRIBER_ID_TYPE = "com.elvevan.push.xsubscriber.id.type"
        private const val PREF_KEY_SUBSCRIBER_ID_PREV = "com.elvevan.push.xsubscriber.idprev"
        private const val PREF_KEY_SUBSCRIBER_ID_TYPE_PREV = "com.elvevan.push.xsubscriber.id.typeprev"
    }

    /**
     * Kotlin runs property initializers in order, and createPreferences reads this field through
     * createEncryptedSharedPreferences, so it must be set before prefs. It is a var so that the
     * fallback path can replace it.
     */
    var masterKey: b_2 = createMasterKey(context)

    val prefs: SharedPreferences = createPreferences(context)

    // Delegates read and write the preferences above, so they are created after them
    var subscriberId: String? by stringPreference(prefs) { PREF_KEY_SUBSCRIBER_ID }

    var subscriberIdType: SubscriberIdType? by subscriberIdTypePreference(prefs) { PREF_KEY_SUBSCRIBER_ID_TYPE }

    var prevSubscriberId: String? by stringPreference(prefs) { PREF_KEY_SUBSCRIBER_ID_PREV }

    var prevSubscriberIdType: SubscriberIdType? by subscriberIdTypePreference(prefs) { PREF_KEY_SUBSCRIBER_ID_TYPE_PREV }

    /**
     * Synchronized on this instance, like createPreferences, so rebuilding the key and opening
     * preferences with it do not interleave across threads.
     */
    @Synchronized
    fun createMasterKey(context: Context): b_2 =
            b_2.a_2(context).b(b_2.b_3.AES256_GCM).a()

    // Falls back to a fresh key and file, then to unencrypted preferences
    @Synchronized
    fun createPreferences(context: Context): SharedPreferences =
            try {
                createEncryptedSharedPreferences(context, PREF_NAME)
            } catch (e: Exception) {
                try {
                    Log.w("XStore", e)
                    reportEncryptionError(e)
                    // Replacing the field matters because createEncryptedSharedPreferences reads
                    // masterKey. The retry under PREF_NAME_POSTFIX therefore uses the new key, not
                    // the one that just failed.
                    masterKey = createMasterKey(context)
                    createEncryptedSharedPreferences(context, PREF_NAME_POSTFIX)
                } catch (e2: Exception) {
                    Log.w("XStore", e2)
                    reportEncryptionError(e2)
                    // Last fallback, and it has no catch of its own, so an exception here leaves
                    // the constructor. By this point both earlier failures have been logged and
                    // sent.
                    context.getSharedPreferences(PREF_NAME_UNSECURE, Context.MODE_PRIVATE)
                }
            }

    /**
     * Opens fileName with whatever key masterKey holds at call time, so the result depends on
     * whether the fallback has already swapped it.
     */
    private fun createEncryptedSharedPreferences(context: Context, fileName: String): SharedPreferences {
        return a_2.a(context, fileName, masterKey, a_2.c_2.AES256_SIV, a_2.d_2.AES256_GCM)
    }

    /**
     * Always sends a mechanism naming createEncryptedSharedPreferences, whichever of the two
     * attempts failed.
     */
    fun reportEncryptionError(exception: Exception) {
        val exceptionEvent: ExceptionEvent = CapturedExceptionEvent(exception)
        exceptionEvent.mechanism = Mechanism(true, "createEncryptedSharedPreferences", "check https://github.com/google/tink/issues/413",
                data = mapOf("class" to "PreferenceXStore", "function" to "createEncryptedSharedPreferences"))
        eventManager.sendEvent(exceptionEvent)
    }

    /**
     * General form used by the two getters. The class name in data stays fixed, and only the
     * function name and description vary.
     */
    fun reportError(e: Exception, functionName: String, description: String) {
        val exceptionEvent: ExceptionEvent = CapturedExceptionEvent(e)
        exceptionEvent.mechanism = Mechanism(true, functionName, description,
                data = mapOf("class" to "PreferenceXStore", "function" to functionName))
        eventManager.sendEvent(exceptionEvent)
    }

    fun getLoginDataModel(): LoginDataModel? {
        // A missing type counts as nothing stored, so null is returned even if an id is present.
        val subscriberIdType = subscriberIdType ?: return null
        return if (subscriberIdType != SubscriberIdType.UNKNOWN_USER_TYPE) {
            LoginDataModel(
                    subscriberId,
                    this.subscriberIdType
            )
        } else {
            // Unknown type: read the raw stored values again and report the migration problem
            val id = prefs.getString(PREF_KEY_SUBSCRIBER_ID, null)
            // The type is parsed again from the raw string, with a missing value passed as an
            // empty string. This result, not the delegate's value, goes into the returned model.
            val type = SubscriberIdType.fromValue(prefs.getString(PREF_KEY_SUBSCRIBER_ID_TYPE, null) ?: "")
            reportError(
                    IllegalArgumentException("Migration exception"),
                    "getLoginDataModel",
                    "subscriberIdType == SubscriberIdType.UNKNOWN_USER_TYPE"
            )
            // A model is still returned after the report, so callers get the values read straight
            // from prefs rather than null.
            LoginDataModel(id, type)
        }
    }

    /**
     * A null model writes null to both delegates, so id and type always change together.
     */
    fun setLoginDataModel(loginDataModel: LoginDataModel?) {
        subscriberId = loginDataModel?.subscriberId
        subscriberIdType = loginDataModel?.subscriberIdType
    }

    /**
     * Mirrors getLoginDataModel over the previous-key pair, reporting under its own function name.
     */
    fun getPrevLoginDataModel(): LoginDataModel? {
        val prevSubscriberIdType = prevSubscriberIdType ?: return null
        return if (prevSubscriberIdType != SubscriberIdType.UNKNOWN_USER_TYPE) {
            LoginDataModel(
                    prevSubscriberId,
                    this.prevSubscriberIdType
            )
        } else {
            // Unknown type: read the raw stored values again and report the migration problem
            val id = prefs.getString(PREF_KEY_SUBSCRIBER_ID_PREV, null)
            val type = SubscriberIdType.fromValue(prefs.getString(PREF_KEY_SUBSCRIBER_ID_TYPE_PREV, null) ?: "")
            reportError(
                    IllegalArgumentException("Migration exception"),
                    "getPrevLoginDataModel",
                    "prevSubscriberIdType == SubscriberIdType.UNKNOWN_USER_TYPE"
            )
            LoginDataModel(id, type)
        }
    }

    /**
     * Same as setLoginDataModel but for the previous pair. It does not copy the current values
     * across.
     */
    fun setPrevLoginDataModel(prevLoginDataModel: LoginDataModel?) {
        prevSubscriberId = prevLoginDataModel?.subscriberId
        prevSubscriberIdType = prevLoginDataModel?.subscriberIdType
    }

    /**
     * These three only forward to preferenceStore and never read prefs.
     */
    fun getStoredId(): String = preferenceStore.getId()

    fun getStoredName(): String = preferenceStore.getName()

    fun getStoredToken(): String = preferenceStore.getToken()
}
