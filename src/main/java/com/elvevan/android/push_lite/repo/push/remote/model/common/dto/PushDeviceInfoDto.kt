/*
 * Holds device, OS and app details together with a list of push addresses as a Moshi-serializable
 * DTO, and builds one from the domain PushDeviceInfo by copying each property across.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.common.dto

import com.elvevan.android.push_lite.repo.push.remote.model.domain.PushDeviceInfo
import com.elvevan.android.push_lite.repo.push.remote.model.legacy.DictEntry
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true pairs this class with PushDeviceInfoDtoJsonAdapter, whose constructor
 * lookup follows the parameter order here. Only the last six parameters have defaults, which is
 * what gives the adapter a defaults constructor to call; osName, pnsPushAddresses and the
 * primitives have none.
 */
@JsonClass(generateAdapter = true)
public data class PushDeviceInfoDto(
    val appPackage: String?,
    val appVersion: String?,
    val providerUid: String?,
    val deviceUid: String?,
    val installationUid: String?,
    val osName: String,
    val locale: String?,
    val deviceModel: String?,
    val deviceName: String?,
    val version: String?,
    val memorySize: String?,
    val apiLevel: Int,
    val timeZoneUTCOffsetSecond: Int,
    val osVersionMajor: Int,
    val osVersionMinor: Int,
    val osVersionPatch: Int,
    val areNotificationsEnabled: Boolean, // notificationAlertAllowed
    val isPowerSaveModeOn: Boolean,
    val pnsPushAddresses: List<PnsPushAddressDto>,
    val permissions: List<DictEntry?>? = null,

    val launcherName: String? = null,
    val launcherVersion: String? = null,
    val googlePlayVersion: String? = null,
    val huaweiApiVersion: String? = null,
    val rustoreVersion: String? = null,
)

/**
 * pnsPushAddresses is converted item by item, keeping its order. permissions is not passed, so
 * every DTO built here has permissions null.
 */
public fun PushDeviceInfo.toDto(): PushDeviceInfoDto = PushDeviceInfoDto(
    appPackage = appPackage,
    appVersion = appVersion,
    providerUid = providerUid,
    pnsPushAddresses = pnsPushAddresses.map { it.toDto() },
    deviceUid = deviceUid,
    installationUid = installationUid,
    osName = osName,
    osVersionMajor = osVersionMajor,
    osVersionMinor = osVersionMinor,
    osVersionPatch = osVersionPatch,
    locale = locale,
    timeZoneUTCOffsetSecond = timeZoneUTCOffsetSecond,
    memorySize = memorySize,
    version = version,
    apiLevel = apiLevel,
    deviceModel = deviceModel,
    deviceName = deviceName,
    areNotificationsEnabled = areNotificationsEnabled,
    isPowerSaveModeOn = isPowerSaveModeOn,
    launcherName = launcherName,
    launcherVersion = launcherVersion,
    googlePlayVersion = googlePlayVersion,
    huaweiApiVersion = huaweiApiVersion,
    rustoreVersion = rustoreVersion
)
