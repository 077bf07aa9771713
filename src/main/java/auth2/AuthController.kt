/*
 * Drives subscriber login and logout against the registration API. scheduleLogin and
 * scheduleLogout encrypt the subscriber ID and type with the stored name, then launch
 * makeLoginRequest or makeLogoutRequest in the controller's coroutine scope. Two stored slots are
 * shared: pending login data and previous login data. A confirmed login becomes the previous
 * login, clears the pending one and triggers a logout of any different earlier login. A failed
 * login schedules the periodic login worker, and every failure goes to analytics through logError.
 */
package auth2

import android.content.Context
import android.content.pm.PackageManager
import android.os.BaseBundle
import android.util.Log
import app.analytics3.AnalyticsEventManager
import app.push.util.PushUtils
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.Mechanism
import com.elvevan.android.push_lite.repo.push.arch.Result
import com.elvevan.android.push_x.auth.dto.LoginDto
import com.elvevan.android.push_x.auth.dto.LogoutDto
import com.elvevan.android.push_x.worker.PeriodicLoginWorker
import events.ThrowableExceptionEvent
import config.Configuration
import T1.o_2
import logging.Logger
import Ye.W0_2
import Ye.e0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import safety.CrashPreventer
import crypto.Encryptor
import push.store.PreferenceXStore
import java.io.IOException
import java.util.TimeZone
import org.json.JSONException

