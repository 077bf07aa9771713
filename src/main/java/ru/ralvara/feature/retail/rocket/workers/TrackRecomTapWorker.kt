/*
 * Sends one recommendation-tap event to the tracking service as a WorkManager job. The request
 * combines the enqueued input data with the session id currently held in preferences. doWork first
 * injects its dependencies, then stops on the attempt cap or on missing input, and finally maps
 * the HTTP outcome to a WorkManager result.
 */
package ru.ralvara.feature.retail.rocket.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.api.currentTimestamp
import logging.Logger
import preferences.AppPreferences
import app.rocket.dispatch.RocketWorkerDispatcher
import javax.inject.Inject
import ru.ralvara.feature.retail.rocket.services.TrackingService
import ru.ralvara.feature.retail.rocket.services.request.RecomTapRequestBody

class TrackRecomTapWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    @Inject lateinit var trackingService: TrackingService
    @Inject lateinit var appPrefs: AppPreferences

    override suspend fun doWork(): Result {
        // Injects the fields above
        RocketWorkerDispatcher.getInstance().dispatchTrackRecomTap(this)
        // runAttemptCount starts at 0 and grows with each retry, so runs 0 through 3 reach the
        // network and the fifth run (count 4) ends as failure.
        if (runAttemptCount > 3) {
            Logger.log("To many failed attempts for ${TrackRecomTapWorker::class.java.simpleName}")
            return Result.failure()
        }
        val productId = inputData.getInt(PRODUCT_ID_RETAIL_ROCKET_WORKER_BODY, -1)
        // The default -1 marks an absent key, so a stored product id of -1 also fails the job.
        if (productId == -1) {
            return Result.failure()
        }
        val recommendationBlockId = inputData.getString(RECOM_BLOCK_ID_RETAIL_ROCKET_WORKER_BODY) ?: ""
        val stockId = inputData.getString(STOCK_ID_RETAIL_ROCKET_WORKER_BODY)
        // The session id is read at run time, not enqueue time, so a retried job sends the session
        // that is current when it runs.
        val sessionId = appPrefs.sessionId() ?: return Result.failure()
        val body = RecomTapRequestBody(
            productId = productId,
            recomBlockId = recommendationBlockId,
            stockId = stockId,
            sessionExternalId = sessionId,
            timestamp = currentTimestamp(),
        )
        val response = trackingService.recomTap(body)
        return if (response.isSuccessful) {
            Result.success()
        } else {
            Result.retry()
        }
    }

    companion object {
        const val PRODUCT_ID_RETAIL_ROCKET_WORKER_BODY = "product_id_retail_rocket_worker_body"
        const val RECOM_BLOCK_ID_RETAIL_ROCKET_WORKER_BODY = "recom_block_id_retail_rocket_worker_body"
        const val STOCK_ID_RETAIL_ROCKET_WORKER_BODY = "stock_id_retail_rocket_worker_body"
    }
}
