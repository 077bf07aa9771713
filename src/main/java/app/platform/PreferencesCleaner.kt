package app.platform

import android.content.Context

/** Moves the listed values from the plain preferences into the secure store; KoinBootstrap runs it first. */
object PreferencesCleaner {
    // Only these keys are migrated, and any other plain entries stay where they are.
    private val KEYS = listOf(
        "selected_city_key", "supported_cities_key", "is_debug_key", "is_captcha_disabled_key", "token_package_key",
        "x_captcha_token", "disable_review_mode", "user_key", "USER_AGENT_KEY", "galvenor_uuid",
    )

    @JvmStatic
    fun clearPreferences() {
        // If either store cannot be created, the failure is swallowed and no key is moved.
        try {
            val context = appContext!!
            val legacyPreferences = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
            val securePreferences = createSecurePreferences()
            for (key in KEYS) {
                // A key with no value is left untouched in both stores.
                val value = legacyPreferences.all[key] ?: continue
                // Removal follows a successful write, so if writing throws, the plain copy stays
                // in place for a later call.
                try {
                    when (value) {
                        is String -> securePreferences.putString(key, value)
                        is Int -> securePreferences.putInt(key, value)
                        is Long -> securePreferences.putLong(key, value)
                        is Boolean -> securePreferences.putBoolean(key, value)
                        else -> continue
                    }
                    legacyPreferences.edit().remove(key).commit()
                } catch (ignored: Exception) {
                }
            }
        } catch (ignored: Exception) {
        }
    }
}
