/*
 * Links the device's push token to the analytics session. It retries until AppPreferences holds
 * both a push token and a session key, then posts a JSON PushRegistrationRequest and keeps any
 * returned requestId. SignInObtetecWorker writes the session key, and this job has no attempt cap,
 * so it keeps retrying until sign-in has stored it.
 */
package ru.ralvara.feature.obtetec.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.analytics.FlockApi
import com.google.gson.Gson
import app.nordetro.ObtetecComponent2
import javax.inject.Inject
import app.analytics.payload.PushRegistrationRequest
import preferences.AppPreferences

class SetPushSettingsObtetecWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    @Inject
    lateinit var appPrefs: AppPreferences
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var obtetecService: FlockApi

    override suspend fun doWork(): Result {
        ObtetecComponent2.get().inject(this)

        val pushToken = appPrefs.pushToken

        // The stored push token only gates the run; the token actually sent comes from the input
        // data.
        return if (pushToken.isNullOrBlank()) {
            Result.retry()
        } else {
            val token = inputData.getString("set_push_settings_obtetec_worker_token") ?: return Result.failure()
            val sessionKey = appPrefs.sessionKey ?: return Result.retry()

            // An input token abc is sent as TOKEN_PREFIX followed by abc.
            val body = gson.toJson(PushRegistrationRequest(token = "$TOKEN_PREFIX${token}", siteSessionId = sessionKey))
            val resp = obtetecService.attachPushToSession(body)

            when {
                resp.isSuccessful -> {
                    resp.body()?.requestId?.let {
                        appPrefs.requestId = it
                    }
                    Result.success()
                }
                else -> Result.retry()
            }
        }
    }

    companion object {

        private const val TOKEN_PREFIX = "https://android.googleapis.com/gcm/send/"
    }
}
