/*
 * Turns a placed order into a PurchaseOrder payload and queues it for MadeOdredObtetecWorker,
 * which runs once a network is connected. Buyer name and email come from the stored user and the
 * session id from app preferences. Each ticket becomes one product, priced by the ticket and
 * titled from its matching event.
 */
package app.obtetec.enqueue

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import app.analytics.payload.PurchaseOrder
import app.obtetec.domain.MadeOrderEnqueuer
import app.format.getWorkManager
import preferences.AppPreferences
import app.ralvara.settings.SessionStorage
import com.google.gson.Gson
import ru.ralvara.core.domain.orders.OrderHistoryDTO
import ru.ralvara.feature.obtetec.workers.MadeOdredObtetecWorker

/**
 * obtetec: ставит в очередь WorkManager воркер оформленного заказа.
 * kmpPrefs.getUser() подставляет имя/email покупателя в PurchaseOrder.
 */
class MadeOrderObtetecEnqueuer(
    private val appPrefs: AppPreferences,
    private val kmpPrefs: SessionStorage,
    private val gson: Gson,
    private val context: Context,
) : MadeOrderEnqueuer {

    override suspend fun enqueue(dto: OrderHistoryDTO) {
        // getUser() is read three times. With no stored user, both the name and the email end up
        // as empty strings.
        val firstName = kmpPrefs.getUser()?.firstName
        val lastName  = kmpPrefs.getUser()?.lastName.orEmpty()
        // A name is built only when a first name exists. "Anna" with no last name gives "Anna "
        // with a trailing space, while a last name alone gives an empty name.
        val fullName  = if (firstName != null) "$firstName $lastName" else ""
        val email     = kmpPrefs.getUser()?.email.orEmpty()

        // The order price is the sum of each ticket's price after toInt(), so it matches the
        // product prices below. Tickets priced 100 and 250 give 350.
        val body = gson.toJson(
            PurchaseOrder(
                id = dto.id.toString(),
                email = email,
                name = fullName,
                price = dto.tickets.sumOf { t -> t.price.toInt() },
                productList = dto.tickets.mapIndexed { i, tickets ->
                    val event = dto.event.firstOrNull { it.id == tickets.eventId }
                    // Products are keyed by ticket index, so two tickets for one event become keys
                    // 0 and 1, each with count 1. A ticket with no matching event gets id 0 and an
                    // empty image and title.
                    i to PurchaseOrder.Product(
                        count = 1,
                        id = event?.id ?: 0,
                        imageUrl = event?.posterImage.orEmpty(),
                        price = tickets.price.toInt(),
                        title = event?.title.orEmpty(),
                    )
                }.toMap(),
                siteSessionId = appPrefs.siteSessionId.orEmpty(),
            )
        )

        val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // WorkManager caps serialized Data at 10240 bytes, and build() throws when the body is
        // larger, so orders with many tickets can hit this limit.
        val inputData: Data = Data.Builder()
            .putString("made_order_obtetec_worker_body", body)
            .build()

        val request = OneTimeWorkRequest.Builder(MadeOdredObtetecWorker::class.java)
            .setInputData(inputData)
            .setConstraints(constraints)
            .build()

        val name = MadeOrderObtetecEnqueuer::class.java.simpleName + hashCode()
        context.getWorkManager().enqueueUniqueWork(name, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    }
}
