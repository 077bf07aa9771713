/*
 * Reports that one ticket was removed from the cart. The rounded price, event id and screen URL go
 * into a RemoveFromCartRequest with the stored site session id, which is serialized with Gson and
 * queued as a one-time RemoveFromCartObtetecWorker job needing a connected network.
 */
package app.obtetec.enqueue

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import app.analytics.payload.RemoveFromCartRequest
import app.obtetec.domain.RemoveFromCartEnqueuer
import app.format.getWorkManager
import preferences.AppPreferences
import com.google.gson.Gson
import kotlin.math.roundToInt
import ru.ralvara.feature.obtetec.workers.RemoveFromCartObtetecWorker

/**
 * obtetec: ставит в очередь WorkManager воркер удаления из корзины.
 */
class RemoveFromCartObtetecEnqueuer(
    private val appPrefs: AppPreferences,
    private val gson: Gson,
    private val context: Context,
) : RemoveFromCartEnqueuer {

    override suspend fun enqueue(price: Double, eventId: Int, screenUrl: String) {
        // roundToInt rounds to the nearest integer, with ties going up, so 99.5 gives 100 and
        // 99.49 gives 99. NaN makes it throw, and values outside the Int range are clamped.
        val roundedPrice = price.roundToInt()
        // Each call describes exactly one unit. Count is fixed at 1 in both the payload and the
        // item, and the event id string fills both the offer link and the item id.
        val body = gson.toJson(
            RemoveFromCartRequest(
                data = RemoveFromCartRequest.RemoveFromCartEvent(
                    links = RemoveFromCartRequest.RemoveFromCartLinks(yandexOffer = eventId.toString()),
                    payload = RemoveFromCartRequest.RemoveFromCartPayload(
                        url = screenUrl,
                        count = 1,
                        customData = RemoveFromCartRequest.RemoveCartItem(
                            count = 1,
                            id = eventId.toString(),
                            price = roundedPrice,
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
            .putString("remove_from_cart_obtetec_worker_body", body)
            .build()

        val request = OneTimeWorkRequest.Builder(RemoveFromCartObtetecWorker::class.java)
            .setInputData(inputData)
            .setConstraints(constraints)
            .build()

        // Calls on one instance share this chain name, so their requests run in call order.
        val name = RemoveFromCartObtetecEnqueuer::class.java.simpleName + hashCode()
        context.getWorkManager().enqueueUniqueWork(name, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    }
}
