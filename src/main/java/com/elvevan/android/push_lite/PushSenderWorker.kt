/*
 * A WorkManager coroutine worker that processes one incoming push payload. The companion enqueues
 * unique work keyed by messageId, copying the bundle's string values into Data along with the push
 * service name. doWork rebuilds a Bundle and validates it. It then updates the server registry and
 * deduplicates by serverMessageId, showing a notification only for the first message of a session
 * key that has not expired. It may also enqueue MessageReceiverWorker to fetch full content, and
 * it enqueues PushReceivedWorker for every payload that passes validation.
 */
package com.elvevan.android.push_lite

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.elvevan.android.push_lite.processing.PushReceivedWorker
import com.elvevan.android.push_lite.processing.TechPushWorker
import pushserver.config.PushConfig
import pushserver.config.ServerRegistry
import app.checkout3.ComponentProvider
import java.util.Calendar
import javax.inject.Inject
import logging.Logger
import app.belderio.NotificationDispatcher
import repository.PushRepository
import storage.MessageIdStorage
import app.push.util.PushUtils

class PushSenderWorker(
    val context: Context,
    workerParameters: WorkerParameters,
) : DefaultCoWorker(context, workerParameters) {

    @Inject
    lateinit var notificationDispatcher: NotificationDispatcher

    @Inject
    lateinit var configuration: PushConfig

    @Inject
    lateinit var networkConfiguration: ServerRegistry

    @Inject
    lateinit var pushRepo: PushRepository

    @Inject
    lateinit var waitingPushIdsStorage: MessageIdStorage

    init {
        // Injection runs in init so every lateinit field is set before doWork; reading one earlier
        // would throw UninitializedPropertyAccessException.
        ComponentProvider.getComponent(context).inject(this)
    }

    override suspend fun doWork(): Result {
        Logger.debug("Start PushSenderWorker...")
        // Input values were all written as strings by enqueuePushSender, so getString calls on
        // this Bundle see the original text.
        val pushMessage = bundleOf(*inputData.keyValueMap.toList().toTypedArray())

        // check if required keys are present
        if (!PushUtils.hasRequiredKeys(pushMessage)) {
            Logger.debug("Can`t find required params in push/data")
            return Result.failure()
        }


        // With altUrl, the alternative URLs are registered for server ps; without it, the server
        // resolved from ps is refreshed instead.
        if (pushMessage.containsKey("altUrl")) {
            Logger.debug("doWork", "contains altUrl")

            val altUrls = pushMessage.getString("altUrl")
            val pushServer = pushMessage.getString("ps")
            if (pushServer != null && altUrls != null) {
                Logger.debug("doWork", "updateServerList: $pushServer:$altUrls")
                networkConfiguration.addServer(pushServer, altUrls)
            }
        } else {
            val index = pushMessage.getString("ps").let { networkConfiguration.resolveServerId(it) }
            Logger.debug("doWork", "removeServerById: $index")
            networkConfiguration.refreshServer(index)
        }

        // The resolved server id feeds both the notification tag and the MessageReceiverWorker
        // request.
        val pushServer = pushMessage.getString("ps")
            .let { networkConfiguration.resolveServerId(it) }

        val serverMessageId: String? = pushMessage.getString("serverMessageId")
        // This technical push is enqueued before the duplicate check, so it also runs for an
        // already handled serverMessageId.
        if (isSessionUpdateMessage(pushMessage)) {
            // session key without alert text is handled as a technical push
            TechPushWorker.enqueue(context, pushMessage)
        }
        if (!pushRepo.getStorage().isMessageHandled(serverMessageId)) {// if push not handled before

            val sessionKey = pushMessage.getString("sessionKey")
            // Marking as handled comes first, so a repeat delivery with the same id skips both the
            // notification and the content fetch.
            pushRepo.getStorage().markMessageHandled(serverMessageId)

            // first message with key from this session
            if (!pushRepo.getStorage().isSessionKnown(sessionKey)) {
                // mark we saw this session
                pushRepo.getStorage().saveSessionKey(sessionKey)

                val alertText = pushMessage.getString("alert")
                Logger.debug("New edna push message received: alertText = $alertText with data: $pushMessage")
                val serverMessageIdString = serverMessageId
                val notificationTag = "$pushServer:$serverMessageIdString"
                Logger.debug("Show push bundle: $pushMessage")

                // String?.toBoolean is true only for "true" in any case; a missing key gives
                // false.
                val forceDrawNotification =
                    pushMessage.getString("forceDrawNotification").toBoolean()
                Logger.debug("Show push internal: $forceDrawNotification")

                // A missing stopTime means the push never expires; a non-numeric value throws
                // NumberFormatException. For example, a stopTime 1000 ms after now gives
                // timeOutStop 1000 and is shown, while a stopTime equal to now gives 0 and is
                // dropped.
                val pushStopTime = pushMessage.getString("stopTime")
                    ?.toLong() ?: Long.MAX_VALUE
                val currentTime = Calendar.getInstance().timeInMillis
                val timeOutStop = pushStopTime - currentTime

                // check if push expired
                if (timeOutStop > 0) {
                    if (forceDrawNotification) {
                        notificationDispatcher.dispatch(pushMessage)
                    } else {
                        NotificationHelper.showNotification(
                            context,
                            configuration.getNotificationConfig(),
                            notificationTag,
                            alertText,
                            pushMessage
                        )
                    }
                }
            }

            // Only onlyPush set to "true" skips the fetch; any other value enqueues
            // MessageReceiverWorker.
            if (pushMessage.containsKey("onlyPush") &&
                pushMessage.getString("onlyPush").toBoolean()
            ) {
                // if message doesn`t contain full content
                Logger.debug("Message without full content")
            } else {
                // message with full content
                Logger.debug("Message has full content")

                // The trailing lambda records a non-null serverMessageId in waitingPushIdsStorage
                // whenever MessageReceiverWorker.enqueue invokes it.
                MessageReceiverWorker.enqueue(
                    context,
                    sessionKey,
                    pushServer,
                    serverMessageId
                ) {
                    // save message id in storage
                    serverMessageId?.let {
                        waitingPushIdsStorage.add(it)
                    }
                }
            }
        } else {
            Logger.debug("push with same serverMessageId is already handled with id $serverMessageId")
        }

        Logger.debug("Sending push received (to server and cloud)")
        // An absent service name is passed on as an empty string.
        val pushNotificationService = inputData.getString("extra.pns_name") ?: ""
        PushReceivedWorker.enqueue(context, pushNotificationService, pushMessage)

        return Result.success()
    }

    /**
     * True when sessionKey is non-empty and alert is absent or null; for example, sessionKey "abc"
     * with no alert returns true, while adding any alert string returns false.
     */
    fun isSessionUpdateMessage(pushMessage: Bundle): Boolean {
        val sessionKey = pushMessage.getString("sessionKey")
        val alert = pushMessage.getString("alert")
        return !sessionKey.isNullOrEmpty() && alert == null
    }

    companion object {
        fun enqueuePushSender(context: Context, pnsName: String, incomeMessage: Bundle) {
            Logger.info("Send new push")

            val data = Data.Builder()
            // Bundle.getString returns null for non-String values, so such keys are stored with a
            // null value.
            incomeMessage.keySet().forEach { key ->
                data.putString(key, incomeMessage.getString(key))
            }

            data.putString("extra.pns_name", pnsName)

            val pushSenderWorker = OneTimeWorkRequestBuilder<PushSenderWorker>().setInputData(data.build()).build()
            val workName = "pushSenderWorker:${incomeMessage.getString("messageId")}"
            Logger.info("Start work with name: $workName")
            // KEEP drops a new request while work with the same name is pending or running; a
            // missing messageId makes every such push share the name ending in "null".
            WorkManager.getInstance(context).enqueueUniqueWork(workName, ExistingWorkPolicy.KEEP, pushSenderWorker)
        }
    }
}
