package app.flags

import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import storage.Preferences

// A stored "true"/"false" override wins; any other stored value falls back to the remote config.
class PrefsFeatureFlags(
    private val prefs: Preferences,
    private val remoteConfig: RemoteConfig,
) : PlaybackControl {

    override fun isNewCartAuthViewEnabled(): Boolean = when (prefs.getString(NEW_CART_AUTH_VIEW_KEY, null)) {
        "true" -> true
        "false" -> false
        else -> remoteConfig.getString(FIREBASE_KEY) == FIREBASE_ENABLED
    }

    override fun setNewCartAuthViewEnabled(value: Boolean) {
        // toString gives exactly "true" or "false", the two values isNewCartAuthViewEnabled treats as an
        // override.
        prefs.edit().putString(NEW_CART_AUTH_VIEW_KEY, value.toString()).apply()
    }

    override fun resetNewCartAuthView() {
        // Storing null leaves no override, so isNewCartAuthViewEnabled follows the remote config again.
        prefs.edit().putString(NEW_CART_AUTH_VIEW_KEY, null).apply()
    }

    override fun resetNewEventView() {
        prefs.edit().putString(NEW_EVENT_VIEW_KEY, "true").apply()
    }

    /**
     * The default is "true", so with nothing stored this is true. Remote config is read only when
     * some other string is stored.
     */
    override fun isNewEventViewEnabled(): Boolean = when (prefs.getString(NEW_EVENT_VIEW_KEY, "true")) {
            "true" -> true
            "false" -> false
            else -> remoteConfig.getString(EVENT_CELL_VARIANT_KEY) == EVENT_CELL_NEW_VERSION
        }

    override fun setNewEventViewEnabled(value: Boolean) {
        prefs.edit().putString(NEW_EVENT_VIEW_KEY, value.toString()).apply()
    }

    /**
     * Null means no override is stored. Once one exists this mirrors isGlobalSchemaDisabled, which still
     * falls back to remote config for a stored value other than "true" or "false".
     */
    override fun getStoredGlobalSchemaDisabled(): Boolean? {
            val lastValue = prefs.getString(GLOBAL_SCHEMA_DISABLED, null)
            return if (lastValue == null) {
                null
            } else {
                isGlobalSchemaDisabled()
            }
        }

    override fun resetGlobalSchemaDisabled() {
        // After this, storedGlobalSchemaDisabled reads null again.
        prefs.edit().putString(GLOBAL_SCHEMA_DISABLED, null).apply()
    }

    override fun resetCartAuthPopup() {
        prefs.edit().putString(CART_AUTH_POPUP_KEY, null).apply()
    }

    override fun isCartAuthPopupEnabled(): Boolean = when (prefs.getString(CART_AUTH_POPUP_KEY, null)) {
        "true" -> true
        "false" -> false
        else -> remoteConfig.getString(FIREBASE_KEY_POPUP) == FIREBASE_ENABLED_POPUP
    }

    override fun setCartAuthPopupEnabled(value: Boolean) {
        prefs.edit().putString(CART_AUTH_POPUP_KEY, value.toString()).apply()
    }

    /**
     * The remote key is the same as the prefs key and is read as a boolean, not compared to a
     * string.
     */
    override fun isGlobalSchemaDisabled(): Boolean = when (prefs.getString(GLOBAL_SCHEMA_DISABLED, null)) {
        "true" -> true
        "false" -> false
        else -> remoteConfig.getBoolean(GLOBAL_SCHEMA_DISABLED)
    }


    override fun setGlobalSchemaDisabled(disabled: Boolean) {
        prefs.edit().putString(GLOBAL_SCHEMA_DISABLED, disabled.toString()).apply()
    }

    companion object {

        private const val NEW_CART_AUTH_VIEW_KEY = "new_cart_auth_view_key"
        private const val NEW_EVENT_VIEW_KEY = "new_event_view_key"
        private const val GLOBAL_SCHEMA_DISABLED = "is_global_schema_disabled"
        private const val CART_AUTH_POPUP_KEY = "cart_auth_popup_key"

        private const val FIREBASE_KEY = "login_from_cart"
        private const val FIREBASE_KEY_POPUP = "login_from_cart_popup"
        private const val EVENT_CELL_VARIANT_KEY = "event_cell_variant"

        private const val FIREBASE_ENABLED = "login_or_register"
        private const val FIREBASE_ENABLED_POPUP = "show_popup"
        private const val EVENT_CELL_NEW_VERSION = "new_version_640"
    }
}
