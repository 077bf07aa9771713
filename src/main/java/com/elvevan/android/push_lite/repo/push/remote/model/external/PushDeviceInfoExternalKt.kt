/*
 * Converts a PushDeviceInfo and a caller-supplied device address into PushDeviceInfoExternal,
 * passing osName as systemName.
 */
@file:JvmName("PushDeviceInfoExternalKt")

package com.elvevan.android.push_lite.repo.push.remote.model.external

import com.elvevan.android.push_lite.repo.push.remote.model.domain.PushDeviceInfo
import util.TimeZoneHelper

/**
 * Timezone comes from TimeZoneHelper at call time, not from the PushDeviceInfo.
 */
fun PushDeviceInfo.toExternal(
  deviceAddress: String?
): PushDeviceInfoExternal = PushDeviceInfoExternal(
    deviceAddress,
    deviceUid,
    deviceName,
    osName,
    appPackage,
    locale,
    TimeZoneHelper.currentTimezone(),
    areNotificationsEnabled
)
