/*
 * Reports that a set of products was viewed, as a WorkManager job. Product ids, the optional stock
 * id and the session id all come from input data, and the session id is wrapped in a link of type
 * "session" inside the view request. Missing product ids or a missing session id fail the job at
 * once, while an unsuccessful response retries it until the attempt cap.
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
import ru.ralvara.feature.retail.rocket.services.request.LinkRequestBody
import ru.ralvara.feature.retail.rocket.services.request.ViewRequestBody

class TrackViewWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    @Inject lateinit var trackingService: TrackingService
    @Inject lateinit var appPrefs: AppPreferences

    override suspend fun doWork(): Result {
        // Injects the fields above
        RocketWorkerDispatcher.getInstance().dispatchTrackView(this)
        if (runAttemptCount > 3) {
            Logger.log("To many failed attempts for ${TrackViewWorker::class.java.simpleName}")
            return Result.failure()
        }
        // getIntArray gives null when the key is absent, but an empty array still passes on as an
        // empty list.
        val productIds = inputData.getIntArray(PRODUCT_ID_RETAIL_ROCKET_WORKER_BODY)
        // The stock id stays null when absent and is sent as null.
        val stockId = inputData.getString(STOCK_ID_RETAIL_ROCKET_WORKER_BODY)
        val sessionId = inputData.getString(SESSION_ID) ?: return Result.failure()
        val products = productIds?.toList() ?: return Result.failure()
        val link = LinkRequestBody(
            type = "session",
            value = sessionId,
        )
        val body = ViewRequestBody(
            productIds = products,
            stockId = stockId,
            link = link,
            timestamp = currentTimestamp(),
        )
        val response = trackingService.view(body)
        return if (response.isSuccessful) {
            Result.success()
        } else {
            Result.retry()
        }
    }

    companion object {
        /**
         * This is the same key string as the constant in TrackRecomTapWorker, but each worker
         * reads its own constant.
         */
        const val PRODUCT_ID_RETAIL_ROCKET_WORKER_BODY = "product_id_retail_rocket_worker_body"
        const val STOCK_ID_RETAIL_ROCKET_WORKER_BODY = "stock_id_retail_rocket_worker_body"
        const val SESSION_ID = "session_id"
    }
}
