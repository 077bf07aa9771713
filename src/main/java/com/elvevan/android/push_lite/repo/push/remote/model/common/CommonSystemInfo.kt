/*
 * Gathers device details from the platform: the default home launcher's package and version, the
 * OS release split into numbers, and the installed versions of three fixed service packages. The
 * object keeps no state, so its methods can be called in any order. Most failures it expects
 * (missing package, failed property read, non-numeric version part) become null or -1 instead of
 * an exception. getSystemProperty is used only by getLauncherInfo, for launcher packages starting
 * with "com.miui".
 */
package com.elvevan.android.push_lite.repo.push.remote.model.common

import logging.Logger

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.pm.PackageInfoCompat

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object CommonSystemInfo {

    /**
     * Runs the getprop command and keeps only the first line of its output. A SecurityException or
     * IOException is logged and gives null.
     */
    private fun getSystemProperty(propName: String): String? {
        return try {
            val builder = StringBuilder()
            val process = Runtime.getRuntime().exec("getprop $propName")
            try {
                BufferedReader(InputStreamReader(process.inputStream), 1024).use { reader ->
                    builder.append(reader.readLine())
                }
            } finally {
                // The process is destroyed and its other streams closed in finally, so they are
                // released even if reading fails.
                process.destroy()
                process.outputStream.close()
                process.errorStream.close()
            }
            builder.toString()
        } catch (e: SecurityException) {
            Logger.error("Error on getting system property: ${e.localizedMessage}")
            null
        } catch (e: IOException) {
            Logger.error("Error on getting system property: ${e.localizedMessage}")
            null
        }
    }

    /**
     * The default launcher is the activity that resolves the HOME intent with MATCH_DEFAULT_ONLY.
     * If nothing resolves, both name and version are null.
     */
    fun getLauncherInfo(context: Context): LauncherInfo {
        val packageManager = context.packageManager
        var packageName: String? = null
        val version: String? = packageManager?.let { pm ->
            val intent = Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME)
            val defActivityInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                ?.takeIf { it.activityInfo != null }

            // packageName is assigned inside let, so it still reaches LauncherInfo when the
            // version lookup fails.
            packageName = defActivityInfo?.activityInfo?.packageName

            return@let packageName?.let { notNullPackageName ->
                if (notNullPackageName.startsWith("com.miui")) {
                    getSystemProperty("ro.miui.ui.version.name")
                } else {
                    try {
                        pm.getPackageInfo(notNullPackageName, 0).versionName
                    } catch (e: PackageManager.NameNotFoundException) {
                        Logger.error(e.message)
                        null
                    }
                }
            }
        }
        return LauncherInfo(packageName, version)
    }

    /**
     * Splits Build.VERSION.RELEASE on dots, with -1 for any part that is absent. "13" gives (13,
     * -1, -1) and "8.1.0" gives (8, 1, 0).
     */
    fun getOsVersion(): Triple<Int, Int, Int> {
        var major = -1
        var minor = -1
        var patch = -1
        try {
            val versionRelease = Build.VERSION.RELEASE
            val versionArray = versionRelease.split(".").toTypedArray()
            major = if (versionArray.isNotEmpty()) versionArray[0].toInt() else -1
            // For "12.x", major becomes 12 before toInt on "x" throws, so the result is (12, -1,
            // -1).
            minor = if (versionArray.size > 1) versionArray[1].toInt() else -1
            if (versionArray.size > 2) {
                patch = versionArray[2].toInt()
            }
        } catch (e: NumberFormatException) {
            // Parts parsed before the failure are kept, the rest stay -1
        }
        return Triple(major, minor, patch)
    }

    /**
     * Each package is looked up in its own try, so a missing package clears only its own field.
     * The first entry uses the long version code as text; the other two use versionName.
     */
    fun getSystemServiceInfo(context: Context): SystemServiceInfo {
        val packageManager = context.packageManager
        val googlePlayService = try {
            PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo("com.google.android.gms", 0))
                .toString()
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.warning(msg = "Can't get Google Play Service version: $e")
            null
        }
        val huaweiService = try {
            packageManager.getPackageInfo("com.huawei.hwid", 0)
                .versionName
        } catch (ex: PackageManager.NameNotFoundException) {
            Logger.warning(msg = "Can't get Huawei api service version: $ex")
            null
        }

        val rustoreService = try {
            packageManager.getPackageInfo("ru.vk.store", 0)
                .versionName
        } catch (ex: PackageManager.NameNotFoundException) {
            Logger.warning(msg = "Can't get Rustore api service version: $ex")
            null
        }
        // The argument order matches the SystemServiceInfo constructor's field order.
        return SystemServiceInfo(googlePlayService, huaweiService, rustoreService)
    }
}
