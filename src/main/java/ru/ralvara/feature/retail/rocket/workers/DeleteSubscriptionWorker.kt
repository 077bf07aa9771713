/*
 * A background job that asks the push tracking service to delete this device's subscription.
 * doWork first hands the worker to the shared dispatcher. On early runs, it builds a request from
 * the stored partner id, the device token and the current timestamp. It sends that request with
 * auth headers for the partner's project and maps the HTTP outcome to success or retry. Later runs
 * log a warning and fail.
 */
package ru.ralvara.feature.retail.rocket.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.rocket.dispatch.RocketWorkerDispatcher
import javax.inject.Inject
import app.ralvara.settings.SessionStorage
import logging.Logger
import preferences.AppPreferences
import ru.ralvara.feature.retail.rocket.services.PushTrackingService
import ru.ralvara.feature.retail.rocket.services.request.DeleteSubscriptionRequestBody
import app.api.authHeaders
import app.api.currentTimestamp
import app.api.resolveProjectId

class DeleteSubscriptionWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    @Inject
    lateinit var trackingService: PushTrackingService

    @Inject
    lateinit var kmpPrefs: SessionStorage

    @Inject
    lateinit var appPrefs: AppPreferences

    override suspend fun doWork(): Result {
        RocketWorkerDispatcher.getInstance().dispatchDeleteSubscription(this)
        // runAttemptCount starts at 0, so runs 0 to 3 send the request (four tries) and the fifth
        // run gives up.
        return if (runAttemptCount <= 3) {
            // A missing device token is sent as an empty string.
            val requestBody =
                DeleteSubscriptionRequestBody(
                    partnerId = appPrefs.partnerId,
                    fcmToken = appPrefs.getDeviceToken() ?: "",
                    timestamp = currentTimestamp(),
                )

            val headers = authHeaders(resolveProjectId(appPrefs.partnerId))

            val response = trackingService.deleteSubscription(headers, requestBody)

            if (response.isSuccessful) {
                Result.success()
            } else {
                Result.retry()
            }
        } else {
            Logger.warn("To many failed attempts for ${this::class.java.simpleName}")
            Result.failure()
        }
    }
}
