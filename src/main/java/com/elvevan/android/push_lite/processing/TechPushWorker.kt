/*
 * Handles a technical push inside a WorkManager job. enqueue copies the Bundle's string values
 * into work input and starts one job per messageId, and doWork rebuilds the Bundle and processes
 * it at most once. Processing is keyed by serverMessageId in local push storage, so a push that
 * was already processed ends the job at once. Otherwise a message-received report is sent through
 * MessageReceiverWorker, but only for a session key not seen before, and the push is then marked
 * as processed.
 */
package com.elvevan.android.push_lite.processing

import app.checkout3.EventBus
import logging.Logger
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.elvevan.android.push_lite.DefaultCoWorker
import com.elvevan.android.push_lite.MessageReceiverWorker
import repository.PushRepository
import storage.MessageIdStorage
import pushserver.config.PushConfig
import pushserver.config.ServerRegistry
import javax.inject.Inject

internal class TechPushWorker(private val context: Context, workerParameters: WorkerParameters) :
    DefaultCoWorker(context, workerParameters) {

    /**
     * Injection runs while the worker is being constructed, so the lateinit fields below are set
     * before doWork uses them.
     */
    init {
        EventBus.getComponent(context).injectTechPushWorker(this)
    }

    @Inject
    lateinit var pushRepo: PushRepository

    @Inject
    lateinit var configuration: PushConfig

    @Inject
    lateinit var networkConfiguration: ServerRegistry

    @Inject
    lateinit var waitingPushIdsStorage: MessageIdStorage

    companion object {

        fun enqueue(context: Context, incomeMessage: Bundle) {
            Logger.info("On new tech push")
            val builder = Data.Builder()
            // Only string values survive, since each key is read with getString; unlike
            // PushReceivedWorker, no pns name is added.
            incomeMessage.keySet().forEach {
                builder.putString(it, incomeMessage.getString(it))
            }
            val request = OneTimeWorkRequest.Builder(TechPushWorker::class.java)
                .setInputData(builder.build())
                .build()
            // KEEP ignores a repeat enqueue for the same messageId while that work is still
            // unfinished.
            val workerName = "techPushWorker:${incomeMessage.getString("messageId")}"
            Logger.info("Start work with name: $workerName")
            WorkManager.getInstance(context)
                .enqueueUniqueWork(workerName, ExistingWorkPolicy.KEEP, request)
        }
    }

    override suspend fun doWork(): Result {
        val message = bundleOf(*inputData.keyValueMap.toList().toTypedArray())
        val serverId = networkConfiguration.resolveServerId(
            message.getString("ps"),
        )
        val messageId = message.getString("serverMessageId")
        if (pushRepo.local().isTechPushProcessed(messageId)) {
            Logger.debug("Technical push $message was received.")
            return Result.success()
        }
        Logger.debug("Technical push $message is coming...")
        val sessionKey = message.getString("sessionKey")
        // Message received is sent only once per session key
        if (!pushRepo.local().hasSessionKey(sessionKey)) {
            // The key is saved before the report is sent, so a later tech push with the same
            // session key skips the report even if this one has not finished.
            pushRepo.local().saveSessionKey(sessionKey)
            Logger.debug("Send message received")
            MessageReceiverWorker.sendMessageReceived(context, sessionKey, serverId, messageId) {
                // The callback hands the serverMessageId to the waiting-id storage and skips it
                // when the id is null.
                messageId?.let { waitingPushIdsStorage.onMessageReceived(it) }
            }
        }
        // The push is marked processed whether or not a report was sent, so a later run for the
        // same serverMessageId returns early.
        pushRepo.local().markTechPushProcessed(messageId)
        return Result.success()
    }
}
