/*
 * Reports a category selection. The category string becomes the category link of a
 * CategoryVisitRequest, which is serialized with Gson together with the stored site session id and
 * queued as a one-time SelectCategoryObtetecWorker job that runs once a network is connected.
 */
package app.obtetec.enqueue

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import app.analytics.payload.CategoryVisitRequest
import app.obtetec.domain.SelectCategoryEnqueuer
import app.format.getWorkManager
import preferences.AppPreferences
import com.google.gson.Gson
import ru.ralvara.feature.obtetec.workers.SelectCategoryObtetecWorker

/**
 * obtetec: ставит в очередь WorkManager воркер выбора категории.
 */
class SelectCategoryObtetecEnqueuer(
    private val appPrefs: AppPreferences,
    private val gson: Gson,
    private val context: Context,
) : SelectCategoryEnqueuer {

    override suspend fun enqueue(category: String) {
        // The category is passed through unchanged. The payload URL is always empty because this
        // method receives no URL.
        val body = gson.toJson(
            CategoryVisitRequest(
                data = CategoryVisitRequest.CategoryVisitEvent(
                    links = CategoryVisitRequest.CategoyVisitLinks(yandexCategory = category),
                    payload = CategoryVisitRequest.CategoryVisitPayload(url = ""),
                ),
                siteSessionId = appPrefs.siteSessionId.orEmpty(),
            )
        )

        val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val inputData: Data = Data.Builder()
            .putString("category_select_obtetec_worker_body", body)
            .build()

        val request = OneTimeWorkRequest.Builder(SelectCategoryObtetecWorker::class.java)
            .setInputData(inputData)
            .setConstraints(constraints)
            .build()

        // The name depends on this instance's hashCode. Separate enqueuer instances therefore get
        // separate chains that may run in parallel, while calls on one instance are appended in
        // order.
        val name = SelectCategoryObtetecEnqueuer::class.java.simpleName + hashCode()
        context.getWorkManager().enqueueUniqueWork(name, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    }
}
