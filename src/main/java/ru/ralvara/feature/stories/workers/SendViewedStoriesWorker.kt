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
import storiesdi.StoriesComponent

class SendViewedStoriesWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    lateinit var storiesService: StoriesApi

    lateinit var appPrefs: AppPreferences

    lateinit var kmpPrefs: SessionStorage

    override suspend fun doWork(): Result =
        withContext(Dispatchers.IO) {
            // Fields are injected here, so nothing may touch them before this line.
            StoriesComponent.component().injectSendViewedStoriesWorker(this@SendViewedStoriesWorker)

            // Without a logged-in user, 0 is sent as the id.
            val token = kmpPrefs.getUser()?.id ?: 0
            val result =
                storiesService.sendViewedStories(
                    token,
                    appPrefs.getViewedStoryIds(),
                )
            when (result.isSuccessful) {
                true -> {
                    // Viewed ids are cleared only after a successful send; a retry resends the
                    // same set.
                    appPrefs.setViewedStoryIds(emptySet())
                    Result.success()
                }

                false -> Result.retry()
            }
        }
}
