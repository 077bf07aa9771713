/*
 * Holds a single device setting, whether remote events are sent, which defaults to off.
 */
package com.elvevan.android.push_lite.analytics.data.model

internal data class DeviceSettingsModel (
    val sendRemoteEvents: Boolean = false
)
