package subscriptions

import app.ralvara.settings.SessionStorage
import io.ktor.client.HttpClient

/** Bound as SubscriptionSource in CoreModule's factoryModule. */
class SubscriptionRepository(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage,
) : SubscriptionSource
