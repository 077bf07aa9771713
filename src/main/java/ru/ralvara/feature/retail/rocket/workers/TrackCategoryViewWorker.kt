/*
 * Sends a category-view tracking event as a WorkManager coroutine job. doWork takes a category id
 * and a session id from inputData, wraps them with the current timestamp in a
 * CategoryViewRequestBody and posts it through trackingService. It returns success, retry on a
 * non-successful response, or failure on bad input or after too many runs.
 */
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
import ru.ralvara.feature.retail.rocket.services.request.CategoryViewRequestBody
import ru.ralvara.feature.retail.rocket.services.request.LinkRequestBody

class TrackCategoryViewWorker(appContext: Context, params: WorkerParameters) :
        CoroutineWorker(appContext, params) {

  @Inject
  lateinit var trackingService: TrackingService

  @Inject
  lateinit var appPrefs: AppPreferences

  override suspend fun doWork(): Result {
    // Called at the start of every run, before the attempt limit is checked, so it also runs on
    // the run that then gives up.
    RocketWorkerDispatcher.getInstance().dispatchTrackCategoryView(this)

    if (runAttemptCount > 3) {
      Logger.log(
              "To many failed attempts for "
                      + TrackCategoryViewWorker::class.java.simpleName
      )
      return Result.failure()
    }

    val categoryId = inputData.getInt(KEY_CATEGORY_VIEW_BODY_CATEGORY_ID, -1)
    val sessionId = inputData.getString(KEY_SESSION_ID)
    if (categoryId == -1)
      return Result.failure()
    // Unlike the add-to-cart worker, an empty session id is rejected here as well as a missing
    // one.
    if (sessionId.isNullOrEmpty())
      return Result.failure()

    val productViewRequestBody = CategoryViewRequestBody(
        categoryId, LinkRequestBody("session", sessionId),
        currentTimestamp()
    )
    val resp = trackingService.categoryView(productViewRequestBody)
    return if (resp.isSuccessful()) {
      Result.success()
    } else {
      Result.retry()
    }
  }

  companion object {
    const val KEY_CATEGORY_VIEW_BODY_CATEGORY_ID = "category_id_retail_rocket_worker_body"
    const val KEY_SESSION_ID = "session_id"
  }
}
