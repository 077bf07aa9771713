/*
 * Sends a DELETE request that removes one saved search query and turns the HTTP status, or any
 * thrown exception, into an AuthResult. The request takes its domain from the stored city, its
 * bearer token from the stored tokens, and the query id from a JSON body. All of this runs on the
 * IO dispatcher, and the result then goes through ResultMapper.mapAndInvoke, whose value the
 * method returns.
 */
package app.search

import apiresult.ApiUrls
import common.DeviceInfo
import common.NetworkUtils
import api.request.SavedSearchesRequestBody
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.serialization.JsonConvertException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.result.AuthResult
import app.api.result.ResultMapper
import api.middle.ErrorMapper
import api.middle.MiddleServerErrorResponseBody
import app.ralvara.settings.SessionStorage
import logging.Logger
import java.io.IOException
import java.nio.channels.UnresolvedAddressException

/**
 * City and tokens are read from session storage on every call, so each request uses the current
 * session values.
 */
class SearchQueryRemoteSource(
    private val httpClient: HttpClient,
    private val kmpPreferences: SessionStorage
) : SearchQueryDataSource {

    override suspend fun deleteSearchQuery(queryId: Int) = withContext(Dispatchers.IO) {
        val city = kmpPreferences.getCity()
        // When no city is stored, or its domain is null, this fixed default domain is sent
        // instead.
        val domain = city?.domain ?: "msk.ticketservice.example"
        val body = SavedSearchesRequestBody(queryId)
        val path = "/api/users/searchQueries"
        val params = mapOf("domain" to domain)
        val method = HttpMethod.Delete
        // Null when no tokens are stored, in which case the request carries no Authorization
        // header.
        val token: String? = kmpPreferences.getTokens()?.accessToken
        val result = try {
            val response: HttpResponse = httpClient.request {
                this.method = method
                // The base URL is only logged; the request itself uses the relative path
                val urlString = if (NetworkUtils.usePrimaryBaseUrl()) {
                    ApiUrls.primaryBaseUrl()
                } else {
                    ApiUrls.secondaryBaseUrl()
                }
                header("X-Mobile-App", DeviceInfo.mobileAppHeader(null))
                Logger.log("Request: $urlString$path")
                val queryParameters = parameters {
                    params.forEach { (key, value) -> append(key, value) }
                }
                url(path)
                setBody(body)
                // The domain is added as a query parameter after the relative path is set.
                url.parameters.appendAll(queryParameters)
                contentType(ContentType.Application.Json)
                token?.let { bearerAuth(it) }
            }
            // Branch order matters here: 204 is matched before the 200..299 range, so 204 gives
            // RepeatRequestError, while 200 gives HttpError carrying that status.
            when (response.status.value) {
                204 -> AuthResult.RepeatRequestError
                in 200..299 -> AuthResult.HttpError(
                    response.status.value,
                    response.body<Unit>()
                )

                404 -> AuthResult.NotFoundError
                307 -> AuthResult.WrongCityError
                409 -> AuthResult.AlreadyRegisteredError
                428 -> AuthResult.VpnError
                449 -> AuthResult.NeedEmailError
                in 500..599 -> AuthResult.CauseError(
                    ErrorMapper.toDomain(
                        response.body<MiddleServerErrorResponseBody>()
                    )
                )

                else -> AuthResult.ThrowableError(
                    ErrorMapper.toDomain(
                        response.body<MiddleServerErrorResponseBody>()
                    )
                )
            }
        } catch (jsonError: JsonConvertException) {
            // Lands here when a response body cannot be decoded, for example a 5xx body that does
            // not fit MiddleServerErrorResponseBody.
            AuthResult.ThrowableError(jsonError)
        } catch (notFoundHost: UnresolvedAddressException) {
            AuthResult.ExceptionError(notFoundHost)
        } catch (jsonError: IOException) {
            AuthResult.ExceptionError(jsonError)
        } catch (error: Exception) {
            // Any exception not caught by the more specific handlers above becomes a FailureError,
            // so callers get a result value instead of an exception.
            AuthResult.FailureError(error)
        }
        ResultMapper.mapAndInvoke(result) { }
    }

    companion object
}
