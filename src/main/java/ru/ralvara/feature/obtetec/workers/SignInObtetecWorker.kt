/*
 * Signs in to the analytics API in the background. The input body goes to setupApi, and on a
 * successful reply with a body, the converted session key is saved to AppPreferences, where
 * SetPushSettingsObtetecWorker reads it. Failed or empty replies retry with no attempt cap, and a
 * missing input body fails at once.
 */
package ru.ralvara.feature.obtetec.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.analytics.FlockApi
import app.nordetro.ObtetecComponent2
import javax.inject.Inject
import preferences.AppPreferences
import app.session2.toSessionKey

class SignInObtetecWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    @Inject
    lateinit var appPrefs: AppPreferences
    @Inject
    lateinit var obtetecService: FlockApi

    override suspend fun doWork(): Result {
        // Sets appPrefs and obtetecService; it must run before either is used.
        ObtetecComponent2.get().inject(this)

        return inputData.getString("sign_in_obtetec_worker_body")?.let {
            val resp = obtetecService.setupApi(it)
            val body = resp.body()

            when {
                // A successful reply with a null body is also retried.
                resp.isSuccessful && body != null -> {
                    val session = body.toSessionKey()
                    appPrefs.sessionKey = session.key
                    Result.success()
                }
                else -> Result.retry()
            }
        } ?: Result.failure()
    }

    companion object
}
