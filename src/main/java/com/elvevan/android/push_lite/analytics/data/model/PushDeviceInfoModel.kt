/*
 * Describes a push device by app package, provider and device identifiers, device address and
 * platform. empty() builds an instance with every string left blank and the platform set to
 * PLATFORM_DEFAULT.
 */
package com.elvevan.android.push_lite.analytics.data.model

internal data class PushDeviceInfoModel(
    val appPackage: String,
    val providerUid: String,
    val deviceUid: String,
    val deviceAddress: String,
    val platform: String
) {
    companion object {
        const val PLATFORM_DEFAULT = "ANDROID"
        fun empty() = PushDeviceInfoModel(
            appPackage = "",
            providerUid = "",
            deviceUid = "",
            deviceAddress = "",
            platform = PLATFORM_DEFAULT
        )
    }
}
