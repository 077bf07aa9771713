/*
 * Sends a saved search (an id and a name) to the backend as a JSON POST and turns the HTTP status
 * or any thrown exception into an AuthResult. invoke delegates to addSearchQuery, so both
 * interfaces share one request path. Session storage supplies the city domain, sent as a query
 * parameter, and an optional access token for bearer auth. The whole call runs on Dispatchers.IO,
 * cancellation is rethrown rather than wrapped, and the result passes through mapAndInvoke.
 */
package app.search

import api.middle.MiddleServerErrorResponseBody
import api.middle.toDomain
import api.request.SavedSearchesRequestBody
import apiresult.ApiUrls
import app.api.result.AuthResult
import app.api.result.mapAndInvoke
import search.SearchQuerySource
import app.ralvara.settings.SessionStorage
import common.isTestEnvironment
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
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

class SearchQueryRepository(
    private val httpClient: HttpClient,
    private val kmpPreferences: SessionStorage
) : SearchQuerySource, EditSearchUseCase {

    /**
     * The edit use case sends exactly the same POST as adding, with the id and name passed
     * straight through.
     */
    override suspend fun invoke(searchId: Int, searchName: String) = addSearchQuery(searchId, searchName)

    override suspend fun addSearchQuery(
        p: Int, q: String
    ) = withContext(Dispatchers.IO){
        // Falls back to a fixed domain when no city is stored, so the domain query parameter is
        // always sent.
        val domain = kmpPreferences.city?.domain ?: "default.example"
        val body = SavedSearchesRequestBody(p, q)
        val queryParams = mapOf("domain" to domain)
        val requestMethod = HttpMethod.Post
        // A null token means bearerAuth below is skipped and the request goes out without an
        // Authorization header.
        val authToken = kmpPreferences.tokens?.accessToken
        val response = try {
            val httpResponse = httpClient.request {
                method = requestMethod
                // baseUrl feeds only the log message; the request itself is given just a path by
                // url below.
                val baseUrl = if (isTestEnvironment()) ApiUrls.testBaseUrl else ApiUrls.prodBaseUrl
                header("X-Mobile-App", mobileAppHeader(null))
                Logger.log("Request: $baseUrl/api/users/searchQueries")
                val params = parameters {
                    queryParams.forEach { (key, value) -> append(key, value) }
                }
                url("/api/users/searchQueries")
                setBody(body)
                url.parameters.appendAll(params)
                contentType(ContentType.Application.Json)
                authToken?.let { bearerAuth(it) }
            }
            // 204 is matched before the general 2xx range
            when (httpResponse.status.value) {
                // For example, status 201 skips this branch and lands in the 200..299 range, where
                // the body is read as Unit.
                204 -> AuthResult.RepeatRequestError
                in 200..299 -> AuthResult.HttpError(
                    httpResponse.status.value,
                    httpResponse.body<Unit>()
                )
                // Each listed code maps to its own result; for example, 409 gives
                // AlreadyRegisteredError, while an unlisted 403 reaches else and its body is
                // parsed as a server error body.
                307 -> AuthResult.WrongCityError
                404 -> AuthResult.NotFoundError
                409 -> AuthResult.AlreadyRegisteredError
                428 -> AuthResult.VpnError
                449 -> AuthResult.NeedEmailError
                in 500..599 -> AuthResult.CauseError(
                    httpResponse.body<MiddleServerErrorResponseBody>().toDomain()
                )
                else -> AuthResult.ThrowableError(
                    httpResponse.body<MiddleServerErrorResponseBody>().toDomain()
                )
            }
        } 
        catch (e: JsonConvertException) { AuthResult.ThrowableError(e) }
        catch (e: UnresolvedAddressException) { AuthResult.ExceptionError(e) }
        catch (e: IOException) { AuthResult.ExceptionError(e) }
        catch (e: CancellationException) { throw e }
        catch (e: Exception) { AuthResult.FailureError(e) }
        // mapAndInvoke gets an empty handler, and its value becomes the function's result.
        mapAndInvoke(response){}
    }

    companion object
}
