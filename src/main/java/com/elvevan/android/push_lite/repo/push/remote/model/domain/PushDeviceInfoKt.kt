@file:JvmName("PushDeviceInfoKt")

package com.elvevan.android.push_lite.repo.push.remote.model.domain

import android.content.Context
import android.os.Build
import com.elvevan.android.push_lite.repo.push.remote.model.common.CommonSystemInfo
import com.elvevan.android.push_lite.repo.push.remote.model.common.Platform
import logging.Logger
import notifications.NotificationChecker
import org.json.JSONException
import app.push.util.PowerSaveChecker
import util.PushInfoHelper
import app.push.util.PushUtils
import util.TimeUtils

/**
 * Builds the device snapshot sent to the push backend. deviceUid may be null and is passed through
 * unchanged.
 */
fun buildPushDeviceInfo(
    context: Context,
    appPackagePostfix: String,
    pushToken: String,
    deviceUid: String?,
    installationUid: String,
    providerUid: String
): PushDeviceInfo {
    val infoHelper = PushInfoHelper
    // The prefix is used twice: with the postfix to form appPackage, and alone to look up
    // appVersion.
    val packagePrefix = infoHelper.getPackagePrefix(context)

    val pkgName = packagePrefix + appPackagePostfix

    // системные данные
    val (osFirstPart, osSecondPart, osThirdPart) = CommonSystemInfo.getOsVersion()
    val locale = infoHelper.getLocale(context)
    // A malformed token is only logged and gives an empty pnsToken list, so building still
    // completes.
    val addresses = try {
        infoHelper.pushAddressToMap(pushToken)
    } catch (e: JSONException) {
        Logger.error("buildPushDeviceInfo", "pushAddressToMap exception: ", e)
        null
    }
    // Each map entry becomes one PnsPushAddress. A null or empty map gives an empty list, never
    // null.
    val pnsAddressList = mutableListOf<PnsPushAddress>().apply {
        addresses?.let { map ->
            if (map.isNotEmpty()) {
                for ((key, value) in map) {
                    add(PnsPushAddress(key, value))
                }
            }
        }
    }

    // Free memory in megabytes, sent as a string.
    val memInfo = PushUtils.getFreeMemoryMb(context)

    // статусы лаунчера
    val launcherInfo = CommonSystemInfo.getLauncherInfo(context)
    val systemServiceInfo = CommonSystemInfo.getSystemServiceInfo(context)

    // версия приложения
    val appVersion = PushUtils.getAppVersion(context, packagePrefix)

    // timeZone turns milliseconds into seconds, e.g. 10800000 becomes 10800. deviceCountry is an
    // empty string when there is no locale.
    return PushDeviceInfo(
        appPackage = pkgName,
        appVersion = appVersion,
        providerPublicUid = providerUid,
        deviceUid = deviceUid,
        installationId = installationUid,
        deviceModel = "Android " + Build.BOARD,
        deviceCountry = locale?.country ?: "",
        deviceName = PushUtils.getDeviceName(),
        deviceBuildUser = PushUtils.getBuildUser(),
        libVersion = "3.17.3",
        freeSpace = memInfo.toString(),
        sdk = Build.VERSION.SDK_INT,
        // смещение часового пояса в секундах
        timeZone = TimeUtils.getTimeZoneOffset() / 1000,
        osVersionFirst = osFirstPart,
        osVersionSecond = osSecondPart,
        osVersionThird = osThirdPart,
        notificationsAccess = NotificationChecker.of(context).isEnabled(),
        powerSaving = PowerSaveChecker.isBackgroundRestricted(context),
        pnsToken = pnsAddressList,
        platform = Platform.ANDROID.getInt(),
        launcher = launcherInfo.name,
        launcherVersion = launcherInfo.version,
        googlePlayVersion = systemServiceInfo.googlePlayVersion,
        huaweiVersion = systemServiceInfo.huaweiApiVersion,
        ruStoreVersion = systemServiceInfo.rustoreVersion
    )
}
