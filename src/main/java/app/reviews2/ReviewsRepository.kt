package app.reviews2

import common.isProduction as isProdEnvironment
import common.mobileAppHeader
import apiresult.ApiUrls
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import logging.Logger
import api.middle.MiddleServerErrorResponseBody
import api.middle.toApiError
import app.ralvara.settings.SessionStorage as KmpPrefs
import app.api.result.AuthResult
import app.api.result.mapAndInvoke as mapResult
import api.reviews.ReviewsResponseBody
import api.reviews.toDomain
import app.reviews.model.ReviewsDto

class ReviewsRepository
    (
    private val httpClient: HttpClient,
    private val kmpPrefs: KmpPrefs
) : ReviewsApi {

    override suspend fun getPublicActivityReviews(
        activityId: Int,
        limit: Int,
        offset: Int
    ): Result2<*> = withContext(Dispatchers.IO) {
        fetchLatestReviews(activityId, limit, offset, token = null)
    }

    override suspend fun getActivityReviews(
        activityId: Int,
        limit: Int,
        offset: Int
    ): Result2<ReviewsDto> = withContext(Dispatchers.IO) {

        // The token is read once, and this same value is checked after the request to tell whether
        // the stored tokens changed meanwhile.
        val fetchCurrentToken = kmpPrefs.tokens?.accessToken

        val firstAttempt = fetchLatestReviews(activityId, limit, offset, fetchCurrentToken)
        // Throws if the coroutine was cancelled during the first request, so a cancelled call
        // never goes on to the retry.
        ensureActive()

        // The stored token was cleared while the request ran: retry without it.
        if (firstAttempt.isFailure && fetchCurrentToken != null && kmpPrefs.tokens == null) {
            // Only one retry is made, and its result is returned as is, success or failure.
            return@withContext fetchLatestReviews(
                activityId,
                limit,
                offset,
                token = null
            )
        }

        return@withContext firstAttempt
    }

    private suspend fun fetchLatestReviews(
        activityId: Int,
        limit: Int,
        offset: Int,
        token: String?
    ): Result2<ReviewsDto> {
        val path = "/api/reviews/activity/$activityId"
        // Values are turned into strings when appended, so limit 10 and offset 20 give
        // limit=10&offset=20&sortBy=date&order=desc.
        val queryParams = mapOf(
            "limit" to limit,
            "offset" to offset,
            "sortBy" to "date",
            "order" to "desc"
        )
        val requestMethod = HttpMethod.Get
        val response = try {
            val httpResponse = httpClient.request {
                method = requestMethod
                val baseUrl = if (isProdEnvironment()) ApiUrls.prodBaseUrl else ApiUrls.devBaseUrl
                header("X-Mobile-App", mobileAppHeader(null))
                Logger.log("Request: $baseUrl$path")
                val parameters = parameters {
                    queryParams.forEach { (key, value) -> append(key, value.toString()) }
                }
                url(path)
                url.parameters.appendAll(parameters)
                contentType(ContentType.Application.Json)
                // Without a token the request carries no Authorization header, which is how the
                // public and retry calls go out.
                if (token != null) {
                    bearerAuth(token)
                }
            }
            val statusCode = httpResponse.status.value
            // Branch order matters: 204 is tested before the 2xx range, so an empty body is never
            // deserialized. For example, 201 reaches Success with a parsed body, while any status
            // not listed and outside 5xx falls to Failure.
            when {
                statusCode == 204 -> AuthResult.NoContent
                statusCode in 200 until 300 ->
                    AuthResult.Success(httpResponse.status.value, httpResponse.body<ReviewsResponseBody>())
                statusCode == 307 -> AuthResult.TemporaryRedirect
                statusCode == 404 -> AuthResult.NotFound
                statusCode == 409 -> AuthResult.Conflict
                statusCode == 428 -> AuthResult.PreconditionRequired
                statusCode == 449 -> AuthResult.RetryWith
                statusCode in 500 until 600 ->
                    AuthResult.ServerError(httpResponse.body<MiddleServerErrorResponseBody>().toApiError())
                else ->
                    AuthResult.Failure(httpResponse.body<MiddleServerErrorResponseBody>().toApiError())
            }
        } catch (e: JsonConvertException) {
            AuthResult.Failure(e)
        } catch (e: UnresolvedAddressException) {
            AuthResult.NetworkError(e)
        } catch (e: IOException) {
            AuthResult.NetworkError(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AuthResult.UnknownError(e)
        }
        // The lambda converts the ReviewsResponseBody into the domain form for the returned
        // result.
        return mapResult(response) { body: ReviewsResponseBody -> body.toDomain() }
    }
}
