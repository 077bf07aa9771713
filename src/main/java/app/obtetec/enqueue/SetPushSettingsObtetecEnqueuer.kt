/*
 * Queues a one-time SetPushSettingsObtetecWorker job that carries a push token and runs once a
 * network is connected.
 */
package app.obtetec.enqueue

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import app.obtetec.domain.SetPushSettingsEnqueuer
import app.format.getWorkManager
import ru.ralvara.feature.obtetec.workers.SetPushSettingsObtetecWorker

/**
 * obtetec: ставит в очередь WorkManager воркер настроек пушей с токеном.
 */
class SetPushSettingsObtetecEnqueuer(
    private val context: Context,
) : SetPushSettingsEnqueuer {

    override suspend fun enqueue(token: String) {
        val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // No JSON is built here: the token is stored raw under this key, and no session id is
        // sent.
        val inputData: Data = Data.Builder()
            .putString("set_push_settings_obtetec_worker_token", token)
            .build()

        val request = OneTimeWorkRequest.Builder(SetPushSettingsObtetecWorker::class.java)
            .setInputData(inputData)
            .setConstraints(constraints)
            .build()

        // Token updates from one instance run in order, so the last token enqueued is handled
        // last. A failed or cancelled earlier job is replaced rather than blocking.
        val name = SetPushSettingsObtetecEnqueuer::class.java.simpleName + hashCode()
        context.getWorkManager().enqueueUniqueWork(name, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    }
}
