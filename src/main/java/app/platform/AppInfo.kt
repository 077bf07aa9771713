/*
 * Fixed app identity values: Android platform, running OS release, app version and store label.
 */
package app.platform

import android.os.Build
import platform.Platform as OsPlatform

object AppInfo {
    val Platform: OsPlatform = OsPlatform.ANDROID
    val osVersion: String = Build.VERSION.RELEASE
    val appVersion: String = "7.1.4"
    val store: String = "GooglePlay"
}
