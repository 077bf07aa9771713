/*
 * Reports to the push server that an incoming push was received, then acknowledges it through the
 * client of the named push service, all inside WorkManager jobs. enqueue turns the push Bundle
 * into work input and starts one job per messageId. doWork rebuilds the Bundle and skips pushes
 * already marked as received in local storage. When the report fails, doWork schedules a delayed
 * retry through reschedule, which carries an attempt counter and a doubling delay in the input. A
 * successful report is stored locally, so later runs for the same serverMessageId stop early.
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
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.Mechanism
import com.elvevan.android.push_lite.repo.push.arch.Result as PushResult
import repository.PushRepository
import pushserver.config.PushConfig
import pushserver.config.ServerRegistry
import java.util.concurrent.TimeUnit
import javax.inject.Inject

internal class PushReceivedWorker(private val context: Context, workerParameters: WorkerParameters) :
    DefaultCoWorker(context, workerParameters) {

    /**
     * Injection runs while the worker is being constructed, so the lateinit fields below are set
     * before doWork reads them.
     */
    init {
        EventBus.getComponent(context).injectPushReceivedWorker(this)
    }

    @Inject
    lateinit var pushRepo: PushRepository

    @Inject
    lateinit var configuration: PushConfig

    @Inject
    lateinit var networkConfiguration: ServerRegistry

    companion object {

        fun enqueue(context: Context, pnsName: String, incomeMessage: Bundle) {
            Logger.info("Send new push")
            val builder = Data.Builder()
            // Only string values are carried over, because each key is read with getString, which
            // gives null for a value of another type.
            incomeMessage.keySet().forEach {
                builder.putString(it, incomeMessage.getString(it))
            }
            builder.putString("extra.pns_name", pnsName)
            val request = OneTimeWorkRequest.Builder(PushReceivedWorker::class.java)
                .setInputData(builder.build())
                .build()
            // KEEP ignores a second enqueue for the same messageId while work of that name is
            // still unfinished, so a push delivered twice is handled once.
            val workerName = "pushReceivedWorker:${incomeMessage.getString("messageId")}"
            Logger.info("Start work with name: $workerName")
            WorkManager.getInstance(context)
                .enqueueUniqueWork(workerName, ExistingWorkPolicy.KEEP, request)
        }

        fun reschedule(
            context: Context,
            pnsName: String,
            incomeMessage: Bundle,
            attempt: Int,
            delay: Long
        ) {
            Logger.debug("Start NewPushReceived with policy Replace")
            Logger.debug("Current delay: $delay")
            Logger.debug("Current attempt: $attempt")
            val builder = Data.Builder()
            // The counter keys are dropped because in a payload rebuilt by doWork they hold an Int
            // and a Long, which getString would not return as strings. They are written again
            // below with their next values.
            incomeMessage.keySet()
                .filter {
                    it != "ATTEMPT"
                        && it != "NEXT_ATTEMPT_DELAY"
                }
                .forEach {
                    builder.putString(it, incomeMessage.getString(it))
                }
            // The next run gets the following attempt number and twice the current delay
            builder.putInt("ATTEMPT", attempt + 1)
            builder.putLong("NEXT_ATTEMPT_DELAY", delay * 2)
            builder.putString("extra.pns_name", pnsName)
            val request = OneTimeWorkRequest.Builder(PushReceivedWorker::class.java)
                .setInputData(builder.build())
                .setInitialDelay(delay, TimeUnit.SECONDS)
                .build()
            val workerName = "pushReceivedWorker:${incomeMessage.getString("messageId")}"
            Logger.info("Start work with name: $workerName")
            // REPLACE, unlike the KEEP in enqueue, makes this delayed request take the place of
            // any unfinished work under the same name.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(workerName, ExistingWorkPolicy.REPLACE, request)
        }
    }

    override suspend fun doWork(): Result {
        // keyValueMap also holds the Int ATTEMPT and Long NEXT_ATTEMPT_DELAY values added by
        // reschedule, so the Bundle mixes types, which is why reschedule filters those keys.
        val payload = bundleOf(*inputData.keyValueMap.toList().toTypedArray())
        val serverId = networkConfiguration.resolveServerId(payload.getString("ps"))
        val serverMessageId = payload.getString("serverMessageId")
        // The push was already reported, so the job finishes without contacting the server or
        // sending the ack again.
        if (pushRepo.local().isMarkedAsReceived(serverMessageId)) {
            return Result.success()
        }
        val pnsName = inputData.getString("extra.pns_name") ?: ""
        // A first run has no ATTEMPT and counts as 1. With the 30 second default, failures
        // schedule attempt 2 after 30 s, attempt 3 after 60 s and attempt 4 after 120 s. When
        // attempt 4 fails, 4 <= 3 is false and no further run is planned.
        val attempt = inputData.getInt("ATTEMPT", 1)
        val result = sendReceivedToServer(serverId, payload, pnsName)
        if (!result) {
            // Retry later while attempts remain
            if (attempt <= 3) {
                val delay = inputData.getLong(
                    "NEXT_ATTEMPT_DELAY",
                    30L
                )
                reschedule(context, pnsName, payload, attempt, delay)
            }
        } else {
            pushRepo.local().markAsReceived(serverMessageId)
        }
        // The ack is sent whether or not the server report succeeded, so a retried push sends it
        // again on each run.
        sendAck(payload, pnsName)
        // Success is returned even after a failure, because retries are made as new requests
        // through reschedule rather than by WorkManager's own retry.
        return Result.success()
    }

    private suspend fun sendReceivedToServer(
        serverId: String,
        pushMessage: Bundle,
        pnsName: String?
    ): Boolean {
        val serverMessageId = pushMessage.getString("serverMessageId")
        // A missing serverMessageId returns false without a network call, which still sends doWork
        // down the retry path.
        return if (serverMessageId != null) {
            Logger.debug("Sending push received to server")
            when (val result = pushRepo.remoteSource().markPushAsReceived(serverMessageId, serverId, pnsName ?: "unknown")) {
                is PushResult.Fail -> {
                    // The failure cause is wrapped so it can be reported. The wrapper's class name
                    // and its message become the event's type and value, with the message falling
                    // back to the cause's message or "unknown".
                    val exception = Exception(result.cause)
                    reportException(
                        exception,
                        "sendReceivedToServer",
                        "Sending push received to server error",
                        exception::class.java.name,
                        exception.message ?: exception.cause?.message ?: "unknown"
                    )
                    Logger.debug("markPushAsReceived exception: $exception")
                    false
                }
                is PushResult.Success<*> -> true
                else -> false
            }
        } else {
            Logger.debug("Empty serverMessageId, can`t send received to server")
            false
        }
    }

    private fun sendAck(pushMessage: Bundle, pnsName: String?) {
        // With no pns name there is no client to look up, so only an exception event is reported
        // and no ack goes out.
        if (pnsName.isNullOrEmpty()) {
            reportException(NullPointerException("pnsName == null"), "sendReceivedToServer", "Empty serverMessageId, can`t send received to server")
            Logger.debug("Empty serverMessageId, can`t send received to server")
        } else {
            // getPushClient can return null for an unknown name, and in that case no ack is sent.
            configuration.getPushClient(pnsName)?.sendAck(context, pushMessage.getString("messageId"))
        }
    }

    private fun reportException(
        exception: Exception,
        funName: String,
        description: String,
        type: String? = null,
        value: String? = null,
    ) {
        // Type and value are used only when both are given. sendAck passes neither, so its event
        // uses the plain constructor.
        val event = if (type != null && value != null) {
            ExceptionEvent(exception, type, value)
        } else {
            ExceptionEvent(exception)
        }
        // The mechanism attaches the calling function name and the description to the event before
        // it is sent.
        event.mechanism = Mechanism(
            true,
            funName,
            description,
            data = mapOf(
                "class" to "PushSenderWorker",
                "function" to funName,
            )
        )
        analytics().sendEvent(event)
    }
}
