/*
 * Reports a tap on a notification as a WorkManager job, using the notification id from input data
 * and the partner id from preferences. The same partner id fills the request body and, through the
 * resolved project id, the auth headers. The run ends as success, retry or failure like the other
 * tracking workers.
 */
package ru.ralvara.feature.retail.rocket.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.api.authHeaders
import app.api.currentTimestamp
import app.api.resolveProjectId
import logging.Logger
import preferences.AppPreferences
import app.rocket.dispatch.RocketWorkerDispatcher
import app.ralvara.settings.SessionStorage
import javax.inject.Inject
import ru.ralvara.feature.retail.rocket.services.PushTrackingService
import ru.ralvara.feature.retail.rocket.services.request.TrackDeliveryRequestBody

class TrackTapWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    @Inject lateinit var trackingService: PushTrackingService
    @Inject lateinit var sessionStorage: SessionStorage
    @Inject lateinit var appPrefs: AppPreferences

    override suspend fun doWork(): Result {
        // Injects the fields above
        RocketWorkerDispatcher.getInstance().dispatchTrackTap(this)
        // With runAttemptCount starting at 0, four runs can reach the service before this gives
        // up.
        if (runAttemptCount > 3) {
            Logger.log("To many failed attempts for ${TrackTapWorker::class.java.simpleName}")
            return Result.failure()
        }
        val notificationId = inputData.getString(NOTIFICATION_ID) ?: return Result.failure()
        val body = TrackDeliveryRequestBody(
            partnerId = appPrefs.partnerId,
            notificationId = notificationId,
            timestamp = currentTimestamp(),
        )
        // Headers are rebuilt on each run from current preferences.
        val headers = authHeaders(resolveProjectId(appPrefs.partnerId))
        val response = trackingService.trackTap(headers, body)
        // Any unsuccessful response asks WorkManager to run the job again later, which raises
        // runAttemptCount.
        return if (response.isSuccessful) {
            Result.success()
        } else {
            Result.retry()
        }
    }

    companion object {
        const val NOTIFICATION_ID = "notificationId"
    }
}
