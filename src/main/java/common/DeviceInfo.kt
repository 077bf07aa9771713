package common

import android.os.Build

/** The value of the X-Mobile-App header that every backend request carries: OS version and device model. */
fun mobileAppHeader(context: Any? = null): String = "Android ${Build.VERSION.RELEASE}; ${Build.MODEL}"

fun mobileAppHeaderValue(context: Any? = null): String = mobileAppHeader(context)

object DeviceInfo {
    fun mobileAppHeader(context: Any? = null): String = common.mobileAppHeader(context)
}
