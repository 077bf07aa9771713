package util

import android.content.Context

object PackageNameHelper {
    /** The app's package name, to which the push config adds its postfix. */
    fun getPackagePrefix(context: Context): String = context.packageName
}
