/*
 * Pulls push messages from the remote source page by page, using a sync token saved per server,
 * and passes each page's received and read ids to notification broadcasts and local storage. Both
 * entry points pick a server id, falling back to the primary one, and choose the enrichment or
 * plain loop from enableMessagesEnrichment. Each loop runs until a request fails or the server
 * stops asking for another request. It saves every new token and moves message ids from the
 * waiting storage to the processed storage. Afterwards it runs one more full pass for each id
 * still waiting.
 */
package n6

import android.content.Context
import app.analytics3.AnalyticsEventManager
import logging.Logger
import app.push.controller.PushController
import app.push.local.PushRepository
import app.push.storage.MessageIdStorage
import com.elvevan.android.push_lite.NotificationHelper
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.Mechanism
import com.elvevan.android.push_lite.exception.MetaConfigurationException
import com.elvevan.android.push_lite.repo.push.arch.Result
import com.elvevan.android.push_lite.repo.push.remote.model.PushMessage
import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.toPushMessage
import pushserver.config.PushConfig
import pushserver.config.ServerRegistry

/**
 * The two MessageIdStorage instances have different roles: ids returned by sync are added to
 * pushProcessedIdsStorage and removed from waitingPushIdsStorage, and any id left in the waiting
 * storage causes an extra pass.
 */
