/*
 * Sends an order tracking event as a WorkManager coroutine job. doWork reads parallel arrays of
 * product ids, quantities and prices, plus transaction, stock and session ids, from inputData. It
 * zips the arrays into OrderItemRequestBody items and posts one OrderRequestBody stamped with the
 * current time through trackingService. A missing session or array fails the work, a
 * non-successful response asks for a retry, and the fifth run gives up.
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
import ru.ralvara.feature.retail.rocket.services.request.LinkRequestBody
import ru.ralvara.feature.retail.rocket.services.request.OrderItemRequestBody
import ru.ralvara.feature.retail.rocket.services.request.OrderRequestBody

class TrackOrderWorker(appContext: Context, params: WorkerParameters) :
        CoroutineWorker(appContext, params) {

  @Inject
  lateinit var trackingService: TrackingService

  @Inject
  lateinit var appPrefs: AppPreferences

  override suspend fun doWork(): Result {
    RocketWorkerDispatcher.getInstance().dispatchTrackOrder(this)

    if (runAttemptCount > 3) {
      Logger.log(
              "To many failed attempts for "
                      + TrackOrderWorker::class.java.simpleName
      )
      return Result.failure()
    }

    val productIds = inputData.getIntArray(KEY_ORDER_BODY_PRODUCT_ID)
    val quantities = inputData.getIntArray(KEY_ORDER_BODY_QUANTITY)
    val prices = inputData.getDoubleArray(KEY_ORDER_BODY_PRICE)
    // A missing transaction is sent as an empty string rather than failing the work, and a missing
    // stock id is sent as null.
    val transaction = inputData.getString(KEY_ORDER_BODY_TRANSACTION) ?: ""
    val stockId = inputData.getString(KEY_ORDER_BODY_STOCK_ID)
    val sessionId = inputData.getString(KEY_SESSION_ID) ?: return Result.failure()

    if (productIds == null) return Result.failure()
    if (quantities == null) return Result.failure()
    if (prices == null) return Result.failure()

    val items = mutableListOf<OrderItemRequestBody>()
    // Items are paired by position, so quantities and prices must be at least as long as
    // productIds, and any extra entries are ignored. For example, ids [5, 7], quantities [1, 2]
    // and prices [10.0, 3.5] give (5, 1, 10.0) and (7, 2, 3.5). An empty productIds sends an order
    // with no items.
    for ((i, productId) in productIds.withIndex()) {
        items += OrderItemRequestBody(productId, quantities[i], prices[i])
    }
    val orderRequestBody = OrderRequestBody(
      items.toList(), transaction, stockId,
      LinkRequestBody("session", sessionId), currentTimestamp()
    )
    val resp = trackingService.order(orderRequestBody)
    return if (resp.isSuccessful()) {
      Result.success()
    } else {
      Result.retry()
    }
  }

  companion object {
    const val KEY_ORDER_BODY_PRODUCT_ID = "product_id_retail_rocket_order_worker_body"
    const val KEY_ORDER_BODY_QUANTITY = "quantity_retail_rocket_order_worker_body"
    const val KEY_ORDER_BODY_PRICE = "price_retail_rocket_order_worker_body"
    const val KEY_ORDER_BODY_TRANSACTION = "transaction_retail_rocket_order_worker_body"
    const val KEY_ORDER_BODY_STOCK_ID = "stock_id_retail_rocket_order_worker_body"
    const val KEY_SESSION_ID = "session_id"
  }
}
