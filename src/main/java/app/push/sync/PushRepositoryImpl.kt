/*
 * Sends push-message bookkeeping and sync requests through PushApiLite. Each endpoint URL is the
 * server registry's base URL plus a fixed path. Most requests get the device address from
 * deviceAddress(), which throws when none is stored, so an address must already have been saved.
 * register sends the stored address even when it is null. Received ids are grouped by their server
 * prefix and reported separately for each server.
 */
package app.push.sync

import android.content.Context

import app.lornefen.PreferenceStore

import com.elvevan.android.push_lite.exception.PushServerErrorException
import com.elvevan.android.push_lite.repo.push.arch.Result
import com.elvevan.android.push_lite.repo.push.remote.model.PushReceivedRequest
import com.elvevan.android.push_lite.repo.push.remote.model.ReceivedRequest
import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.toDto
import com.elvevan.android.push_lite.repo.push.remote.model.domain.buildPushDeviceInfo
import com.elvevan.android.push_lite.repo.push.remote.model.register.DeviceAddressResponse
import com.elvevan.android.push_lite.repo.push.remote.model.register.RegisterPushDeviceRequest
import com.elvevan.android.push_lite.repo.push.remote.model.sync.SyncMessagesRequest
import com.elvevan.android.push_lite.repo.push.remote.model.sync.SyncMessagesWithEnrichmentRequest

import com.google.android.gms.tasks.Tasks
import com.google.firebase.installations.FirebaseInstallations

import java.util.concurrent.ExecutionException

import pushapi.PushApiLite

import pushserver.config.PushConfig
import pushserver.config.ServerRegistry

import logging.Logger

