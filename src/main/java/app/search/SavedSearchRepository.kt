/*
 * Fetches the user's saved searches over HTTP on the IO dispatcher and turns the outcome into an
 * ApiResult. SavedSearchRepository reads the city domain and access token from SessionStorage and
 * sends a GET with them. It then maps the response status, or any thrown exception, to one
 * ApiResult case and converts decoded bodies into saved searches through toSavedSearch.
 */
package app.search

import api.middle.MiddleServerErrorResponseBody
import api.middle.toApiError
import app.api.result.AuthResult as ApiResult
import app.api.result.mapAndInvoke as mapSuccess
import app.ralvara.settings.SessionStorage
import apiresult.ApiUrls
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import common.isTestEnvironment
import common.mobileAppHeader
import savedsearches.SavedSearchResponseBody
import savedsearches.toSavedSearch

class SavedSearchRepository(
    private val httpClient: HttpClient,
    private val kmpPreferences: SessionStorage
) : GetSavedSearchesUseCase {

    companion object {
        private const val DEFAULT_DOMAIN = "msk.tickets.example"
        private const val SEARCH_QUERIES_PATH = "/api/users/searchQueries"
    }

    override suspend fun execute() = withContext(Dispatchers.IO) {
        // A missing city, or a city without a domain, falls back to DEFAULT_DOMAIN, so the request
        // always carries a domain query parameter.
        val domain = kmpPreferences.city?.domain ?: DEFAULT_DOMAIN
        val params = mapOf("domain" to domain)
        // When no token is stored, the request is still sent, only without bearer auth.
        val token = kmpPreferences.tokens?.accessToken

        val result: ApiResult<List<SavedSearchResponseBody>> = try {
            val response = httpClient.request {
                method = HttpMethod.Get
                // Base URL is only used for the log line
                val baseUrl = if (isTestEnvironment()) ApiUrls.testBaseUrl() else ApiUrls.prodBaseUrl()
                header("X-Mobile-App", mobileAppHeader(null))
                Logger.log("Request: $baseUrl$SEARCH_QUERIES_PATH")
                val queryParameters = parameters {
                    params.forEach { (key, value) -> append(key, value) }
                }
                url(SEARCH_QUERIES_PATH)
                url.parameters.appendAll(queryParameters)
                contentType(ContentType.Application.Json)
                if (token != null) {
                    bearerAuth(token)
                }
            }

            // 204 is matched before the 2xx range, so an empty response yields NoContent and its
            // body is never decoded. A 200, by contrast, decodes the list.
            when (response.status.value) {
                204 -> ApiResult.NoContent
                in 200 until 300 -> ApiResult.Success(
                    response.status.value,
                    response.body<List<SavedSearchResponseBody>>()
                )
                307 -> ApiResult.Redirect
                404 -> ApiResult.NotFound
                409 -> ApiResult.Conflict
                428 -> ApiResult.PreconditionRequired
                449 -> ApiResult.RetryWith
                in 500 until 600 -> ApiResult.ServerError(
                    response.body<MiddleServerErrorResponseBody>().toApiError()
                )
                else -> ApiResult.Error(
                    response.body<MiddleServerErrorResponseBody>().toApiError()
                )
            }
        } catch (e: JsonConvertException) {
            // Also reached when a 5xx or other error body fails to decode as
            // MiddleServerErrorResponseBody, so such a response ends as Error rather than
            // ServerError.
            ApiResult.Error(e)
        } catch (e: UnresolvedAddressException) {
            // UnresolvedAddressException has its own clause, so a failed host lookup also ends as
            // NetworkError.
            ApiResult.NetworkError(e)
        } catch (e: IOException) {
            ApiResult.NetworkError(e)
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the catch-all, so a cancelled coroutine stops
            // instead of being reported as UnknownError.
            throw e
        } catch (e: Exception) {
            ApiResult.UnknownError(e)
        }

        // Each decoded SavedSearchResponseBody is converted through toSavedSearch, so callers
        // receive saved searches rather than raw response bodies.
        result.mapSuccess { list ->
            list.map { toSavedSearch(it) }
        }
    }
}
