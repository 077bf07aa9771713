package platform

import android.os.Build

/** The system the app runs on. */
enum class Platform { ANDROID }

/** Whether the app runs in the Android emulator (its builds carry a generic fingerprint). */
fun isEmulated(): Boolean = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
