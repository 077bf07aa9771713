package common

import android.os.Build

/** The value of the X-Mobile-App header that every backend request carries: OS version and device model. */
fun mobileAppHeader(context: Any? = null): String = "Android ${Build.VERSION.RELEASE}; ${Build.MODEL}"

fun mobileAppHeaderValue(context: Any? = null): String = mobileAppHeader(context)

object DeviceInfo {
    fun mobileAppHeader(context: Any? = null): String = common.mobileAppHeader(context)

    // The same header under the names the repositories call it by.
    fun appInfo(context: Any? = null): String = common.mobileAppHeader(context)
    fun appVersion(context: Any? = null): String = common.mobileAppHeader(context)
    fun getMobileAppHeader(context: Any? = null): String = common.mobileAppHeader(context)
    fun getOSVersion(context: Any? = null): String = common.mobileAppHeader(context)
    fun header(context: Any? = null): String = common.mobileAppHeader(context)
    fun headerValue(context: Any? = null): String = common.mobileAppHeader(context)
    fun info(context: Any? = null): String = common.mobileAppHeader(context)
    fun mobileType(context: Any? = null): String = common.mobileAppHeader(context)
    fun name(context: Any? = null): String = common.mobileAppHeader(context)
    fun userAgent(context: Any? = null): String = common.mobileAppHeader(context)
}
