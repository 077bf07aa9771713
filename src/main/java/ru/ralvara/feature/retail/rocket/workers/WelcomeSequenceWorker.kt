/*
 * Sends a welcome-sequence request for a user's email, tied to a session, as a WorkManager job.
 * Email and session id are both required from input data and are combined with a "session" link
 * and the current timestamp into one request body. The run fails on missing input or after the
 * attempt cap, and retries on any unsuccessful response.
 */
package ru.ralvara.feature.retail.rocket.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.api.currentTimestamp
import logging.Logger
import preferences.AppPreferences
import app.rocket.dispatch.RocketWorkerDispatcher
import javax.inject.Inject
import ru.ralvara.feature.retail.rocket.services.WelcomeSequenceService
import ru.ralvara.feature.retail.rocket.services.request.LinkRequestBody
import ru.ralvara.feature.retail.rocket.services.request.WelcomeSequenceRequestBody

class WelcomeSequenceWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    @Inject lateinit var welcomeSequenceService: WelcomeSequenceService
    @Inject lateinit var appPrefs: AppPreferences

    override suspend fun doWork(): Result {
        // Injects the fields above
        RocketWorkerDispatcher.getInstance().dispatchWelcomeSequence(this)
        // runAttemptCount counts prior runs from 0, so the fifth run stops here.
        if (runAttemptCount > 3) {
            Logger.log("To many failed attempts for ${WelcomeSequenceWorker::class.java.simpleName}")
            return Result.failure()
        }
        val email = inputData.getString(USER_EMAIL_RETAIL_ROCKET_WORKER_BODY) ?: return Result.failure()
        // Unlike TrackRecomTapWorker, the session comes from the enqueued data, so it is the one
        // known when the job was scheduled.
        val sessionId = inputData.getString(SESSION_ID) ?: return Result.failure()
        val link = LinkRequestBody(
            type = "session",
            value = sessionId
        )
        val body = WelcomeSequenceRequestBody(
            link = link,
            email = email,
            timestamp = currentTimestamp(),
        )
        val response = welcomeSequenceService.welcomeSequence(body)
        return if (response.isSuccessful) {
            Result.success()
        } else {
            Result.retry()
        }
    }

    companion object {
        const val USER_EMAIL_RETAIL_ROCKET_WORKER_BODY = "user_email_retail_rocket_worker_body"
        const val SESSION_ID = "session_id"
    }
}
