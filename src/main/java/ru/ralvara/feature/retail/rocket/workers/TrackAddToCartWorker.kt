/*
 * Sends an add-to-cart tracking event as a WorkManager coroutine job. doWork reads a product id,
 * an optional stock id and a session id from inputData. It builds an AddToCartRequestBody linked
 * to that session and stamped with the current time, then posts it through the injected
 * trackingService. Missing input fails the work at once, a non-successful response asks
 * WorkManager to retry, and the fifth run gives up.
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
import ru.ralvara.feature.retail.rocket.services.request.AddToCartRequestBody
import ru.ralvara.feature.retail.rocket.services.request.LinkRequestBody

class TrackAddToCartWorker(appContext: Context, params: WorkerParameters) :
        CoroutineWorker(appContext, params) {

  @Inject
  lateinit var trackingService: TrackingService

  @Inject
  lateinit var appPrefs: AppPreferences

  override suspend fun doWork(): Result {
    RocketWorkerDispatcher.getInstance().dispatchTrackAddToCart(this)

    // runAttemptCount starts at 0, so runs 0 through 3 send the request, and the fifth run (count
    // 4) logs and fails without sending.
    if (runAttemptCount > 3) {
      Logger.log(
              "To many failed attempts for "
                      + TrackAddToCartWorker::class.java.simpleName
      )
      return Result.failure()
    }

    // -1 marks a missing value, so an absent product id, or one stored as -1, fails the work. The
    // stock id may be null and is passed on as null.
    val productId = inputData.getInt(KEY_ADD_TO_CART_BODY_PRODUCT_ID, -1)
    val stockId = inputData.getString(KEY_ADD_TO_CART_BODY_STOCK_ID)
    val sessionId = inputData.getString(KEY_SESSION_ID) ?: return Result.failure()
    if (productId == -1)
      return Result.failure()

    val addToCartRequestBody = AddToCartRequestBody(
        productId,
        stockId,
        LinkRequestBody("session", sessionId),
        currentTimestamp()
    )
    val resp = trackingService.addToCart(addToCartRequestBody)
    return if (resp.isSuccessful()) {
      Result.success()
    } else {
      Result.retry()
    }
  }

  companion object {
    const val KEY_ADD_TO_CART_BODY_PRODUCT_ID = "product_id_retail_rocket_add_to_cart_worker_body"
    const val KEY_ADD_TO_CART_BODY_STOCK_ID = "stock_id_retail_rocket_add_to_cart_worker_body"
    const val KEY_SESSION_ID = "session_id"
  }
}
