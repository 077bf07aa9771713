package ru.ralvara.feature.retail.rocket.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.api.authHeaders
import app.api.currentTimestamp
import app.api.resolveProjectId
import app.rocket.dispatch.RocketWorkerDispatcher
import javax.inject.Inject
import logging.Logger
import preferences.AppPreferences
import ru.ralvara.feature.retail.rocket.services.PushTrackingService
import ru.ralvara.feature.retail.rocket.services.request.TrackDeliveryRequestBody
import app.ralvara.settings.SessionStorage

class TrackDeliveryWorker(appContext: Context, params: WorkerParameters) :
        CoroutineWorker(appContext, params) {

  @Inject
  lateinit var trackingService: PushTrackingService

  @Inject
  lateinit var pushHelper: SessionStorage

  @Inject
  lateinit var appPrefs: AppPreferences

  override suspend fun doWork(): Result {
    // Must run first, because trackingService, pushHelper and appPrefs are lateinit and are not
    // assigned in this class.
    RocketWorkerDispatcher.getInstance().dispatchTrackDelivery(this)

    // The same cap applies: runs 0 to 3 go ahead.
    if (runAttemptCount > 3) {
      Logger.log(
              "To many failed attempts for "
                      + TrackDeliveryWorker::class.java.simpleName
      )
      return Result.failure()
    }

    // Only the notification id comes from inputData. The partner id is read from appPrefs when the
    // worker runs, not when the work was queued.
    val notificationId = inputData.getString(KEY_NOTIFICATION_ID) ?: return Result.failure()
    val body = TrackDeliveryRequestBody(
      appPrefs.partnerId,
      notificationId,
      currentTimestamp()
    )
    // appPrefs.partnerId is read again here for the headers, separately from the read for the
    // body.
    val resp = trackingService.trackDelivery(
        authHeaders(resolveProjectId(appPrefs.partnerId)), body
    )

    return if (resp.isSuccessful()) {
      Result.success()
    } else {
      Result.retry()
    }
  }


  companion object {
    const val KEY_NOTIFICATION_ID = "notificationId"
  }
}
