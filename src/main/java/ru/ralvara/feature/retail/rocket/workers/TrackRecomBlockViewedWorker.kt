package ru.ralvara.feature.retail.rocket.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.api.currentTimestamp
import app.rocket.dispatch.RocketWorkerDispatcher
import javax.inject.Inject
import logging.Logger
import preferences.AppPreferences
import ru.ralvara.feature.retail.rocket.services.TrackingService
import ru.ralvara.feature.retail.rocket.services.request.RecomBlockViewedRequestBody

class TrackRecomBlockViewedWorker(appContext: Context, params: WorkerParameters) :
        CoroutineWorker(appContext, params) {

  @Inject
  lateinit var trackingService: TrackingService

  @Inject
  lateinit var appPrefs: AppPreferences

  override suspend fun doWork(): Result {
    // Must come before trackingService or appPrefs is used, because this class never assigns them
    // itself.
    RocketWorkerDispatcher.getInstance().dispatchTrackRecomBlockViewed(this)

    // There are four runs at most, counting from 0.
    if (runAttemptCount > 3) {
      Logger.log(
              "To many failed attempts for "
                      + TrackRecomBlockViewedWorker::class.java.simpleName
      )
      return Result.failure()
    }

    val blockId = inputData.getString(KEY_RECOM_BLOCK_VIEWED_BODY_BLOCK_ID) ?: return Result.failure()

    // The session id is read from appPrefs at run time, so it is whatever session is stored then,
    // not when the work was queued. If none is stored, the event is dropped instead of retried.
    val sessionId = appPrefs.sessionId() ?: return Result.failure()

    val recomBlockViewedRequestBody = RecomBlockViewedRequestBody(
      blockId,
      sessionId,
      currentTimestamp()
    )

    val resp = trackingService.recomBlockViewed(recomBlockViewedRequestBody)
    return if (resp.isSuccessful()) {
      Result.success()
    } else {
      Result.retry()
    }
  }

  companion object {
    const val KEY_RECOM_BLOCK_VIEWED_BODY_BLOCK_ID = "recom_block_id_retail_rocket_worker_body"
  }
}
