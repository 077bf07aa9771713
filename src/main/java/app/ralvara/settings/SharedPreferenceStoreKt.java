/*
 * Wraps PreferenceStore reads and writes so they never throw an Exception. Each getXOrDefault,
 * getStringOrNull, putX and removeKey method is a thin alias for the matching Safe method. The
 * Safe method calls the store inside a try/catch. Reads fall back to the caller's default, or to
 * null for the nullable string, while failed writes and removes are silently dropped. Callers
 * therefore cannot tell a stored default from a failed read, or a failed write from a successful
 * one.
 */
package app.ralvara.settings;

import storage.PreferenceStore;

public abstract class SharedPreferenceStoreKt {
    public static final boolean getBooleanOrDefault(PreferenceStore receiver, String key, boolean defaultValue) {
        // Each alias delegates one-to-one, so changing a Safe method changes its alias too.
        return getBooleanSafe(receiver, key, defaultValue);
    }

    public static final int getIntOrDefault(PreferenceStore receiver, String key, int defaultValue) {
        return getIntSafe(receiver, key, defaultValue);
    }

    public static final long getLongOrDefault(PreferenceStore receiver, String key, long defaultValue) {
        return getLongSafe(receiver, key, defaultValue);
    }

    public static final String getStringOrNull(PreferenceStore receiver, String key) {
        return getStringOrNullSafe(receiver, key);
    }

    public static final String getStringOrDefault(PreferenceStore receiver, String key, String defaultValue) {
        return getStringOrDefaultSafe(receiver, key, defaultValue);
    }

    public static final void putBoolean(PreferenceStore receiver, String key, boolean value) {
        putBooleanSafe(receiver, key, value);
    }

    public static final void putInt(PreferenceStore receiver, String key, int value) {
        putIntSafe(receiver, key, value);
    }

    public static final void putLong(PreferenceStore receiver, String key, long value) {
        putLongSafe(receiver, key, value);
    }

    public static final void putString(PreferenceStore receiver, String key, String value) {
        putStringSafe(receiver, key, value);
    }

    public static final void removeKey(PreferenceStore receiver, String key) {
        removeKeySafe(receiver, key);
    }

    /**
     * Any Exception yields defaultValue; an Error is not caught and still propagates.
     */
    public static final boolean getBooleanSafe(PreferenceStore receiver, String key, boolean defaultValue) {
        try {
            // A null receiver throws NullPointerException inside the try, so it also yields
            // defaultValue.
            return receiver.getBoolean(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static final int getIntSafe(PreferenceStore receiver, String key, int defaultValue) {
        try {
            // For example, if getInt throws any Exception, getIntSafe(store, key, 5) returns 5.
            return receiver.getInt(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static final long getLongSafe(PreferenceStore receiver, String key, long defaultValue) {
        try {
            // The same fallback applies to longs: any Exception returns defaultValue unchanged.
            return receiver.getLong(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static final String getStringOrNullSafe(PreferenceStore receiver, String key) {
        try {
            // A missing key and a failed read both give null here.
            return receiver.getStringOrNull(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static final String getStringOrDefaultSafe(PreferenceStore receiver, String key, String defaultValue) {
        try {
            // defaultValue may be null, in which case a failure also returns null.
            return receiver.getString(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static final void putBooleanSafe(PreferenceStore receiver, String key, boolean value) {
        try {
            // The exception is swallowed without logging, so the value may simply not be stored.
            receiver.putBoolean(key, value);
        } catch (Exception e) {
        }
    }

    public static final void putIntSafe(PreferenceStore receiver, String key, int value) {
        try {
            // A failed int write leaves the earlier value, if any, in place.
            receiver.putInt(key, value);
        } catch (Exception e) {
        }
    }

    public static final void putLongSafe(PreferenceStore receiver, String key, long value) {
        try {
            receiver.putLong(key, value);
        } catch (Exception e) {
        }
    }

    public static final void putStringSafe(PreferenceStore receiver, String key, String value) {
        try {
            // A failed string write is ignored in the same way as the other puts.
            receiver.putString(key, value);
        } catch (Exception e) {
        }
    }

    public static final void removeKeySafe(PreferenceStore receiver, String key) {
        try {
            // A failed removal is ignored too, and the key may remain.
            receiver.remove(key);
        } catch (Exception e) {
        }
    }
}
