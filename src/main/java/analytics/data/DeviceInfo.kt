/*
 * Collects a snapshot of OS, build, store, launcher, push-client and network details into a
 * DeviceInfoModel, with collectDeviceInfo as the entry point. For the network fields it calls
 * getNetworkTransportName, which checks ACCESS_NETWORK_STATE and then asks getActiveTransportName,
 * and getSignalStrengthInfo, which uses getCellSignalStrengthDbm when fine location is granted. No
 * state is kept between calls; each call queries the system services again. Most failures come
 * back as descriptive strings instead of exceptions, and an exception from the signal lookup is
 * caught and stored as text.
 */
package analytics.data

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat

import com.elvevan.android.push_lite.repo.push.remote.model.common.CommonSystemInfo

import analytics.model.DeviceInfoModel
import pushserver.config.PushConfig
import app.push.util.PushUtils

object DeviceInfo {
    fun getNetworkTransportName(context: Context): String {

        // Without ACCESS_NETWORK_STATE a fixed message is returned instead of a transport name, so
        // the model field is never null.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "Permission not granted"
        }

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return getActiveTransportName(context)
    }

    /**
     * Returns null only when neither fine location nor network-state permission is granted.
     */
    fun getSignalStrengthInfo(context: Context): String? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        return if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // With fine location granted, the dBm result is returned as is, even when it is null;
            // there is no fallback to the branch below.
            getCellSignalStrengthDbm(context)
        } else if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_NETWORK_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val activeNetwork = cm.activeNetwork ?: return "Network doesn't active"
            val nc = cm.getNetworkCapabilities(activeNetwork) ?: return "Network data is null"
            // An unspecified value means the capabilities carry no strength, so the telephony
            // level is used instead. If TelephonyManager reports no strength, the text reads
            // "Level = null of 4".
            if (nc.signalStrength == NetworkCapabilities.SIGNAL_STRENGTH_UNSPECIFIED) {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                "Level = ${tm.signalStrength?.level} of 4"
            } else nc.signalStrength.toString()
        } else null
    }

    /**
     * The lint warning is suppressed because the permission is checked on the next line.
     */
    @SuppressLint("MissingPermission")
    fun getCellSignalStrengthDbm(context: Context): String? {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return null
        var strengthDbm: String? = null

        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // A null cell list skips the loop, so null is returned.
        val cellInfo = tm.allCellInfo

        cellInfo?.let {
            // Every registered cell overwrites strengthDbm, so the last one wins. For example,
            // with a registered LTE cell at index 0 and a registered WCDMA cell at index 2, the
            // WCDMA dBm is returned. Registered cells of other types leave the value unchanged.
            for (i in it.indices) {
                if (it[i].isRegistered) {
                    if (it[i] is CellInfoWcdma) {
                        val cellInfo = it[i] as CellInfoWcdma
                        val cellSignalStrengthWcdma = cellInfo.cellSignalStrength
                        strengthDbm = cellSignalStrengthWcdma.dbm.toString()

                    } else if (it[i] is CellInfoGsm) {
                        val cellInfo = it[i] as CellInfoGsm
                        val cellSignalStrength = cellInfo.cellSignalStrength
                        strengthDbm = cellSignalStrength.dbm.toString()

                    } else if (it[i] is CellInfoLte) {
                        val cellInfo = it[i] as CellInfoLte
                        val cellSignalStrength = cellInfo.cellSignalStrength
                        strengthDbm = cellSignalStrength.dbm.toString()

                    } else if (it[i] is CellInfoCdma) {
                        val cellInfo = it[i] as CellInfoCdma
                        val cellSignalStrength = cellInfo.cellSignalStrength
                        strengthDbm = cellSignalStrength.dbm.toString()
                    }
                }
            }
        }
        return strengthDbm
    }

    fun collectDeviceInfo(context: Context, configuration: PushConfig): DeviceInfoModel {
        val storeInfoMap = mutableMapOf<String, String>()
        // A store version enters the map only when it is non-null, so the map may be empty.
        val googleApi = CommonSystemInfo.getSystemServiceInfo(context)
        googleApi.googlePlayVersion?.let {
            storeInfoMap["googlePlayVersion"] = it
        }
        googleApi.huaweiApiVersion?.let {
            storeInfoMap["huaweiApiVersion"] = it
        }
        googleApi.rustoreVersion?.let {
            storeInfoMap["rustoreApiVersion"] = it
        }

        // This reads the app's own debuggable flag, not a device setting. The infix `and` binds
        // tighter than `!=`, so the mask is applied before the comparison.
        val debugMode = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        val deviceName = Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)
            ?: PushUtils.getBuildUser()
        // Each version part must be a numeric string, because toInt below throws otherwise and
        // nothing here catches it.
        val (_major, _minor, _patch) = CommonSystemInfo.getOsVersion()
        val launcherInfo = CommonSystemInfo.getLauncherInfo(context)
        return DeviceInfoModel(
            deviceOSName = "Android ${Build.BOARD}",
            device_os_version_major = _major.toInt(),
            device_os_version_minor = _minor.toInt(),
            device_os_version_patch = _patch.toInt(),
            deviceUserId = deviceName,
            deviceModel = PushUtils.getDeviceName(),
            deviceStoreVersion = storeInfoMap,
            deviceDebugStatus = debugMode,
            deviceLauncherName = launcherInfo.name ?: "UNKNOWN",
            deviceLauncherVersion = launcherInfo.version ?: "UNKNOWN",
            pushLibVersion = "3.17.3",
            pushFCMVersion = configuration.getPushClient("rcm")?.libVersion,
            pushHCMVersion = configuration.getPushClient("hcm")?.libVersion,
            signalTransportType = getNetworkTransportName(context),
            networkSignalStrength = try {
                // Only this lookup is wrapped in try; an exception becomes the text "Exception:
                // ..." in the model.
                getSignalStrengthInfo(context)
            } catch (e: Exception) {
                "Exception: $e"
            }
        )
    }

    /**
     * Performs no permission check of its own; getNetworkTransportName does that before calling
     * it.
     */
    fun getActiveTransportName(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetwork ?: return "Network doesn't active"
        val nc = cm.getNetworkCapabilities(activeNetwork) ?: return "Network data is null"

        // The checks run in order, so a network that has both Wi-Fi and cellular transports
        // reports TRANSPORT_WIFI.
        return when {
            nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "TRANSPORT_WIFI"
            nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "TRANSPORT_CELLULAR"
            nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "TRANSPORT_ETHERNET"
            nc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> "TRANSPORT_BLUETOOTH"
            else -> "TRANSPORT_UNKNOWN"
        }
    }
}
