/*
 * Marks pushed messages as read as a background coroutine job: doWork runs markMessagesRead, which
 * takes ids from the input data, adds a prefix where needed, removes duplicates and saves them to
 * read-message storage. It then sends every id the storage holds to the read API and broadcasts a
 * read or failed notification for each result. The storage is cleared only after all results are
 * handled. Dependencies are injected in init, so they are set before doWork runs.
 */
package com.elvevan.android.push_lite

import android.content.Context

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.Mechanism
import com.elvevan.android.push_lite.repo.push.arch.Result

import config.Configuration
import config.NetworkConfiguration

import di.ComponentHolder

import javax.inject.Inject

import logging.Logger as PushLogger

import pushrepo.PushRepo

/**
 * This worker is responsible for marking received messages as read.
 * */
internal class MessageReadWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) : DefaultCoWorker(context, workerParameters) {

    @Inject
    lateinit var pushRepo: PushRepo

    @Inject
    lateinit var configuration: Configuration

    @Inject
    lateinit var networkConfiguration: NetworkConfiguration

    init {
        // Runs at construction so the lateinit fields below are set before doWork; reading any of
        // them earlier would throw.
        ComponentHolder.component(context).inject(this)
    }

    private suspend fun markMessagesRead() {
        PushLogger.debug(
            "Handle ACTION_READ_MESSAGE"
        )

        // Ids are prefixed before deduplication, so with prefix "abc" the input ["42", "42",
        // "p:7"] becomes "abc:42", "abc:42", "p:7" and the set keeps two ids; an id that already
        // has a colon is kept unchanged.
        val messageIds = collectMessageIds(inputData)
            .toSet() // Messages can have the same id, so use set to remove duplicates

        pushRepo.readMessagesStorage().saveMessageIds(messageIds)

        PushLogger.debug(
            "Run mark message as read messageIds = $messageIds"
        )

        // Reads back the whole storage rather than reusing messageIds, so the API gets everything
        // stored there, not only this run's ids.
        val pendingMessageIds = pushRepo.readMessagesStorage().getMessageIds()

        // Each result is handled on its own, so one failure does not stop notifications for the
        // others.
        pushRepo.readMessagesApi().markAsRead(pendingMessageIds).forEach { result ->
            when (result) {
                is Result.Success -> {
                    ReadStatusNotifier.notifyMessagesRead(
                        applicationContext,
                        configuration.appId(),
                        result.value
                    )
                }

                is Result.Fail -> {
                    // Wrapping the cause gives the new exception a message built from that cause,
                    // which is then logged, reported and broadcast.
                    val exception = Exception(result.cause)
                    PushLogger.error(
                        "Message read handling failed ${exception.message}"
                    )

                    reportException(exception, "doWork")

                    ReadStatusNotifier.notifyReadFailed(
                        context,
                        configuration.appId(),
                        exception.message
                    )
                }
            }
        }

        // Runs after every result is handled, including failures, so ids that failed are removed
        // from storage too.
        pushRepo.readMessagesStorage().clear()
        return
    }

    /**
     * Extract message ids from the input data
     * */
    private fun collectMessageIds(data: Data): List<String> = data
        .getStringArray("key.id")
        .orEmpty()
        .map { messageId ->
            if (messageId.contains(":")) messageId else {
                "${networkConfiguration.messageIdPrefix()}:$messageId"
            }
        }
        .toList()

    private fun reportException(e: Exception, funName: String) {
        val exceptionEvent = ExceptionEvent(e)
        // The event is marked as handled and tagged with the class and function names.
        exceptionEvent.mechanism = Mechanism(
            handled = true,
            type = funName,
            description = "Message read handling failed",
            data = mapOf(
                Pair("class", "MessageReadWorker"),
                Pair("function", funName)
            )
        )
        analyticsTracker().track(exceptionEvent)
    }

    override suspend fun doWork(): ListenableWorker.Result {
        PushLogger.debug("Start MessageReceiverWorker...")
        markMessagesRead()
        // Returns success even when some results failed, so WorkManager will not retry this work
        // because of those failures.
        return ListenableWorker.Result.success()
    }

    companion object
}
