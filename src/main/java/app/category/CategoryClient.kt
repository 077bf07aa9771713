package app.category

import app.ralvara.settings.SessionStorage
import io.ktor.client.HttpClient

/**
 * Overrides nothing, so every CategoryGateway member must have a default body.
 */
class CategoryClient(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage,
) : CategoryGateway {

    companion object
}
