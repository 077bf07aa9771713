/*
 * Uploads the locally stored viewed story ids. On the IO dispatcher it injects its fields, sends
 * the user id with the ids, then drops only the sent ids on success so that ids added meanwhile
 * wait for the next run. A failed response asks WorkManager to retry.
 */
package ru.ralvara.feature.stories.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import preferences.AppPreferences
import app.ralvara.settings.SessionStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storiesapi.StoriesApi
import app.stories4.StoriesComponent2
import javax.inject.Inject

class SendViewedStoriesWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    @Inject
    lateinit var storiesService: StoriesApi

    @Inject
    lateinit var appPrefs: AppPreferences

    @Inject
    lateinit var kmpPrefs: SessionStorage

    override suspend fun doWork(): Result =
        withContext(Dispatchers.IO) {
            // Must run before any lateinit field is read, or reading one throws.
            StoriesComponent2.get().inject(this@SendViewedStoriesWorker)

            // Without a stored user the id sent is 0.
            val token = kmpPrefs.getUser()?.id ?: 0
            val sentIds = appPrefs.getViewedStoryIds()
            val result =
                storiesService.sendViewedStories(
                    token,
                    sentIds,
                )
            // Retry leaves stored ids untouched.
            when (result.isSuccessful) {
                true -> {
                    // Sent ids are removed only after a successful send; a retry resends them.
                    appPrefs.setViewedStoryIds(appPrefs.getViewedStoryIds() - sentIds)
                    Result.success()
                }

                false -> Result.retry()
            }
        }
}
