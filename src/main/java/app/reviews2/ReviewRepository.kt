/*
 * Sends an activity review for the signed-in session and returns the outcome as a Result.
 * submitReview reads the stored tokens, builds the request body and posts it once with bearer
 * auth. A non-success status becomes a failure through mapResponse. If the tokens are gone by
 * then, it instead becomes the same 401-shaped failure that emptyResult gives for a missing
 * session. Cancellation is rethrown, and any other exception becomes a failure.
 */
package app.reviews2

import api.ApiException
import common.mobileAppHeader as userAgentSuffix
import apiresult.Result2 as Result
import apiresult.toAppError
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.retry
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.reviews.ReviewTargetBody
import api.reviews.SubmitActivityReviewErrorBody
import api.reviews.SubmitActivityReviewRequestBody
import api.reviews.SubmitActivityReviewResponseBody
import api.reviews.toDomain
import app.reviews.model.ReviewStatus
import app.ralvara.settings.SessionStorage
import java.util.concurrent.CancellationException
import reviews.SendReviewUseCase

class ReviewRepository(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage
) : ReviewApi, SendReviewUseCase {

    override suspend fun submitReview(
        activityId: Int,
        domain: String?,
        rating: Int,
        text: String?
    ): Result<ReviewStatus> = withContext(Dispatchers.IO) {
        val authDto = kmpPrefs.tokens
        val accessToken = authDto?.accessToken
        // Without a session the call fails as Unauthorized before any network request is made.
        if (authDto == null || accessToken == null) {
            return@withContext Result.Failure(emptyResult().toAppError())
        }
        // A null or blank domain such as "  " falls back to DEFAULT_DOMAIN, and blank text is sent
        // as null.
        val resolvedDomain = domain?.takeIf { it.isNotBlank() } ?: DEFAULT_DOMAIN
        val body = SubmitActivityReviewRequestBody(
            target = ReviewTargetBody("activity", id = activityId, domain = resolvedDomain),
            source = SOURCE_ANDROID,
            rating = rating,
            text = text?.takeIf { it.isNotBlank() }
        )
        try {
            val response = httpClient.post {
                url("/api/reviews")
                bearerAuth(accessToken)
                header(
                    key = "X-Mobile-App",
                    value = userAgentSuffix()
                )
                contentType(ContentType.Application.Json)
                setBody(body = body)
                // Client retries are turned off for this request, so each call posts the review at
                // most once.
                retry { noRetry() }
            }
            if (!response.status.isSuccess()) {
                // The tokens are read again after the failed request, and if they were cleared
                // meanwhile the failure is reported as unauthorized rather than from the server's
                // error body.
                if (kmpPrefs.tokens == null) {
                    return@withContext Result.Failure(emptyResult().toAppError())
                }
                return@withContext Result.Failure(response.mapResponse().toAppError())
            }
            val data = response.body<SubmitActivityReviewResponseBody>()
            Result.Success(data.toDomain())
        } catch (e: CancellationException) {
            // Rethrown so the generic catch below does not turn coroutine cancellation into a
            // Result.Failure.
            throw e
        } catch (e: Exception) {
            Result.Failure(e.toAppError())
        }
    }

    private suspend fun HttpResponse.mapResponse(): ApiException {
        // The error body is parsed on a best-effort basis: if it can't be read, the exception
        // keeps only the status code, a null detail and an empty invalidFields list.
        val error = try {
            body<SubmitActivityReviewErrorBody>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        return ApiException(
            status = status.value,
            detail = error?.message,
            invalidFields = error?.invalidFields ?: emptyList()
        )
    }

    /**
     * Builds a 401 status with no detail and no invalid fields.
     */
    private fun emptyResult(): ApiException =
        ApiException(status = HttpStatusCode.Unauthorized.value, detail = null, invalidFields = emptyList())

    private companion object {
        private const val DEFAULT_DOMAIN = "events.example"
        private const val SOURCE_ANDROID = "app"
    }
}
