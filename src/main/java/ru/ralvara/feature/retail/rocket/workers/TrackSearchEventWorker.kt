/*
 * Sends one search-phrase tracking event as WorkManager background work. doWork reads the phrase
 * and session id from the input data, builds a TrackEvent with default cookies and passes it to
 * trackingService. Missing input ends the work as a permanent failure, while a failed track call
 * asks for a retry.
 */
package ru.ralvara.feature.retail.rocket.workers

import Ai.Rocket
import Di.TrackingService
import Ei.SessionParam
import Ei.TrackEvent
import Wf.Helper
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import javax.inject.Inject
import logging.Logger
import zi.Defaults

class TrackSearchEventWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    @Inject
    lateinit var trackingService: TrackingService

    @Inject
    lateinit var helper: Helper

    override suspend fun doWork(): Result {
        Rocket.instance().attach(this)

        // runAttemptCount starts at 0, so attempts 0 to 3 run and the fifth run gives up.
        if (runAttemptCount > 3) {
            Logger.error("To many failed attempts for ${this::class.java.simpleName}")
            return Result.failure()
        }

        val searchPhrase = inputData.getString("search_phrase_retail_rocket_search_worker_body")
        val session = SessionParam("session", inputData
            .getString("session_id")
            ?: return Result.failure())
        if(searchPhrase.isNullOrBlank()) {
            return Result.failure()
        }
        val trackEvent = TrackEvent(
            action = searchPhrase,
            session = session,
            cookies = Defaults.cookies()
        )
        val result = trackingService.track(trackEvent)

        // A retry reruns doWork with a higher runAttemptCount, which the check above caps.
        return if (result.isSuccess) Result.success() else Result.retry()
    }

    companion object
}
