/*
 * Routes analytics and exception events either to the remote repository or to a local store,
 * depending on a send permission learned from device registration. Registration runs on a
 * background scope under a mutex and records the device and system data that later fill each
 * outgoing event's extra fields, user and tags. Until a registration succeeds, events are saved
 * locally. A successful send, or a registration that allows sending, reads the stored backlog and
 * resends it, and any event that fails is saved again.
 */
package app.analytics3

import analytics.data.AnalyticsRepository
import analytics.model.DeviceInfoModel
import analytics.storage.EventLocalStore
import android.util.Log
import com.elvevan.android.push_lite.analytics.data.events.AnalyticsEvent
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.User
import com.elvevan.android.push_lite.analytics.data.model.PushDeviceInfoModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class AnalyticsEventDispatcher(
    private val repository: AnalyticsRepository,
    private val eventStore: EventLocalStore
) : AnalyticsEventManager {

    /**
     * Uses the Default dispatcher with a SupervisorJob, so one launched send or registration that
     * throws does not cancel the scope for later launches.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * Has three states: null while no registration has succeeded, when events are stored locally;
     * true or false once the server answers, and false makes both sendException and sendEvent drop
     * events.
     */
    @Volatile
    private var canSend: Boolean? = null

    @Volatile
    private var deviceInfo = PushDeviceInfoModel.empty()
    @Volatile
    private var systemInfo = DeviceInfoModel.empty()

    // Защищает чтение сохранённых событий из локального хранилища
    private val mutex = Mutex()

    // Serialises device registration
    private val registrationMutex = Mutex()


    override fun registerDevice(
        providerUid: String,
        deviceUid: String,
        deviceAddress: String,
        packageName: String,
        systemInfo: DeviceInfoModel,
    ) {
        // Runs off the caller's thread, and the registration mutex keeps this call and the
        // registration inside sendException from interleaving their reads and writes of
        // deviceInfo.
        scope.launch {
            registrationMutex.withLock {
                registerDeviceInternal(
                    providerUid,
                    deviceUid,
                    deviceAddress,
                    packageName,
                    systemInfo
                )
            }
        }
    }

    override fun sendException(
        event: ExceptionEvent,
        providerUid: String,
        deviceUid: String,
        packageName: String,
        systemInfo: DeviceInfoModel,
    ) {
        scope.launch {
            registrationMutex.withLock {
                // Passes an empty address, so this call only registers when nothing has been
                // recorded yet, for example an exception reported before registerDevice.
                registerDeviceInternal(
                    providerUid,
                    deviceUid,
                    "",
                    packageName,
                    systemInfo
                )
            }

            when (canSend) {
                null -> {
                    Log.d("EMD", "Save event: ${event.eventId}. Reason: sendRemoteEvents == null (underReg)")
                    saveLocally(event)
                }
                true -> {
                    Log.d("EMD", "Sending event: ${event.eventId}. Reason: sendRemoteEvents == null (underReg)")
                    addDeviceInfo(event, deviceInfo)
                    addTags(event)
                    attemptToSend(event)
                }
                else -> {}
            }
        }
    }

    override fun sendEvent(event: ExceptionEvent) {
        dispatchEvent(event)
    }

    override fun saveEventLocally(event: ExceptionEvent) {
        Log.d("EMD", "Save event: ${event.eventId}. Reason: force to local")
        Log.d("EMD", "Event type: ${event.type}")
        Log.d("EMD", "Event value: ${event.value}")
        saveLocally(event)
    }

    /**
     * Mutates the event in place, writing the identifiers into extra and setting the user from the
     * device uid.
     */
    private fun addDeviceInfo(event: AnalyticsEvent, deviceInfo: PushDeviceInfoModel) {
        event.extra["deviceUid"] = deviceInfo.deviceUid
        event.extra["deviceAddress"] = deviceInfo.deviceAddress
        event.extra["appPackage"] = deviceInfo.appPackage
        event.user = User(deviceInfo.deviceUid)
    }

    /**
     * Optional library, network and signal values are tagged only when non-null, and environment
     * entries are written last, so one whose key matches an earlier tag replaces it.
     */
    private fun addTags(event: AnalyticsEvent) {
        // Инфо об ОС
        event.tags["osName"] = systemInfo.osName
        event.tags["osVersionMajor"] = systemInfo.osVersionMajor.toString()
        event.tags["osVersionMinor"] = systemInfo.osVersionMinor.toString()
        event.tags["osVersionPatch"] = systemInfo.osVersionPatch.toString()

        // Режим отладки и инфо об устройстве
        event.tags["deviceName"] = systemInfo.deviceName
        event.tags["isDebuggable"] = systemInfo.isDebuggable.toString()
        event.tags["deviceModel"] = systemInfo.deviceModel

        // Инфо о лаунчере
        event.tags["launcherBundle"] = systemInfo.launcherBundle
        event.tags["launcherVersion"] = systemInfo.launcherVersion

        // Инфо о наличии библиотек
        event.tags["libVersion"] = systemInfo.libVersion
        systemInfo.libRustoreVersion?.let { event.tags["libRustoreVersion"] = it }
        systemInfo.libHuaweiVersion?.let { event.tags["libHuaweiVersion"] = it }

        systemInfo.networkType?.let { event.tags["networkType"] = it }
        systemInfo.signalStrength?.let { event.tags["signalStrength"] = it }

        // Инфо об окружении
        systemInfo.environment.forEach {
            event.tags[it.key] = it.value
        }
    }

    /**
     * A successful send also triggers a resend of the stored backlog, while a failed one puts this
     * event into local storage for the next backlog pass.
     */
    private suspend fun attemptToSend(event: AnalyticsEvent) {
        Log.d("EMD", "Sending event: ${event.eventId}. attemptToSend")
        val result = repository.sendEvent(event, this.deviceInfo)
        when {
            result.isSuccess -> {
                Log.d("EMD", "Send event: ${event.eventId}. attemptToSend")
                sendSavedEvents()
            }
            result.isFailure -> {
                Log.d("EMD", "Save event: ${event.eventId}. Reason: result.isFailure")
                saveLocally(event)
            }
            else -> {}
        }
    }

    private suspend fun registerDeviceInternal(
        providerUid: String,
        deviceUid: String,
        deviceAddress: String,
        packageName: String,
        systemInfo: DeviceInfoModel
    ) {
        // Skips registration when device info is already stored and no address is given, so the
        // empty-address call from sendException never replaces a full registration.
        if (this@AnalyticsEventDispatcher.deviceInfo != PushDeviceInfoModel.empty() && deviceAddress.isEmpty()){
            return
        }

        this@AnalyticsEventDispatcher.systemInfo = systemInfo

        val deviceInfo = PushDeviceInfoModel(
            packageName,
            providerUid,
            deviceUid,
            deviceAddress,
            "ANDROID"
        )
        // An identical registration is not repeated, and canSend keeps its previous value.
        if (this@AnalyticsEventDispatcher.deviceInfo == deviceInfo){
            return
        }

        // Assigned before the network call, so events sent meanwhile already use it, and a later
        // call with the same values returns at the equality check above.
        this@AnalyticsEventDispatcher.deviceInfo = deviceInfo

        val result = repository.registerDevice(deviceInfo)
        if (result.isSuccess) {
            val registrationResponse = result.getOrNull()
            val isCanSend = registrationResponse?.sendRemoteEvents
            // A successful result with no response or no flag counts as false; on failure canSend
            // is left as it was, so it stays null if no registration has succeeded.
            this@AnalyticsEventDispatcher.canSend = isCanSend ?: false
            if (isCanSend == true) {
                sendSavedEvents()
            }
        }
    }

    private fun saveLocally(event: AnalyticsEvent) {
        eventStore.save(event)
    }

    /**
     * Does not register first: it fills in and sends the event on the scope when sending is
     * allowed, saves it on the caller's thread when the state is unknown, and does nothing when
     * canSend is false.
     */
    private fun dispatchEvent(event: AnalyticsEvent) {
        when {
            canSend == true -> {
                scope.launch {
                    addDeviceInfo(event, deviceInfo)
                    addTags(event)
                    attemptToSend(event)
                }
            }

            canSend == null -> {
                Log.d("EMD", "Save event: ${event.eventId}. Reason: isCanSend == null (reg success)")
                if (event is ExceptionEvent) {
                    Log.d("EMD", "Event type: ${event.type}")
                    Log.d("EMD", "Event value: ${event.value}")
                }
                saveLocally(event)
            }
        }
    }

    private suspend fun sendSavedEvents() {
        // The lock covers only the read from the store, and sending and re-saving happen outside
        // it.
        mutex.lock()
        val localEvents = eventStore.getEvents()
        mutex.unlock()
        if (localEvents == null) {
            return
        }
        for (event in localEvents) {
            Log.d("EMD", "Sending event: ${event.eventId}. sendSavedEvents")
            // An empty extra marks an event that was stored before it was filled in, such as one
            // saved while canSend was null, so it gets device data, a saved flag and tags before
            // sending.
            if (event.extra.isEmpty()) {
                addDeviceInfo(event, deviceInfo)
                event.extra["saved"] = "true"
                addTags(event)
            }
            val result = repository.sendEvent(event, deviceInfo)
            if (result.isFailure) {
                Log.d("EMD", "Save event: ${event.eventId}. Reason: result.isFailure (from storage)")
                // Failed backlog events go back into the store and wait for the next successful
                // send or registration.
                saveLocally(event)
            }
        }
    }
}
