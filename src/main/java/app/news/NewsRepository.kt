package app.news

import api.middle.MiddleServerErrorResponseBody
import api.middle.toDomainError
import app.api.result.AuthResult
import news.NewsSource
import app.api.result.ExtraParamsBlock
import app.api.result.mapAndInvoke
import logging.Logger as AppLogger
import app.news.api.GetNewsResponseBody
import app.news.api.ScheduleChangeResponseBody
import app.news.api.toDto
import common.isTestEnvironment as isTestServer
import common.mobileAppHeader
import app.ralvara.settings.SessionStorage
import apiresult.ApiUrls
import apiresult.Result2
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.serialization.JsonConvertException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.nio.channels.UnresolvedAddressException
import news.GetNewsUseCase

/**
 * Serves both the news list and the schedule-change list from one search endpoint. Each call reads
 * the saved city from kmpPrefs to choose the domain sent with the request.
 */
class NewsRepository(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage
) : NewsSource, GetNewsUseCase {

    companion object {
        /**
         * Both fetches use this path; only the paperType parameter tells the server which kind of
         * item to return.
         */
        private const val SEARCH_URL = "/api/search"
    }

    /**
     * Runs on Dispatchers.IO and turns the HTTP status, or a thrown exception, into an AuthResult,
     * which is then passed to mapAndInvoke with toDto to build the returned Result2.
     */
    override suspend fun fetchNews(page: Int): Result2<*> = withContext(Dispatchers.IO) {
        // For page 3 this sends pageSize=30 and currentPage=3. If no city is stored, getCity()
        // gives null and the fixed default domain is sent instead.
        val extraParams = mapOf(
            "pageSize" to 30,
            "currentPage" to page,
            "paperType" to "news",
            "domain" to (kmpPrefs.getCity()?.domain ?: "msk.tickets.example")
        )
        val outcome = try {
            val response = httpClient.request {
                method = HttpMethod.Post
                // The base URL is only used for logging; the client resolves the relative path itself
                val baseUrl = if (isTestServer()) ApiUrls.testBaseUrl() else ApiUrls.prodBaseUrl()
                header("X-Mobile-App", mobileAppHeader(null))
                AppLogger.log("Request: $baseUrl$SEARCH_URL")
                val queryParams = parameters(ExtraParamsBlock(extraParams))
                url(SEARCH_URL)
                // The values go into the URL query string rather than the body. They are appended
                // after url(...) so that setting the path does not replace them.
                url.parameters.appendAll(queryParams)
                contentType(ContentType.Application.Json)
            }
            // 204 is matched before the 2xx range, so a 204 becomes RepeatRequestError and its
            // body is never read, while 200 or 201 is parsed as GetNewsResponseBody.
            when (val code = response.status.value) {
                204 -> AuthResult.RepeatRequestError
                in 200..299 -> AuthResult.HttpError(code, response.body<GetNewsResponseBody>())
                // Only 307 has its own case; any other 3xx code falls through to the else branch
                // and is read as a server error body.
                307 -> AuthResult.WrongCityError
                404 -> AuthResult.NotFoundError
                409 -> AuthResult.AlreadyRegisteredError
                428 -> AuthResult.VpnError
                449 -> AuthResult.NeedEmailError
                in 500..599 -> AuthResult.CauseError(toDomainError(response.body<MiddleServerErrorResponseBody>()))
                else -> AuthResult.ThrowableError(toDomainError(response.body<MiddleServerErrorResponseBody>()))
            }
        } catch (serDe: JsonConvertException) {
            // A body that fails to deserialize lands here, including an error body read in the 5xx
            // or else branch.
            AuthResult.ThrowableError(serDe)
        } catch (unresolvedHost: UnresolvedAddressException) {
            // UnresolvedAddressException is not an IOException, so it needs its own catch to be
            // reported as ExceptionError like other network failures.
            AuthResult.ExceptionError(unresolvedHost)
        } catch (network: IOException) {
            AuthResult.ExceptionError(network)
        } catch (cancel: CancellationException) {
            // CancellationException is an Exception subclass, so this catch must stay above the
            // generic one. Rethrowing it lets coroutine cancellation propagate instead of being
            // turned into FailureError.
            throw cancel
        } catch (other: Exception) {
            AuthResult.FailureError(other)
        }
        outcome.mapAndInvoke { it.toDto() }
    }

    /**
     * Uses the same request shape and status mapping as fetchNews, but asks for schedule_change
     * items and parses ScheduleChangeResponseBody on success.
     */
    override suspend fun fetchScheduleChanges(keyword: String?, page: Int): Result2<*> =
        withContext(Dispatchers.IO) {
            // The keyword is added only when it is non-null. For example, keyword "abc" adds
            // keyword=abc, while null adds nothing because orEmpty() yields an empty map.
            val extraParams = mapOf(
                "pageSize" to 30,
                "currentPage" to page,
                "paperType" to "schedule_change",
                "domain" to (kmpPrefs.getCity()?.domain ?: "msk.tickets.example")
            ) + keyword?.let { mapOf("keyword" to it) }.orEmpty()

            val outcome = try {

                val response = httpClient.request {
                    method = HttpMethod.Post
                    // The base URL is only used for logging; the client resolves the relative path itself
                    val baseUrl = if (isTestServer()) ApiUrls.testBaseUrl() else ApiUrls.prodBaseUrl()
                    header("X-Mobile-App", mobileAppHeader(null))
                    AppLogger.log("Request: $baseUrl$SEARCH_URL")
                    val queryParams = parameters(ExtraParamsBlock(extraParams))
                    url(SEARCH_URL)
                    url.parameters.appendAll(queryParams)
                    contentType(ContentType.Application.Json)
                }
                // Status handling repeats fetchNews case for case; only the body type read for 2xx
                // codes differs.
                when (val code = response.status.value) {
                    204 -> AuthResult.RepeatRequestError
                    in 200..299 -> AuthResult.HttpError(code, response.body<ScheduleChangeResponseBody>())
                    307 -> AuthResult.WrongCityError
                    404 -> AuthResult.NotFoundError
                    409 -> AuthResult.AlreadyRegisteredError
                    428 -> AuthResult.VpnError
                    449 -> AuthResult.NeedEmailError
                    in 500..599 -> AuthResult.CauseError(toDomainError(response.body<MiddleServerErrorResponseBody>()))
                    else -> AuthResult.ThrowableError(toDomainError(response.body<MiddleServerErrorResponseBody>()))
                }
            } catch (serDe: JsonConvertException) {
                AuthResult.ThrowableError(serDe)
            } catch (unresolvedHost: UnresolvedAddressException) {
                AuthResult.ExceptionError(unresolvedHost)
            } catch (network: IOException) {
                AuthResult.ExceptionError(network)
            } catch (cancel: CancellationException) {
                // This is the same rethrow as in fetchNews, kept ahead of the generic Exception
                // catch for the same reason.
                throw cancel
            } catch (other: Exception) {
                AuthResult.FailureError(other)
            }
            outcome.mapAndInvoke { it.toDto() }
        }
}
