/*
 * Deletes the signed-in user's account with a POST to the remove-account endpoint, then ends the
 * local session if the server accepts it. The city domain and access token come from session
 * storage. The HTTP status is mapped to an API response case, which is then converted to a
 * Result2, and logout runs only when that result is a success.
 */
package app.account

import apiresult.ApiUrls as ApiHosts
import apiresult.Result2
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.serialization.JsonConvertException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import app.prefs2.LogoutUseCase
import api.middle.MiddleServerErrorResponseBody
import api.middle.toApiError
import common.isTestEnvironment
import common.mobileAppHeader
import app.ralvara.settings.SessionStorage
import app.api.result.AuthResult as ApiResponse
import app.api.result.mapAndInvoke as toResult

class RemoveAccountRepository(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage,
    private val logoutUseCase: LogoutUseCase,
) : ConfigFetcher {

    /**
     * Storage reads and the request both run on the IO dispatcher.
     */
    override suspend fun removeAccount(): Result2<Unit> = withContext(Dispatchers.IO) {
        val params = LinkedHashMap<String, String>()
        val city = kmpPrefs.getCity()
        // A missing city, or a city with no domain, falls back to a fixed domain, so the query
        // always carries a domain parameter.
        val domain = city?.domain ?: "msk.tickets.example"
        params["domain"] = domain

        // A null token is allowed, and the request is then sent without an Authorization header.
        val authToken = kmpPrefs.getTokens()?.accessToken
        val httpMethod = HttpMethod.Post

        val apiResponse: ApiResponse<Unit> = try {
            val response = httpClient.request {
                method = httpMethod
                val baseUrl = if (isTestEnvironment()) ApiHosts.testBaseUrl else ApiHosts.baseUrl
                header("X-Mobile-App", mobileAppHeader(null))
                Logger.log("Request: $baseUrl/api/users/remove/account")
                val query = parameters { params.forEach { (key, value) -> append(key, value) } }
                url("/api/users/remove/account")
                url.parameters.appendAll(query)
                contentType(ContentType.Application.Json)
                if (authToken != null) {
                    bearerAuth(authToken)
                }
            }

            // The first matching branch wins, so a 204 becomes NoContent before the 200..299 range
            // can claim it, while a 201 becomes Success.
            when (response.status.value) {
                204 -> ApiResponse.NoContent
                in 200..299 -> ApiResponse.Success(response.status.value, response.body<Unit>())
                307 -> ApiResponse.TemporaryRedirect
                404 -> ApiResponse.NotFound
                409 -> ApiResponse.Conflict
                428 -> ApiResponse.PreconditionRequired
                449 -> ApiResponse.RetryWith
                in 500..599 -> ApiResponse.ServerError(
                    response.body<MiddleServerErrorResponseBody>().toApiError()
                )
                else -> ApiResponse.Failure(
                    response.body<MiddleServerErrorResponseBody>().toApiError()
                )
            }
        } catch (e: JsonConvertException) {
            ApiResponse.Failure(e)
        } catch (e: UnresolvedAddressException) {
            // UnresolvedAddressException is an IllegalArgumentException, not an IOException, so it
            // needs its own clause to be reported as a network error.
            ApiResponse.NetworkError(e)
        } catch (e: IOException) {
            ApiResponse.NetworkError(e)
        } catch (e: CancellationException) {
            // Cancellation is rethrown ahead of the general Exception clause, so it propagates
            // instead of becoming UnknownError.
            throw e
        } catch (e: Exception) {
            ApiResponse.UnknownError(e)
        }

        val result = toResult(apiResponse) { }
        // A failed removal leaves the user signed in.
        if (result is Result2.Success) {
            logoutUseCase.logout()
        }
        result
    }

    companion object
}
