/*
 * Fetches the layout kit from the content API on the IO dispatcher and keeps only its social
 * sign-in options. The request names the stored city's domain. A successful list is written to
 * session storage, while a failure is logged and passed back, so callers see only success or the
 * error.
 */
package app.auth2

import auth.api.LayoutKitResponseBody
import auth.api.toLayoutKitDTO
import app.api.result.mapAndInvoke
import app.api.result.post
import app.ralvara.settings.SessionStorage
import apiresult.Result2
import ru.ralvara.kmp.domain.auth.AuthSocialDTO
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("FunctionWithMoreThanThreeNestedBlocks")
class LayoutKitLoader(private val httpClient: HttpClient, private val kmpPrefs: SessionStorage) : SessionDataSource {

    /**
     * Returns Success(Unit) once the list is stored, so callers read the list from session
     * storage, not from this result.
     */
    override suspend fun loadAuthSocials(): Result2<Unit> {
        return withContext(Dispatchers.IO) {
            val requestParams: MutableMap<String, String> = mutableMapOf()

            // With no stored city, the request falls back to a fixed default domain.
            requestParams["domain"] = kmpPrefs.getCity()?.domain ?: "city.tickets.example"

            val authResult = httpClient.post<LayoutKitResponseBody, Map<String, String>>(
                url = "/api/content/layout-kit",
                body = requestParams
            )

            val result = mapAndInvoke(authResult) { model ->
                val result = model.toLayoutKitDTO()
                result.layout.settings.authSocials
            }

            if (result is Result2.Success) {
                saveAuthSocials(result.requireValue())
            }

            if (result is Result2.Failure) {
                val error = result.error
                Napier.e { "[ERROR]: ${error.cause}" }
            }

            return@withContext if (result.isSuccess) {
                Result2.Success(Unit)
            } else {
                // The error is wrapped again because result carries the list type, while this
                // method returns Result2<Unit>.
                Result2.Failure(result.requireError())
            }
        }
    }

    private fun saveAuthSocials(authSocials: List<AuthSocialDTO>) {
        kmpPrefs.setAuthSocials(authSocials)
    }

    companion object
}
