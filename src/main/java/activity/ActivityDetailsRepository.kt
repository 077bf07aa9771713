package activity

import app.ralvara.settings.SessionStorage
import io.ktor.client.HttpClient
import activities.ActivityDataSource

/** Bound as ActivityDetailsSource in CoreModule's factoryModule. */
class ActivityDetailsRepository(
    private val kmpPrefs: SessionStorage,
    private val httpClient: HttpClient,
) : ActivityDetailsSource, ActivityDataSource
