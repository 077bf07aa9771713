/*
 * Serializes an add-to-cart event to JSON and queues it for AddToCartObtetecWorker as a one-time
 * job that waits for a connected network. The event id, URL, count and ticket price go into an
 * AddToCartRequest with the stored site session id. The JSON reaches the worker as one string in
 * the job's input Data.
 */
package app.obtetec.enqueue

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import app.analytics.payload.AddToCartRequest
import app.obtetec.domain.AddToCartEnqueuer
import app.format.getWorkManager
import preferences.AppPreferences
import com.google.gson.Gson
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.feature.obtetec.workers.AddToCartObtetecWorker

/**
 * obtetec: ставит в очередь WorkManager воркер добавления в корзину.
 */
class AddToCartObtetecEnqueuer(
    private val appPrefs: AppPreferences,
    private val gson: Gson,
    private val context: Context,
) : AddToCartEnqueuer {

    override suspend fun enqueue(
        dto: CartTicketDTO,
        eventId: Int,
        performanceUrl: String,
        count: Int,
    ) {
        // The id is turned into a string once and used twice, as the offer link and as the cart
        // item id, so eventId 42 puts "42" in both places.
        val eventIdStr = eventId.toString()
        // A null ticket price is sent as 0, count appears in both the payload and the item, and a
        // missing session id becomes an empty string.
        val body = gson.toJson(
            AddToCartRequest(
                data = AddToCartRequest.CartEventData(
                    links = AddToCartRequest.CartYandexLinks(yandexOffer = eventIdStr),
                    payload = AddToCartRequest.CartPayload(
                        url = performanceUrl,
                        count = count,
                        customData = AddToCartRequest.CartItem(
                            count = count,
                            id = eventIdStr,
                            price = dto.price?.toInt() ?: 0,
                        ),
                    ),
                ),
                siteSessionId = appPrefs.siteSessionId.orEmpty(),
            )
        )

        val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val inputData: Data = Data.Builder()
            .putString("add_to_cart_obtetec_worker_body", body)
            .build()

        val request = OneTimeWorkRequest.Builder(AddToCartObtetecWorker::class.java)
            .setInputData(inputData)
            .setConstraints(constraints)
            .build()

        // The name joins the class name with this instance's hashCode. APPEND_OR_REPLACE queues
        // each request behind unfinished work of that name, so events from one instance run in
        // call order. A failed or cancelled chain is replaced instead of blocking new work.
        val name = AddToCartObtetecEnqueuer::class.java.simpleName + hashCode()
        context.getWorkManager().enqueueUniqueWork(name, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    }
}
