/*
 * Creates and then sends user feedback through two POST calls made with the injected Ktor client,
 * each run on the IO dispatcher. createFeedback sends the form fields as a JSON body and returns
 * the uuid taken from the response, while sendFeedback puts a given feedback id into the request
 * path. Both add a domain query parameter read from the stored session city. Both then turn the
 * HTTP status, or any exception thrown, into the same set of RequestResult cases before mapping
 * the data out.
 */
package app.account

import account.FeedbackSource
import api.middle.MiddleServerErrorResponseBody
import api.middle.toApiError
import api.user.CreateFeedbackRequestBody
import api.user.CreateFeedbackResponseBody
import app.api.result.AuthResult as RequestResult
import app.api.result.mapAndInvoke as mapData
import common.isTestEnvironment as isDebugBuild
import common.mobileAppHeader
import logging.Logger
import app.ralvara.settings.SessionStorage
import apiresult.ApiUrls
import io.ktor.client.HttpClient
import io.ktor.client.call.body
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

class FeedbackRepository(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage
) : FeedbackSource {

    override suspend fun createFeedback(
        name: String,
        email: String,
        text: String,
        feedbackType: Int
    ) = withContext(Dispatchers.IO) {
        val requestBody = CreateFeedbackRequestBody(name, email, text, feedbackType)
        // When the stored city or its domain is null, the fixed fallback host is sent, so the
        // domain parameter is always present.
        val additionalParams = mapOf("domain" to (kmpPrefs.city?.domain ?: "city.tickets.example"))
        val httpMethod = HttpMethod.Post
        val result: RequestResult<CreateFeedbackResponseBody> = try {
            val response = httpClient.request {
                method = httpMethod
                // The base URL is only used for logging here
                val baseUrl = if (isDebugBuild()) ApiUrls.debugBaseUrl() else ApiUrls.releaseBaseUrl()
                header("X-Mobile-App", mobileAppHeader(null))
                Logger.log("Request: " + baseUrl + "/api/feedback/create")
                val extraParams = parameters {
                    additionalParams.forEach { (key, value) -> append(key, value) }
                }
                // Only a relative path is set here; the baseUrl built above goes into the log line
                // and is not applied to the request.
                url("/api/feedback/create")
                setBody(requestBody)
                // The query parameters are appended after url(...) because setting the URL from a
                // string replaces the query parameters the builder already holds.
                url.parameters.appendAll(extraParams)
                contentType(ContentType.Application.Json)
            }
            // A when takes the first branch that matches, so 204 must come before the 200..299
            // range. A 204 becomes NoContent without reading a body, while a 201, for example,
            // becomes Success(201, decoded body). Any status not listed, such as 400 or 302, is
            // decoded as an error body.
            when (response.status.value) {
                204 -> RequestResult.NoContent
                in 200..299 -> RequestResult.Success(
                    response.status.value,
                    response.body<CreateFeedbackResponseBody>()
                )
                307 -> RequestResult.TemporaryRedirect
                404 -> RequestResult.NotFound
                409 -> RequestResult.Conflict
                428 -> RequestResult.PreconditionRequired
                449 -> RequestResult.RetryWith
                in 500..599 -> RequestResult.ServerError(
                    response.body<MiddleServerErrorResponseBody>().toApiError()
                )
                else -> RequestResult.Error(
                    response.body<MiddleServerErrorResponseBody>().toApiError()
                )
            }
        } catch (e: JsonConvertException) {
            // This branch is also reached when a success or error body fails to decode, for
            // example a 500 with a non-JSON body, because decoding happens inside the try.
            RequestResult.Error(e)
        } catch (e: UnresolvedAddressException) {
            // UnresolvedAddressException is not an IOException, so it needs its own branch to be
            // reported as a network error.
            RequestResult.NetworkError(e)
        } catch (e: IOException) {
            RequestResult.NetworkError(e)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops as expected. This catch must stay
            // above the catch for Exception, or cancellation would be swallowed as UnknownError.
            throw e
        } catch (e: Exception) {
            RequestResult.UnknownError(e)
        }
        // The lambda keeps only the uuid from the decoded body as the returned data.
        result.mapData { it.uuid }
    }

    override suspend fun sendFeedback(feedbackId: String) =
        withContext(Dispatchers.IO) {
            // feedbackId is placed into the path exactly as given.
            val path = "/api/feedback/$feedbackId/send"
            val additionalParams = mapOf("domain" to (kmpPrefs.city?.domain ?: "city.tickets.example"))
            val httpMethod = HttpMethod.Post
            val result: RequestResult<Unit> = try {
                val response = httpClient.request {
                    method = httpMethod
                    // The base URL is only used for logging here
                    val baseUrl = if (isDebugBuild()) ApiUrls.debugBaseUrl() else ApiUrls.releaseBaseUrl()
                    header("X-Mobile-App", mobileAppHeader(null))
                    Logger.log("Request: " + baseUrl + path)
                    val extraParams = parameters {
                        additionalParams.forEach { (key, value) -> append(key, value) }
                    }
                    url(path)
                    url.parameters.appendAll(extraParams)
                    contentType(ContentType.Application.Json)
                }
                when (response.status.value) {
                    204 -> RequestResult.NoContent
                    in 200..299 -> RequestResult.Success(
                        response.status.value,
                        response.body<Unit>()
                    )
                    307 -> RequestResult.TemporaryRedirect
                    404 -> RequestResult.NotFound
                    409 -> RequestResult.Conflict
                    428 -> RequestResult.PreconditionRequired
                    449 -> RequestResult.RetryWith
                    in 500..599 -> RequestResult.ServerError(
                        response.body<MiddleServerErrorResponseBody>().toApiError()
                    )
                    else -> RequestResult.Error(
                        response.body<MiddleServerErrorResponseBody>().toApiError()
                    )
                }
            } catch (e: JsonConvertException) {
                RequestResult.Error(e)
            } catch (e: UnresolvedAddressException) {
                RequestResult.NetworkError(e)
            } catch (e: IOException) {
                RequestResult.NetworkError(e)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                RequestResult.UnknownError(e)
            }
            // The empty lambda maps the data to Unit, so callers learn only which outcome
            // occurred.
            result.mapData { }
        }

    companion object
}
