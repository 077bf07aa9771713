/*
 * Implements AuthSocialsRepository around an HTTP client, session storage and a private coroutine
 * mutex.
 */
package app.auth2

import app.ralvara.settings.SessionStorage
import io.ktor.client.HttpClient
import kotlinx.coroutines.sync.Mutex

class AuthSocialsCache(private val httpClient: HttpClient, private val kmpPrefs: SessionStorage) :
    AuthSocialsRepository {

    private val mutex = Mutex()

    companion object
}
