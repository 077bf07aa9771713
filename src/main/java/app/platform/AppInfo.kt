package app.platform

import android.os.Build

actual val platform: Platform = Platform.ANDROID
actual val osVersion: String = Build.VERSION.RELEASE
/**
 * Hard-coded, so these values don't follow the installed package or store.
 */
actual val appVersion: String = "7.1.4"
actual val store: String = "GooglePlay"