class AuthController(
    private val context: Context,
    private val preferenceXStore: PreferenceXStore,
    private val registrationApi: RegistrationApi,
    private val tokenXBuilder: DeviceTokenBuilder,
    private val encryptor: Encryptor,
    private val configuration: Configuration,
    private val eventManager: AnalyticsEventManager,
    private val crashPreventer: CrashPreventer
) {
    /**
     * Login and logout coroutines run here and outlive each scheduling call; nothing in this class
     * cancels the scope.
     */
    private val scope = CoroutineScope(e0_2.b() + W0_2.b(null, 1, null))

    /**
     * Returns false without a request when no token is stored, and sends a null subscriber ID or
     * type as an empty string. A Result.Fail or a thrown exception is logged and reported, and
     * yields false rather than propagating.
     */
    suspend fun makeLogoutRequest(
        subscriberID: String?,
        subscriberIDType: String?,
        appPackage: String
    ): Boolean {
        // This read sits outside the try, so an exception from the store reaches the caller
        // instead of returning false.
        val storedToken = preferenceXStore.getStoredToken() ?: return false
        val storedID = preferenceXStore.getStoredId()
        try {
            val logoutDto = LogoutDto(
                package_name = appPackage,
                token = storedToken,
                id_client = storedID,
                subscribe_id = subscriberID ?: "",
                subscribe_id_type = subscriberIDType ?: ""
            )

            val response = registrationApi.logout(logoutDto)

            return when (response) {
                is Result.Success -> true
                is Result.Fail -> {
                    Logger.e("Push logout failed: ${response.cause.message}")

                    val cause = response.cause
                    if (cause is Exception) {
                        logError(cause, "makeLogoutRequest")
                    } else {
                        // logError takes an Exception, so any other Throwable cause is wrapped
                        // first.
                        logError(Exception(cause), "makeLogoutRequest")
                    }
                    return false
                }
            }
        } catch (e: Exception) {
            logError(e, "makeLogoutRequest")
            // The exception is reported before this branch, which only picks the log message.
            when (e) {
                is IOException -> {
                    Logger.e("Unsuccessful logout response: ${e.message}")
                }
                is JSONException -> {
                    Logger.e("Wrong logout response data: ${e.message}")
                }
                else -> {
                    Logger.e("Logout failed: ${e.message}")
                }
            }
            return false
        }
    }

    /**
     * Sends the subscriber ID and type with this device's token, client ID, package and device
     * details, and returns true only on Result.Success. The token read is inside the try, so an
     * exception while building the request also yields false.
     */
    suspend fun makeLoginRequest(
        subscriberID: String,
        subscriberIDType: String,
    ): Boolean {
        try {
            val storedToken = preferenceXStore.getStoredToken() ?: return false
            val storedID = preferenceXStore.getStoredId()
            // scheduleLogout builds its package from context.packageName plus the same suffix.
            val appPackage = PushUtils.getPackageName(context) + configuration.packageSuffix()

            val loginDto = LoginDto(
                subscribe_id = subscriberID,
                subscribe_id_type = subscriberIDType,
                package_name = appPackage,
                token = storedToken,
                id_client = storedID,
                device_name = tokenXBuilder.requireDeviceName(),
                device_model = tokenXBuilder.requireDeviceModel(),
                device_country_name = PushUtils.getLocale(context)?.country,
                device_time_zone = TimeZone.getDefault().id,
                state_device_notification = o_2.c(context).a()
            )

            val response = registrationApi.login(loginDto)

            return when (response) {
                is Result.Success -> true
                is Result.Fail -> {
                    Logger.e("Push login failed: ${response.cause.message}")

                    val cause = response.cause
                    if (cause is Exception) {
                        logError(cause, "makeLoginRequest")
                    } else {
                        logError(Exception(cause), "makeLoginRequest")
                    }

                    return false
                }
            }
        } catch (e: Exception) {
            logError(e, "makeLoginRequest")
            when (e) {
                is IOException -> Logger.e("Unsuccessful login response: ${e.message}")
                is JSONException -> Logger.e("Wrong login response data: ${e.message}")
                else -> Logger.e("Login failed: ${e.message}")
            }
            return false
        }
    }


    /**
     * Cancels the periodic login worker and empties both the previous and the pending login slots.
     */
    fun clearSession() {
        PeriodicLoginWorker.cancel(context)

        preferenceXStore.setPrevLoginData(null)

        clearPendingLogin()
    }

    /**
     * Sends the exception as a handled analytics event, tagged with this class and the calling
     * function's name.
     */
    fun logError(exception: Exception, functionName: String) {
        val event: ExceptionEvent = ThrowableExceptionEvent(exception)
        event.mechanism = Mechanism(
            handled = true,
            type = functionName,
            data = mapOf("class" to "AuthController", "function" to functionName)
        )
        eventManager.sendEvent(event)
    }

    /**
     * scheduleLogin compares a later login against this saved pair to decide whether to log it
     * out.
     */
    fun storeLoginData(subscriberID: String?, subscriberIDType: SubscriberIdType?) {
        preferenceXStore.setPrevLoginData(
            LoginDataModel(subscriberID, subscriberIDType)
        )
    }

    /**
     * By default this uses the pending login data. It stops when the manifest sets the manual
     * registration flag or the ID is blank. A null ID is not rejected and goes on to encryption.
     * The method returns before the request finishes.
     */
    fun scheduleLogin(
        data: LoginDataModel? = crashPreventer.getOrDefault(null) { preferenceXStore.getLoginData() }
    ) {
        crashPreventer.safeRun {
            val subscriberID: String? = data?.subscriberId
            val subscriberIDType: SubscriberIdType? = data?.subscriberIdType

            // A missing package info leaves meta-data null, which counts as automatic
            // registration.
            val metaData: BaseBundle? = try {
                val packageManager = context.packageManager
                val applicationInfo =
                    packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                applicationInfo.metaData
            } catch (e: PackageManager.NameNotFoundException) {
                Log.d("AuthController", "Meta data not found in manifest", e)
                null
            }

            // Apps that register manually skip the automatic login
            if (metaData != null &&
                metaData.containsKey("com.pushserver.android.manual_registration") &&
                metaData.getBoolean("com.pushserver.android.manual_registration")
            ) return@safeRun

            // isBlank already covers the empty case: "  " and "" both stop here, while null makes
            // both checks false.
            if (subscriberID?.isBlank() == true || subscriberID?.isEmpty() == true) {
                Logger.e("Login failed: subscriberId is blank or empty")

                logError(
                    IllegalArgumentException("Login failed: subscriberId is blank or empty"),
                    "registerDevice"
                )
                return@safeRun
            }

            // A null type passes null to the encryptor.
            val encryptedId = encryptor.encrypt(subscriberID, preferenceXStore.getStoredName())

            val encryptedIdType =
                encryptor.encrypt(subscriberIDType?.value, preferenceXStore.getStoredName())

            scope.launch {
                val success = makeLoginRequest(
                    encryptedId,
                    encryptedIdType
                )

                // The previous login is read before it is replaced with this one.
                val prevLoginData = preferenceXStore.getPrevLoginData()

                if (success) {
                    // Only a confirmed login replaces the previous login.
                    storeLoginData(subscriberID, subscriberIDType)

                    Logger.i("Push login response success")

                    // Success cancels the worker and clears the pending login.
                    PeriodicLoginWorker.cancel(context)

                    clearPendingLogin()

                    // If the previous login was (A, type X) and the new one is (B, type X), a
                    // logout of A is scheduled. An identical pair or no previous login schedules
                    // nothing.
                    prevLoginData?.takeIf { it != LoginDataModel(subscriberID, subscriberIDType) }?.let {
                        scheduleLogout(it)
                    }
                } else {
                    // On failure the pending login stays stored.
                    PeriodicLoginWorker.schedule(context)
                }
            }
        }
    }


    fun clearPendingLogin() = preferenceXStore.setLoginData(null)

    /**
     * Does nothing unless both ID and type are non-null. It encrypts both like scheduleLogin, and
     * by default it uses the pending login data.
     */
    fun scheduleLogout(
        data: LoginDataModel? = crashPreventer.getOrDefault(null) { preferenceXStore.getLoginData() }
    ) {
        crashPreventer.safeRun {
            val subscriberID: String? = data?.subscriberId
            val subscriberIDType: SubscriberIdType? = data?.subscriberIdType

            subscriberID?.let { id ->
                subscriberIDType?.let { idType ->
                    val encryptedId = encryptor.encrypt(id, preferenceXStore.getStoredName())

                    val encryptedIdType =
                        encryptor.encrypt(idType.value, preferenceXStore.getStoredName())

                    val appPackage = context.packageName + configuration.packageSuffix()

                    scope.launch {
                        val isSuccessful = makeLogoutRequest(
                            encryptedId,
                            encryptedIdType,
                            appPackage
                        )

                        if (isSuccessful) {
                            Logger.i("Push logout response success")

                            clearSession()
                        } else {
                            // If the logout fails, the data goes back into the pending slot.
                            restoreLoginData(data)
                        }
                    }
                }
            }
        }
    }

    /**
     * Because the previous slot is cleared, the next successful login finds no earlier login to
     * log out.
     */
    fun restoreLoginData(data: LoginDataModel?) {
        preferenceXStore.setLoginData(data)
        preferenceXStore.setPrevLoginData(null)
    }

    companion object
}
