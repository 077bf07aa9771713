/*
 * Records that an event was opened. The event id and performance URL are wrapped in an
 * ItemVisitRequest with the stored site session id, serialized with Gson, and queued as a one-time
 * EventVisitObtetecWorker job that needs a connected network.
 */
package app.obtetec.enqueue

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import app.analytics.payload.ItemVisitRequest
import app.obtetec.domain.EventVisitEnqueuer
import app.format.getWorkManager
import preferences.AppPreferences
import com.google.gson.Gson
import ru.ralvara.feature.obtetec.workers.EventVisitObtetecWorker

/**
 * obtetec: ставит в очередь WorkManager воркер посещения события.
 */
class EventVisitObtetecEnqueuer(
    private val appPrefs: AppPreferences,
    private val gson: Gson,
    private val context: Context,
) : EventVisitEnqueuer {

    override suspend fun enqueue(eventId: Int, performanceUrl: String) {
        // The event id goes only into the offer link, as a string, and a null session id is sent
        // as an empty string.
        val body = gson.toJson(
            ItemVisitRequest(
                data = ItemVisitRequest.ItemVisitEvent(
                    links = ItemVisitRequest.ItemVisitLinks(yandexOffer = eventId.toString()),
                    payload = ItemVisitRequest.ItemVisitPayload(url = performanceUrl),
                ),
                siteSessionId = appPrefs.siteSessionId.orEmpty(),
            )
        )

        val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val inputData: Data = Data.Builder()
            .putString("event_visit_obtetec_worker_body", body)
            .build()

        val request = OneTimeWorkRequest.Builder(EventVisitObtetecWorker::class.java)
            .setInputData(inputData)
            .setConstraints(constraints)
            .build()

        // The per-instance unique name plus APPEND_OR_REPLACE makes visits from one enqueuer
        // instance run one after another, in the order enqueue was called.
        val name = EventVisitObtetecEnqueuer::class.java.simpleName + hashCode()
        context.getWorkManager().enqueueUniqueWork(name, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    }
}
