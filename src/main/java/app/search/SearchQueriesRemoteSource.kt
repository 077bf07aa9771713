/*
 * Saves a named search for the current user by POSTing the title and query text to the backend,
 * then turns the outcome into an AuthResult value. The one method reads the city domain and access
 * token from session storage and builds a JSON request with a domain query parameter and an
 * optional bearer token. It then maps the status code to a result case. Transport and parsing
 * failures become error results, while cancellation is rethrown.
 */
package app.search

import apiresult.ApiUrls
import common.isTestEnvironment as isDebug
import common.mobileAppHeader
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.serialization.JsonConvertException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException
import api.middle.MiddleServerErrorResponseBody
import api.middle.toApiError
import api.request.SavedSearchesRequestBody
import app.api.result.AuthResult as ApiResult
import app.api.result.mapAndInvoke
import app.ralvara.settings.SessionStorage
import logging.Logger

class SearchQueriesRemoteSource(
    private val httpClient: HttpClient,
    private val kmpPreferences: SessionStorage,
) : SearchQueriesDataSource {

    /**
     * Runs on Dispatchers.IO, and both session reads happen before the request is built.
     */
    override suspend fun searchQueries(text: String, title: String) = withContext(Dispatchers.IO) {
        val defaultDomain: String = "msk.ticketshop.example"
        // Uses the default domain when no city is stored or the city has no domain.
        val domain = kmpPreferences.getCity()?.domain ?: defaultDomain
        val body = SavedSearchesRequestBody(name = title, query = text)
        val query = mapOf("domain" to domain)
        val path = "/api/users/searchQueries"
        val token = kmpPreferences.getTokens()?.accessToken
        val methodrrr = HttpMethod.Post
        val response = try {
            val httpResponse = httpClient.request {
                method = methodrrr
                val baseUrl = if (isDebug()) ApiUrls.debugBaseUrl else ApiUrls.releaseBaseUrl
                header("X-Mobile-App", mobileAppHeader(null))
                Logger.log("Request: $baseUrl/api/users/searchQueries")
                val params = parameters {
                    query.forEach { (key, value) -> append(key, value) }
                }
                url(path)
                setBody(body)
                url.parameters.appendAll(params)
                contentType(ContentType.Application.Json)
                token?.let {
                    bearerAuth(it)
                }
            }
            // 204 is matched before the 200..299 range, so it gives NoContent, while 201 gives
            // Success(201, Unit). Unlisted 3xx and 4xx codes fall to else and have their body
            // parsed as an error.
            when (val code = httpResponse.status.value) {
                204 -> ApiResult.NoContent
                in 200..299 -> ApiResult.Success(httpResponse.status.value, httpResponse.body<Unit>())
                307 -> ApiResult.Redirect
                404 -> ApiResult.NotFound
                409 -> ApiResult.Conflict
                428 -> ApiResult.PreconditionRequired
                449 -> ApiResult.RetryWith
                in 500..599 -> ApiResult.ServerError(
                    httpResponse.body<MiddleServerErrorResponseBody>().toApiError()
                )
                else -> ApiResult.ClientError(
                    httpResponse.body<MiddleServerErrorResponseBody>().toApiError()
                )
            }
        } catch (e: JsonConvertException) {
            // Raised when a body cannot be converted, such as an error body that does not match
            // the expected shape.
            ApiResult.ClientError(e)
        } catch (e: UnresolvedAddressException) {
            ApiResult.NetworkError(e)
        } catch (e: IOException) {
            ApiResult.NetworkError(e)
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of being caught as
            // UnknownError below.
            throw e
        } catch (e: Exception) {
            ApiResult.UnknownError(e)
        }
        mapAndInvoke(response) { }
    }

    companion object {

    }
}
