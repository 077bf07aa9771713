package analytics.model

/** The device and push library facts sent as tags with the push SDK's error events. */
class DeviceInfoModel(
    deviceOSName: String,
    device_os_version_major: Int,
    device_os_version_minor: Int,
    device_os_version_patch: Int,
    deviceUserId: String,
    deviceModel: String,
    deviceStoreVersion: Map<String, String>,
    deviceDebugStatus: Boolean,
    deviceLauncherName: String,
    deviceLauncherVersion: String,
    pushLibVersion: String,
    pushFCMVersion: String?,
    pushHCMVersion: String?,
    signalTransportType: String?,
    networkSignalStrength: String?,
) {
    val osName = deviceOSName
    val osVersionMajor = device_os_version_major
    val osVersionMinor = device_os_version_minor
    val osVersionPatch = device_os_version_patch
    val deviceName = deviceUserId
    val deviceModel = deviceModel
    val environment = deviceStoreVersion
    val isDebuggable = deviceDebugStatus
    val launcherBundle = deviceLauncherName
    val launcherVersion = deviceLauncherVersion
    val libVersion = pushLibVersion
    val libRustoreVersion = pushFCMVersion
    val libHuaweiVersion = pushHCMVersion
    val networkType = signalTransportType
    val signalStrength = networkSignalStrength

    companion object {
        fun empty() = DeviceInfoModel("", 0, 0, 0, "", "", emptyMap(), false, "", "", "", null, null, null, null)
    }
}
