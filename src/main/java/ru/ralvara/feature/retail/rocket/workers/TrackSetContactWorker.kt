/*
 * Sends the signed-in user's contact details to a tracking service as background work. Each run
 * injects dependencies, stops after too many attempts, builds a request from session and app
 * preferences plus the input data's stock id, and returns retry on a failed send so WorkManager
 * runs it again.
 */
package ru.ralvara.feature.retail.rocket.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import b40.EventBus
import e40.TrackingService
import f40.ContactFlag
import f40.ContactRequest
import app.ralvara.settings.SessionStorage as KmpPreferences
import javax.inject.Inject
import logging.Logger
import preferences.AppPreferences
import a40.TimeProvider

class TrackSetContactWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    @Inject
    lateinit var trackingService: TrackingService

    @Inject
    lateinit var appPrefs: AppPreferences

    @Inject
    lateinit var kmpPrefs: KmpPreferences

    override suspend fun doWork(): Result {
        // Injection must come before any lateinit field is read, or that access throws
        // UninitializedPropertyAccessException.
        EventBus.get().inject(this)

        // runAttemptCount starts at 0, so with a limit of 3, runs with counts 0 through 3 send and
        // count 4 fails for good.
        if (runAttemptCount > FAILED_WORKER_COUNT) {
            Logger.log("To many failed attempts for ${TrackSetContactWorker::class.java.simpleName}")
            return Result.failure()
        }

        // With no current user, or a null load(), the work fails at once without retry.
        val request = ContactRequest(
            kmpPrefs.currentUser()?.id?.toString() ?: return Result.failure(),
            kmpPrefs.currentUser()?.email,
            kmpPrefs.currentUser()?.phoneNumber?.replace(" ", ""),
            inputData.getString("stock_id_retail_rocket_set_contact_worker_body"),
            appPrefs.load() ?: return Result.failure(),
            TimeProvider.now(),
            ContactFlag("true"),
        )

        return if (trackingService.sendContact(request).isSuccess()) {
            Result.success()
        } else {
            Result.retry()
        }
    }

    companion object {
        private const val FAILED_WORKER_COUNT = 3
    }
}
