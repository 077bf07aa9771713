/*
 * Repository holding an HTTP client and session storage for the HttpPrefsApi contract.
 */
package repository

import app.ralvara.settings.SessionStorage
import io.ktor.client.HttpClient

class HttpPrefsRepository(
    val httpClient: HttpClient,
    val kmpPrefs: SessionStorage,
) : HttpPrefsApi {
    companion object
}
