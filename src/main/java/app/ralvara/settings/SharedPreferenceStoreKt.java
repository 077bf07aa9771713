package app.ralvara.settings;

import storage.PreferenceStore;

/**
 * Preference helpers that never throw: reads fall back to the given default, and writes drop any
 * exception.
 */
public abstract class SharedPreferenceStoreKt {
    /**
     * The OrDefault and put methods only forward to the Safe variants, so the two sets behave the
     * same.
     */
    public static final boolean getBooleanOrDefault(PreferenceStore receiver, String str, boolean z) {
        return getBooleanSafe(receiver, str, z);
    }

    public static final int getIntOrDefault(PreferenceStore receiver, String str, int i) {
        return getIntSafe(receiver, str, i);
    }

    public static final long getLongOrDefault(PreferenceStore receiver, String str, long j) {
        return getLongSafe(receiver, str, j);
    }

    /**
     * Returns null both for a missing key and when the read throws, so callers cannot tell these
     * two cases apart.
     */
    public static final String getStringOrNull(PreferenceStore receiver, String str) {
        return getStringOrNullSafe(receiver, str);
    }

    public static final String getStringOrDefault(PreferenceStore receiver, String str, String str2) {
        return getStringOrDefaultSafe(receiver, str, str2);
    }

    public static final void putBoolean(PreferenceStore receiver, String str, boolean z) {
        putBooleanSafe(receiver, str, z);
    }

    public static final void putInt(PreferenceStore receiver, String str, int i) {
        putIntSafe(receiver, str, i);
    }

    public static final void putLong(PreferenceStore receiver, String str, long j) {
        putLongSafe(receiver, str, j);
    }

    public static final void putString(PreferenceStore receiver, String str, String str2) {
        putStringSafe(receiver, str, str2);
    }

    public static final void removeKey(PreferenceStore receiver, String str) {
        removeKeySafe(receiver, str);
    }

    /**
     * Any Exception yields the default z; an Error is not caught and still propagates.
     */
    public static final boolean getBooleanSafe(PreferenceStore receiver, String str, boolean z) {
        try {
            return receiver.getBoolean(str, z);
        } catch (Exception e) {
            return z;
        }
    }

    public static final int getIntSafe(PreferenceStore receiver, String str, int i) {
        try {
            return receiver.getInt(str, i);
        } catch (Exception e) {
            return i;
        }
    }

    public static final long getLongSafe(PreferenceStore receiver, String str, long j) {
        try {
            return receiver.getLong(str, j);
        } catch (Exception e) {
            return j;
        }
    }

    public static final String getStringOrNullSafe(PreferenceStore receiver, String str) {
        try {
            return receiver.getStringOrNull(str);
        } catch (Exception e) {
            return null;
        }
    }

    public static final String getStringOrDefaultSafe(PreferenceStore receiver, String str, String str2) {
        try {
            return receiver.getString(str, str2);
        } catch (Exception e) {
            return str2;
        }
    }

    /**
     * A failed write is swallowed without logging, so callers cannot tell that the value was not
     * stored.
     */
    public static final void putBooleanSafe(PreferenceStore receiver, String str, boolean z) {
        try {
            receiver.putBoolean(str, z);
        } catch (Exception e) {
        }
    }

    public static final void putIntSafe(PreferenceStore receiver, String str, int i) {
        try {
            receiver.putInt(str, i);
        } catch (Exception e) {
        }
    }

    public static final void putLongSafe(PreferenceStore receiver, String str, long j) {
        try {
            receiver.putLong(str, j);
        } catch (Exception e) {
        }
    }

    public static final void putStringSafe(PreferenceStore receiver, String str, String str2) {
        try {
            receiver.putString(str, str2);
        } catch (Exception e) {
        }
    }

    /**
     * A failed remove is also swallowed, so the key may still be present afterwards.
     */
    public static final void removeKeySafe(PreferenceStore receiver, String str) {
        try {
            receiver.remove(str);
        } catch (Exception e) {
        }
    }
}