internal open class SyncController(
    private val pushRepo: PushRepository,
    private val configuration: PushConfig,
    private val networkConfiguration: ServerRegistry,
    private val pushController: PushController,
    private val waitingPushIdsStorage: MessageIdStorage,
    private val pushProcessedIdsStorage: MessageIdStorage,
    private val analyticsEventManager: AnalyticsEventManager,
    private val applicationContext: Context
) : SyncService {

    override suspend fun sync() {
        performSync()
    }

    /**
     * Unlike sync, the session key comes from the caller, and a null serverId means the primary
     * server is used.
     */
    override suspend fun syncWithSession(sessionKey: String?, serverId: String?, geoMessageId: String?) {
        performSyncWithSession(sessionKey, serverId, geoMessageId)
    }

    private suspend fun performSync() {
        // The session key is read from local storage here, so sync and syncWithSession can send
        // different keys for the same server.
        val sessionKey = pushRepo.localSource().getSessionKey()
        val serverId = networkConfiguration.getPrimaryServerId()
            ?: throw MetaConfigurationException("Primary server not found in com.pushserver.android.serverIdList")
        Logger.debug("Run sync with serverId = $serverId, sessionKey = null")
        if (configuration.enableMessagesEnrichment) {
            runSyncStepsWithEnrichment(sessionKey, serverId, null)
        } else {
            runSyncSteps(sessionKey, serverId)
        }
    }

    private suspend fun performSyncWithSession(sessionKey: String?, serverId: String?, geoMessageId: String?) {
        // The explicit serverId wins over the primary one; for example, null with primary "s1"
        // gives "s1", and null with no primary throws before any request is made.
        val finalServerId = serverId ?: networkConfiguration.getPrimaryServerId()
        ?: throw MetaConfigurationException("Primary server not found in com.pushserver.android.serverIdList")
        Logger.debug("Run sync with serverId = $finalServerId, sessionKey = $sessionKey")
        // geoMessageId only reaches the enrichment loop; the plain loop has no parameter for it.
        if (configuration.enableMessagesEnrichment) {
            runSyncStepsWithEnrichment(sessionKey, finalServerId, geoMessageId)
        } else {
            runSyncSteps(sessionKey, finalServerId)
        }
    }

    /**
     * Open so a subclass can wrap the plain loop; doSync's extra passes call back through this
     * method, so an override also applies to them.
     */
    open suspend fun runSyncSteps(sessionKey: String?, serverId: String?) {
        doSync(sessionKey, serverId)
    }

    open suspend fun runSyncStepsWithEnrichment(
        sessionKey: String?,
        serverId: String?,
        geoMessageId: String?) {
        doSyncWithEnrichment(sessionKey, serverId, geoMessageId)
    }

    private suspend fun doSync(sessionKey: String?, serverId: String?) {
        Logger.debug("Sync: sessionKey = $sessionKey serverId = $serverId")
        // Starts from the token stored for this server, and each accepted token replaces it, so
        // the next page and a later sync both continue from there.
        var currentSyncToken: String? = pushRepo.localSource().getSyncToken(serverId)
        var hasMoreMessages = true
        while (hasMoreMessages) {
            Logger.debug("Sync one step: sessionKey = $sessionKey syncToken = $currentSyncToken serverId = $serverId")
            val syncResult = pushRepo.remoteSource().sync(sessionKey, currentSyncToken, serverId)
            Logger.debug("syncOneStep received: $syncResult")
            when (syncResult) {
                is Result.Fail -> {
                    // A failure ends the loop without a retry and leaves the saved token
                    // unchanged, so the next sync asks for the same page again.
                    reportError(Exception(syncResult.cause), "syncWithEnrichment")
                    Logger.debug("doSync: has no more messages")
                    hasMoreMessages = false
                }

                is Result.Success -> {
                    // serverId is passed into each conversion so the resulting messages carry the
                    // server they came from.
                    syncResult.value.pushMessages?.map { it.toPushMessage(serverId) }?.let {
                        markMessagesAsReceived(it)
                    }
                    syncResult.value.readMessageIds?.let { markMessagesAsRead(it) }
                    // A null flag counts as false, so only an explicit true requests another page.
                    hasMoreMessages = syncResult.value.needYetAnotherRequest == true
                    if (hasMoreMessages) Logger.debug("doSync: has more messages")
                    // The literal string "null" is treated like a missing token; for example, a
                    // page with nextSyncToken "null" keeps currentSyncToken as it was and saves
                    // nothing.
                    syncResult.value.nextSyncToken?.takeIf { it != "null" }?.let {
                        currentSyncToken = it
                        pushRepo.localSource().saveSyncToken(currentSyncToken, serverId)
                    }
                    // Ids are stored only up to their first colon, so "abc:2" is recorded as "abc"
                    // and an id without a colon is stored whole; a page without messages passes an
                    // empty set.
                    mutableSetOf<String>().apply {
                        syncResult.value.pushMessages?.forEach { message -> add(message.messageId.split(":").first()) }
                        pushProcessedIdsStorage.addIds(this)
                        waitingPushIdsStorage.removeIds(this)
                    }
                }
            }
            Logger.debug("doSync: step finished")
        }
        // Removing the id before recursing means each extra pass consumes at least that id, and
        // the pass goes through runSyncSteps so overrides still apply.
        val nextId = waitingPushIdsStorage.getNextId()
        if (nextId.isNotEmpty()) {
            Logger.debug("doSync: repeat by waiting in storage (nextId = $nextId)")
            waitingPushIdsStorage.removeId(nextId)
            runSyncSteps(sessionKey, serverId)
        }
    }

    /**
     * Same paging, token and id bookkeeping as doSync, with geoMessageId and location values added
     * to each request.
     */
    private suspend fun doSyncWithEnrichment(
        sessionKey: String?,
        serverId: String?,
        geoMessageId: String?) {
        Logger.debug("SyncWithEnrichment: sessionKey = $sessionKey serverId = $serverId")
        var currentSyncToken: String? = pushRepo.localSource().getSyncToken(serverId)
        var hasMoreMessages = true
        while (hasMoreMessages) {
            val longitude: String? = null
            val latitude: String? = null
            // A location request is made before every page request, not once per sync.
            pushController.requestLocation()
            Logger.debug("Sync one step with enrichment: sessionKey = $sessionKey syncToken = $currentSyncToken serverId = $serverId geoMessageId = $geoMessageId longitude = $longitude latitude = $latitude")
            val syncResult = pushRepo.remoteSource()
                .syncWithEnrichment(sessionKey, currentSyncToken, serverId, geoMessageId, longitude, latitude)
            Logger.debug("syncOneStep received: $syncResult")
            when (syncResult) {
                is Result.Fail -> {
                    Logger.debug("doSync: has no more messages")
                    reportError(Exception(syncResult.cause), "syncWithEnrichment")
                    hasMoreMessages = false
                }
                is Result.Success -> {
                    syncResult.value.pushMessages?.map { it.toPushMessage(serverId) }?.let {
                        markMessagesAsReceived(it)
                    }
                    syncResult.value.readMessageIds?.let { markMessagesAsRead(it) }
                    syncResult.value.nextSyncToken
                    hasMoreMessages = syncResult.value.needYetAnotherRequest == true
                    if (hasMoreMessages) Logger.debug("doSync: has more messages")
                    syncResult.value.nextSyncToken?.takeIf { it != "null" }?.let {
                        currentSyncToken = it
                        pushRepo.localSource().saveSyncToken(currentSyncToken, serverId)
                    }
                    mutableSetOf<String>().apply {
                        syncResult.value.pushMessages?.forEach { message -> add(message.messageId.split(":").first()) }
                        pushProcessedIdsStorage.addIds(this)
                        waitingPushIdsStorage.removeIds(this)
                    }
                }
            }
            Logger.debug("doSync: step finished")
        }
        val nextId = waitingPushIdsStorage.getNextId()
        if (nextId.isNotEmpty()) {
            Logger.debug("doSyncWithEnv: repeat by waiting in storage (nextId = $nextId)")
            waitingPushIdsStorage.removeId(nextId)
            // Repeats through the enrichment hook with the same geoMessageId, consuming one
            // waiting id per pass as in doSync.
            runSyncStepsWithEnrichment(sessionKey, serverId, geoMessageId)
        }
    }

    /**
     * methodName is written both into the Mechanism and into its data map, next to the fixed class
     * name, and the event is sent to analytics right away.
     */
    private fun reportError(exception: Exception, methodName: String) {
        ExceptionEvent(exception).also {
            it.mechanism = Mechanism(true, methodName, "Message receive handling failed",
                data = mapOf("class" to "SyncController", "function" to methodName))
        }.also { analyticsEventManager.sendEvent(it) }
    }

    /**
     * An empty list does nothing, so neither the local read callback nor the broadcast runs.
     */
    private fun markMessagesAsRead(readMessageIds: List<String>) {
        if (readMessageIds.isNotEmpty()) {
            pushRepo.localSource().onMessagesRead()
            Logger.debug("Read message ids: $readMessageIds")
            NotificationHelper.notifyMessagesRead(
                applicationContext = applicationContext,
                permissionsPrefix = configuration.permissionsPrefix,
                ids = ArrayList(readMessageIds)
            )
        }
    }

    /**
     * Order matters: notify only the new messages, then store all of this page's ids, then send
     * the stored set to the server and record what it confirms. For example, with "a" already
     * stored and a page [a, b], only b is announced, then both are stored.
     */
    private suspend fun markMessagesAsReceived(messages: List<PushMessage>) {
        if (messages.isEmpty()) return
        Logger.debug("Received message ids count: [" + messages.size + "] ")
        // Full message ids are kept here, unlike the colon-trimmed ids in the processed storage.
        val messageIds = messages.map { it.messageId }.toHashSet()
        // Only messages whose ids were not stored as received before are announced
        val nonDuplicated = pushRepo.localSource().getReceivedMessageIds()
        val toNotify=messages.toMutableList()
        toNotify.removeAll { it.messageId in nonDuplicated }
        if (toNotify.isNotEmpty()) {
            NotificationHelper.notifyMessagesReceived(
                applicationContext = applicationContext,
                permissionsPrefix = configuration.permissionsPrefix,
                pushMessages = ArrayList(toNotify)
            )
        }
        // Storing after the filtering step keeps this page's own ids from suppressing their
        // notification.
        pushRepo.localSource().addReceivedMessageIds(messageIds)
        val remoteSource = pushRepo.remoteSource()
        // This sends every id the local source currently returns, so ids from earlier pages are
        // sent again until they stop appearing there.
        val receivedIds = pushRepo.localSource().getReceivedMessageIds()
        // Each result is handled separately; a failed batch is only reported, and the remaining
        // results are still applied.
        remoteSource.markMessagesAsReceived(receivedIds).forEach {
            when (it) {
                is Result.Fail -> {
                    reportError(Exception(it.cause), "markMessagesAsReceived")
                }

                is Result.Success -> pushRepo.localSource().onReceivedIdsConfirmed(it.value.toSet())
            }
        }
    }
}
