/*
 * Builds a PushDeviceInfo snapshot describing the app, device and push addresses for a given push
 * token and set of ids. The push token is parsed as a JSON object whose keys and string values
 * become PnsPushAddress entries. If parsing fails, the error is logged and the address list stays
 * empty. The remaining fields are read from the package prefix, OS version parts, locale, free
 * memory, launcher and system-service info, notification and power-save state, and the current
 * time zone offset. Every call reads that state afresh.
 */
@file:JvmName("PushDeviceInfoKt")

package com.elvevan.android.push_lite.repo.push.remote.model.domain

import android.content.Context
import android.os.Build
import android.os.PowerManager
import com.elvevan.android.push_lite.repo.push.remote.model.common.CommonSystemInfo
import android.app.ActivityManager
import androidx.core.app.NotificationManagerCompat
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import app.push.util.PushUtils
import java.util.TimeZone
import util.PackageNameHelper

fun buildPushDeviceInfo(
    context: Context,
    appPackagePostfix: String,
    pushToken: String,
    deviceUid: String?,
    installationUid: String,
    providerUid: String
): PushDeviceInfo {
    val packagePrefix = PackageNameHelper.getPackagePrefix(context)

    // The postfix is appended with no separator, so it must carry its own leading dot if one is
    // needed; for example, "a.b" + ".c" gives "a.b.c".
    val pkgName = packagePrefix + appPackagePostfix

    // системные данные
    val (osFirstPart, osSecondPart, osThirdPart) = CommonSystemInfo.getOsVersion()
    // The locale can be null, and it is then passed on as a null locale via the safe toString call
    // below.
    val locale = PushUtils.getLocale(context)
    val addresses = try {
        // Each top-level key maps to its value read with getString; for example, {"a":"x","b":"y"}
        // gives a→x and b→y. A token that is not a JSON object, or a value getString rejects,
        // throws JSONException and makes the whole map null, not partial.
        JSONObject(pushToken).let { json -> json.keys().asSequence().associateWith { json.getString(it) } }
    } catch (e: JSONException) {
        Logger.error("buildPushDeviceInfo", "pushAddressToMap exception: ", e)
        null
    }
    // A null map and an empty map both leave this list empty, so a bad token still yields a valid
    // PushDeviceInfo with no addresses.
    val pnsAddressList = mutableListOf<PnsPushAddress>().apply {
        addresses?.let { map ->
            if (map.isNotEmpty()) {
                for ((key, value) in map) {
                    add(PnsPushAddress(key, value))
                }
            }
        }
    }

    // The number is stored later as its decimal string in memorySize.
    val memInfo = PushUtils.getFreeMemoryMb(context)

    // статусы лаунчера
    val launcherInfo = CommonSystemInfo.getLauncherInfo(context)
    val systemServiceInfo = CommonSystemInfo.getSystemServiceInfo(context)

    // версия приложения
    val appVersion = PushUtils.getAppVersion(context, packagePrefix)

    // The time zone offset turns milliseconds into seconds, e.g. 10800000 becomes 10800.
    return PushDeviceInfo(
        appPackage = pkgName,
        appVersion = appVersion,
        providerUid = providerUid,
        deviceUid = deviceUid,
        installationUid = installationUid,
        osName = "Android",
        locale = locale?.toString(),
        deviceModel = "Android " + Build.MODEL,
        deviceName = PushUtils.getDeviceName(),
        version = "3.17.3",
        memorySize = memInfo.toString(),
        apiLevel = Build.VERSION.SDK_INT,
        // смещение часового пояса в секундах
        timeZoneUTCOffsetSecond = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000,
        osVersionMajor = osFirstPart,
        osVersionMinor = osSecondPart,
        osVersionPatch = osThirdPart,
        areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled(),
        isPowerSaveModeOn = context.getSystemService(PowerManager::class.java).isPowerSaveMode,
        pnsPushAddresses = pnsAddressList,
        launcherName = launcherInfo.name,
        launcherVersion = launcherInfo.version,
        googlePlayVersion = systemServiceInfo.googlePlayVersion,
        huaweiApiVersion = systemServiceInfo.huaweiApiVersion,
        rustoreVersion = systemServiceInfo.rustoreVersion
    )
}
