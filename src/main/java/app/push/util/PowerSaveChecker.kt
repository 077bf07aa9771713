/*
 * Decides whether battery saving is likely to restrict the app's background work.
 * isBackgroundRestricted combines the detected power-save state with whether the app is exempt
 * from battery optimizations. isPowerSaveRestricted picks a vendor-specific Settings.System flag
 * from Build.MANUFACTURER, compared case-insensitively. Each vendor check falls back to
 * PowerManager.isPowerSaveMode when its key cannot be read, and other manufacturers use that
 * system flag directly. A missing PowerManager reads as false throughout.
 */
package app.push.util

import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.provider.Settings

/**
 * The app counts as restricted only when power saving is detected and the app is not exempt. For
 * example, saver on while ignoring optimizations gives false.
 */
fun isBackgroundRestricted(context: Context): Boolean {
    val isBackgroundRestricted: Boolean
    val powerSaveEnabled = isPowerSaveRestricted(context)
    val ignoreOptimization = isIgnoringBatteryOptimizations(context)
    isBackgroundRestricted = powerSaveEnabled && !ignoreOptimization
    return isBackgroundRestricted
}

fun isIgnoringBatteryOptimizations(context: Context): Boolean {
    // A missing PowerManager gives false, so the app is treated as not exempt.
    val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
    return powerManager?.isIgnoringBatteryOptimizations(context.packageName) ?: false
}

fun isPowerSaveRestricted(context: Context): Boolean {
    // This value is used only by the else branch. The vendor helpers query the system mode
    // themselves when they need it.
    val powerSaveEnabled = isPowerSaveModeOn(context)
    return when {
        Build.MANUFACTURER.equals("Huawei", true) -> {
            isHuaweiPowerSaving(context)
        }
        Build.MANUFACTURER.equals("Xiaomi", true) -> {
            isXiaomiPowerSaving(context)
        }
        Build.MANUFACTURER.equals("Samsung", true) -> {
            isSamsungPowerSaving(context)
        }
        Build.MANUFACTURER.equals("HTC", true) -> {
            isHtcPowerSaving(context)
        }
        else -> {
            powerSaveEnabled
        }
    }
}

fun isPowerSaveModeOn(context: Context): Boolean {
    return (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isPowerSaveMode
        ?: false
}

fun isHtcPowerSaving(context: Context): Boolean {
    return try {
        // getInt without a default throws when the key is absent, which sends this helper to the
        // system-mode fallback.
        Settings.System.getInt(
            context.contentResolver,
            "user_powersaver_enable"
        ) == 1
    } catch (e: Exception) {
        isPowerSaveModeOn(context)
    }
}

fun isHuaweiPowerSaving(context: Context): Boolean {
    return try {
        // Only a stored value of exactly 4 counts as saving. Any other value gives false, without
        // using the fallback.
        Settings.System.getInt(
            context.contentResolver,
            "SmartModeStatus"
        ) == 4
    } catch (e: Exception) {
        isPowerSaveModeOn(context)
    }
}

fun isSamsungPowerSaving(context: Context): Boolean {
    var isPowerSaving = false
    // On Samsung an unreadable key is read as 0 (off) instead of using the fallback directly.
    val isPsmSwitchOn: Int = try {
        Settings.System.getInt(
            context.contentResolver,
            "psm_switch"
        )
    } catch (e: Exception) {
        0
    }
    val isSmartSwitchOn: Int = try {
        Settings.System.getInt(
            context.contentResolver,
            "powersaving_switch"
        )
    } catch (e: Exception) {
        0
    }
    // Both switches off or missing: fall back to the system power save mode.
    isPowerSaving = when {
        isPsmSwitchOn == 0 && isSmartSwitchOn == 0 -> {
            isPowerSaveModeOn(context)
        }
        // Values other than 0 and 1 fall to false. For example, psm 2 with powersaving 0 gives
        // false.
        isPsmSwitchOn == 1 || isSmartSwitchOn == 1 -> {
            true
        }
        else -> {
            false
        }
    }
    return isPowerSaving
}

fun isXiaomiPowerSaving(context: Context): Boolean {
    return try {
        // Saving is on only when the value is exactly 1.
        Settings.System.getInt(
            context.contentResolver,
            "POWER_SAVE_MODE_OPEN"
        ) == 1
    } catch (e: Exception) {
        isPowerSaveModeOn(context)
    }
}
