/*
 * Reports a category selection to the analytics API from WorkManager. The body string stored under
 * this worker's input key goes to trackSelectCategory, and an unsuccessful response is retried.
 */
package ru.ralvara.feature.obtetec.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.analytics.FlockApi
import app.nordetro.ObtetecComponent2
import javax.inject.Inject
import logging.Logger

class SelectCategoryObtetecWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    @Inject
    lateinit var obtetecService: FlockApi

    override suspend fun doWork(): Result {
        // Sets the lateinit obtetecService; it must come before any use of it.
        ObtetecComponent2.get().inject(this)

        return if(runAttemptCount > MAX_ATTEMPTS) {
            Logger.warn("To many failed attempts for ${SelectCategoryObtetecWorker::class.java.simpleName}")
            Result.failure()
        } else {
            // A missing body ends in failure rather than retry, since a later run would read the
            // same input.
            inputData.getString("category_select_obtetec_worker_body")?.let {
                val resp = obtetecService.trackSelectCategory(it)
                if (resp.isSuccessful) Result.success() else Result.retry()
            } ?: Result.failure()
        }
    }

    companion object {

        /**
         * It is compared with a strict greater-than, so up to four runs may send the request.
         */
        private const val MAX_ATTEMPTS = 3
    }
}
