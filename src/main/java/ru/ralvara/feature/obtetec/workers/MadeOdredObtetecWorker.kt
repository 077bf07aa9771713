/*
 * Posts an order body from the work input through FlockApi.madeOrder. An unsuccessful response
 * triggers a retry, and the worker gives up after repeated attempts or when the body is absent.
 */
package ru.ralvara.feature.obtetec.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.analytics.FlockApi
import app.nordetro.ObtetecComponent2
import logging.Logger
import javax.inject.Inject

class MadeOdredObtetecWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    @Inject
    lateinit var obtetecService: FlockApi

    override suspend fun doWork(): Result {
        ObtetecComponent2.get().inject(this)
        // runAttemptCount starts at 0, so runs 0 to 3 may call the service. The fifth run (count
        // 4) fails without calling it.
        if (runAttemptCount > 3) {
            Logger.log("To many failed attempts for ${MadeOdredObtetecWorker::class.java.simpleName}")
            return Result.failure()
        }
        // A missing body fails permanently, since a retry could not supply it.
        val body = inputData.getString("made_order_obtetec_worker_body") ?: return Result.failure()
        val result = obtetecService.madeOrder(body)
        return if (result.isSuccessful) {
            Result.success()
        } else {
            Result.retry()
        }
    }

    companion object
}
