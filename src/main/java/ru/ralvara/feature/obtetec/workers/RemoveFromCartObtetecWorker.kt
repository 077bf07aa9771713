/*
 * Sends a remove-from-cart analytics event in the background. The serialized body arrives in the
 * work input data and is passed to trackRemoveFromCart. The HTTP result then decides whether
 * WorkManager marks the job done or schedules another run.
 */
package ru.ralvara.feature.obtetec.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.analytics.FlockApi
import app.nordetro.ObtetecComponent2
import javax.inject.Inject
import logging.Logger

class RemoveFromCartObtetecWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    @Inject
    lateinit var obtetecService: FlockApi

    override suspend fun doWork(): Result {
        // Must run first: obtetecService is lateinit and is only set by this call.
        ObtetecComponent2.get().inject(this)

        // runAttemptCount starts at 0, so runs 0 through 3 send the request and the fifth run
        // gives up without sending.
        return if(runAttemptCount > MAX_ATTEMPTS) {
            Logger.warn("To many failed attempts for ${RemoveFromCartObtetecWorker::class.java.simpleName}")
            Result.failure()
        } else {
            inputData.getString("remove_from_cart_obtetec_worker_body")?.let {
                val resp = obtetecService.trackRemoveFromCart(it)
                if (resp.isSuccessful) Result.success() else Result.retry()
            } ?: Result.failure()
        }
    }

    companion object {

        private const val MAX_ATTEMPTS = 3
    }
}
