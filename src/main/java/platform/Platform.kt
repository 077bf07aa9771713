package platform

import android.os.Build

/** The system the app runs on. */
enum class Platform { ANDROID }

