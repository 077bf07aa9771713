/*
 * Migrates a fixed list of ten keys from the plain preference store into the secure store, one key
 * at a time. For each key it tries the typed readers in a fixed order and keeps the first non-null
 * result. It writes that value with the setter matching its runtime type, and only afterwards
 * deletes the key from the plain store. Every failure is swallowed, so the method never throws and
 * a failing key is simply left behind.
 */
package app.platform;

import preferences.PreferenceStore;
import preferences.PreferencesFactory;

import java.util.List;

import kotlin.collections.v_2;

public abstract class PreferencesCleaner {
    // Moves each listed value from the plain store into the secure store, trying every value type in turn.
    public static final void clearPreferences() {
        Object value;
        try {
            // If either store cannot be created, the outer catch ends the whole migration silently
            // with nothing moved.
            PreferenceStore legacyPreferences = PreferencesFactory.create();
            storage.PreferenceStore securePreferences = SecurePreferencesKt.createSecurePreferences();
            for (String key : (List<String>) v_2.p(new String[]{"selected_city_key", "supported_cities_key", "is_debug_key", "is_captcha_disabled_key", "token_package_key", "x_captcha_token", "disable_review_mode", "user_key", "USER_AGENT_KEY", "galvenor_uuid"})) {
                try {
                    // If the first reader throws, value is reset to null so that the fallback
                    // readers still run.
                    value = legacyPreferences.read(key);
                } catch (Exception ignored) {
                    value = null;
                }
                if (value == null) {
                    try {
                        // Each later reader runs only while value is still null, and an exception
                        // it throws leaves value null for the next reader.
                        value = legacyPreferences.readValueFallback(key);
                    } catch (Exception ignored) {
                    }
                }
                if (value == null) {
                    try {
                        value = legacyPreferences.readIntValue(key);
                    } catch (Exception ignored) {
                    }
                }
                if (value == null) {
                    try {
                        value = legacyPreferences.readLongValue(key);
                    } catch (Exception ignored) {
                    }
                }
                if (value == null) {
                    try {
                        value = legacyPreferences.readFloatValue(key);
                    } catch (Exception ignored) {
                    }
                }
                if (value == null) {
                    try {
                        value = legacyPreferences.readBooleanValue(key);
                    } catch (Exception ignored) {
                    }
                }
                // Keys that have no value under any reader are skipped and stay untouched.
                if (value != null) {
                    try {
                        // String is checked first, and numbers are matched by their exact boxed
                        // type, so an Integer from readIntValue goes through putInt.
                        if (value instanceof String) {
                            securePreferences.putString(key, (String) value);
                        } else {
                            if (value instanceof Integer) {
                                securePreferences.putInt(key, ((Number) value).intValue());
                            } else if (value instanceof Long) {
                                securePreferences.putLong(key, ((Number) value).longValue());
                            } else if (value instanceof Float) {
                                securePreferences.putFloat(key, ((Number) value).floatValue());
                            } else if (value instanceof Double) {
                                securePreferences.putDouble(key, ((Number) value).doubleValue());
                            } else if (value instanceof Boolean) {
                                securePreferences.putBoolean(key, ((Boolean) value).booleanValue());
                            }
                        }
                        // Removal comes after the write in the same try, so if the write throws,
                        // the key stays in the plain store and a later run can retry it.
                        legacyPreferences.remove(key);
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
