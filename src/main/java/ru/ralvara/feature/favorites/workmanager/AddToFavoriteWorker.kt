/*
 * Runs ToggleUserFavoriteUseCase.toggle with isFavorite = false for the event id and type in the
 * work input. A successful Result2 becomes WorkManager success, and any Result2.Failure becomes a
 * retry. Fields are injected at the start of each run.
 */
package ru.ralvara.feature.favorites.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import apiresult.Result2
import apiresult.map
import app.favorites.ToggleUserFavoriteUseCase
import preferences.AppPreferences
import favorites.di.FavoriteWorkerComponent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddToFavoriteWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    @Inject
    lateinit var toggleUserFavoriteUseCase: ToggleUserFavoriteUseCase

    @Inject
    lateinit var eventTracker: AppPreferences

    override suspend fun doWork(): Result =
        withContext(Dispatchers.IO) {
            // This must come before the use case is used, because the lateinit fields stay unset
            // until this call fills them.
            FavoriteWorkerComponent.getComponent().injectAddToFavoriteWorker(this@AddToFavoriteWorker)
            // A missing key yields -1, and the id and type are passed to toggle without any check.
            val eventId = inputData.getInt("event_id_key", -1)
            val eventType = inputData.getInt("event_type_key", -1)
            // Any failure is retried later
            when (val result = toggleUserFavoriteUseCase.toggle(isFavorite = false, eventId = eventId, eventType = eventType).map { Result.success() }) {
                is Result2.Success -> result.value
                is Result2.Failure -> Result.retry()
            }
        }

    companion object
}