class PushRepositoryImpl(
    context: Context,
    private val preferenceStore: PreferenceStore,
    private val pushApiLite: PushApiLite,
    private val networkConfiguration: ServerRegistry,
    private val configuration: PushConfig,
) : PushRepository {

    private val appContext: Context = context.applicationContext

    /**
     * Returns one Result per server group, in the map's iteration order rather than the input
     * order. An empty set sends no request and returns an empty list.
     */
    override suspend fun markMessagesAsReceived(receivedSet: Set<String>): List<Result<Any>> {
        Logger.d("Call markMessagesAsReceived receivedSet: %s", receivedSet)
        val serverReceivedSet = HashMap<String, MutableList<String>>()
        // Without configured server ids, all ids form one group under the key "null" and are sent
        // unchanged. Otherwise the text before the first colon chooses the server.
        when (networkConfiguration.serverIds) {
            null -> serverReceivedSet["null"] = ArrayList(receivedSet)
            else -> receivedSet.forEach { messageId ->
                val messageServerId = messageId.split(":")
                // Ids whose prefix is not a known server are left out, so they get no request and
                // no result. An id with no colon uses the whole id as its prefix.
                if (networkConfiguration.hasServer(messageServerId[0])) {
                    var messageList = mutableListOf<String>()
                    if (serverReceivedSet.containsKey(messageServerId[0])) {
                        messageList = serverReceivedSet[messageServerId[0]]!!
                    }
                    // The server receives the bare id, so "s1:42" is sent to group "s1" as "42".
                    messageList.add(messageId.replace(messageServerId[0] + ":", ""))
                    serverReceivedSet[messageServerId[0]] = messageList
                }
            }
        }
        val result = mutableListOf<Result<Any>>()
        serverReceivedSet.forEach {
            // Each group is posted to its own server's received endpoint, one request after
            // another.
            val receivedResult = pushApiLite.received(
                url = networkConfiguration.getServerUrl(it.key) + "/service/messages/received",
                ReceivedRequest(
                    deviceAddress = DeviceAddressWrapper(deviceAddress()),
                    receivedMessageId = it.value,
                ),
            )
            when {
                // On success the group key is added back as a prefix, so "42" in group "s1" is
                // reported as "s1:42". With no server ids configured, the ids are reported as given.
                receivedResult is Result.Success<*> ->
                    result.add(
                        Result.Success(
                            if (networkConfiguration.serverIds == null) it.value else it.value.map { value ->
                                it.key + ":" + value
                            },
                        ),
                    )

                // A failed group keeps only the API's cause, so the result does not list which ids
                // that group held.
                receivedResult is Result.Fail ->
                    result.add(Result.Fail(cause = receivedResult.cause))
            }
        }
        Logger.d("Finish markMessagesAsReceived")
        return result
    }

    /**
     * Confirms one push message. clientType chooses the server URL, while serverId travels in the
     * request body. deviceAddress() throws before any request if no address is stored.
     */
    override suspend fun markPushAsReceived(
        pushMessageId: String,
        clientType: String,
        serverId: String,
    ): Result<*> {
        Logger.d(
            "Call markPushAsReceived for serverMessageId: $pushMessageId serverId: $clientType pns: $serverId",
        )
        val request = PushReceivedRequest(
            DeviceAddressWrapper(deviceAddress()),
            serverId,
            mutableListOf(pushMessageId),
        )
        return pushApiLite.pushReceived(
            url = networkConfiguration.getServerUrl(clientType) + "/service/messages/pushReceived",
            pushReceivedRequest = request,
        )
    }

    /**
     * Registers the push token on the primary server. The installation id is fetched first,
     * blocking the thread, and saved before the request, so it stays stored even if registration
     * fails. Both declared exceptions come from that wait.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    override suspend fun register(context: Context, pushToken: String): Result<DeviceAddressResponse> {
        Logger.d("Call register")
        val deviceAddress = preferenceStore.getDeviceAddress()
        val installationId = fetchInstallationId()
        preferenceStore.saveInstallationUid(installationId)
        return pushApiLite.register(
            url = networkConfiguration.primaryServerUrl + "/service/device/registerPushDevice",
            registerPushDeviceRequest = RegisterPushDeviceRequest(
                deviceAddress = deviceAddress?.let { DeviceAddressWrapper(it) },
                pushDeviceAnalyticsInfoDto = buildPushDeviceInfo(
                    context,
                    configuration.appPackagePostfix,
                    pushToken,
                    preferenceStore.getDeviceUid(),
                    installationId,
                    configuration.providerUid,
                ).toDto(),
            ),
        )
    }

    /**
     * Fetches messages from the server chosen by clientId, sending the session key, the sync token
     * and the optional coordinates.
     */
    override suspend fun getMessagesWithEnrichment(
        sessionId: String,
        enrichmentToken: String,
        clientId: String,
        enrichmentMode: String,
        lat: String?,
        lon: String?,
    ): Result<*> {
        Logger.d(
            "Call getMessagesWithEnrichment sessionKey = $sessionId, syncToken = $enrichmentToken, serverId = $clientId, geoMessageId = $enrichmentMode, latitude = $lat, longitude = $lon",
        )
        // Uses a fixed batch size of 100. Latitude and longitude may be null and are passed on as
        // given.
        val request = SyncMessagesWithEnrichmentRequest(
            batchSize = 100,
            deviceAddress = DeviceAddressWrapper(deviceAddress()),
            latitude = lat,
            longitude = lon,
            sessionKey = sessionId,
            syncToken = enrichmentToken,
        )
        return pushApiLite.syncWithEnrichment(
            url = networkConfiguration.getServerUrl(clientId) + "/service/messages/syncWithEnrichment",
            syncMessagesWithEnrichmentRequest = request,
        )
    }

    /**
     * Like getMessagesWithEnrichment but without coordinates, against the plain sync endpoint.
     */
    override suspend fun getMessages(
        sessionId: String,
        enrichmentToken: String,
        clientId: String,
    ): Result<*> {
        Logger.d("Call getMessages sessionKey = $sessionId, syncToken = $enrichmentToken, serverId = $clientId")
        val syncMessagesRequest = SyncMessagesRequest(
            batchSize = 100,
            deviceAddress = DeviceAddressWrapper(deviceAddress()),
            sessionKey = sessionId,
            syncToken = enrichmentToken,
        )
        return pushApiLite.sync(
            url = networkConfiguration.getServerUrl(clientId) + "/service/messages/sync",
            syncMessagesRequest = syncMessagesRequest,
        )
    }

    /**
     * Reads the stored address on every call. A null value is logged and throws
     * PushServerErrorException, so request builders fail before any network call.
     */
    fun deviceAddress(): String = preferenceStore.getDeviceAddress() ?: run {
        Logger.e("Empty deviceAddress")
        throw PushServerErrorException("DEVICE_ADDRESS_INVALID")
    }

    companion object {
        // Blocks the calling thread until the Firebase installation id is available
        @Throws(InterruptedException::class, ExecutionException::class)
        fun fetchInstallationId(): String =
            Tasks.await(FirebaseInstallations.getInstance().id)
    }
}
