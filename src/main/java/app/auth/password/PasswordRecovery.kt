/*
 * Sends a password recovery request for an email as a JSON POST to /api/users/recovery, with query
 * parameters taken from the stored session settings. The HTTP status is mapped to an AuthResult,
 * and thrown exceptions become error results, except cancellation, which is rethrown. The result
 * then goes through mapAndInvoke.
 */
package app.auth.password

import app.api.result.AuthResult
import app.api.result.mapAndInvoke
import common.isTestEnvironment
import common.mobileAppHeaderValue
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
import logging.Logger
import app.api.auth.PasswordRecoveryRequestBody
import api.middle.MiddleServerErrorResponseBody
import api.middle.toDomainError
import ru.ralvara.kmp.domain.CityDTO
import app.ralvara.settings.SessionStorage
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PasswordRecovery(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage,
) : RecoveryService {

    companion object {}

    /**
     * Runs the whole exchange on the IO dispatcher, and the value of mapAndInvoke becomes the
     * function's return value.
     */
    override suspend fun requestRecovery(email: String) = withContext(Dispatchers.IO) {
        // LinkedHashMap keeps insertion order, so domain always comes before isCaptchaDisabled in
        // the query string.
        val params = LinkedHashMap<String, String>()
        val city: CityDTO? = kmpPrefs.getCity()
        // Falls back to a fixed domain when no city is stored or the stored city is null.
        params["domain"] = city?.domain ?: "city.tickets.example"
        if (kmpPrefs.isCaptchaDisabled) {
            // Sent only while the captcha is disabled; otherwise the parameter is absent.
            params["isCaptchaDisabled"] = "1"
        }

        val body = PasswordRecoveryRequestBody(email)
        val result = try {
            val response = httpClient.request {
                method = HttpMethod.Post
                // The base URL is only logged; the client resolves the relative path itself.
                val baseUrl = if (isTestEnvironment()) ApiUrls.testBaseUrl else ApiUrls.baseUrl
                header("X-Mobile-App", mobileAppHeaderValue(null))
                Logger.d("Request: $baseUrl/api/users/recovery")
                val queryParameters = parameters {
                    params.forEach { (key, value) -> append(key, value) }
                }
                url("/api/users/recovery")
                setBody(body)
                // Copies every collected pair into the request URL's query parameters after the
                // relative path is set.
                url.parameters.appendAll(queryParameters)
                contentType(ContentType.Application.Json)
            }

            // 204 is matched before the 200 until 300 range, so it yields NoContent; a 201, for
            // example, yields Success. Codes in 500 until 600 and all unlisted codes, such as 400,
            // parse the error body.
            when (response.status.value) {
                204 -> AuthResult.NoContent
                in 200 until 300 -> AuthResult.Success(response.status.value, response.body<Unit>())
                307 -> AuthResult.TemporaryRedirect
                404 -> AuthResult.NotFound
                409 -> AuthResult.Conflict
                428 -> AuthResult.PreconditionRequired
                449 -> AuthResult.RetryWith
                in 500 until 600 -> AuthResult.ServerError(
                    response.body<MiddleServerErrorResponseBody>().toDomainError()
                )
                else -> AuthResult.ApiError(
                    response.body<MiddleServerErrorResponseBody>().toDomainError()
                )
            }
        } catch (e: JsonConvertException) {
            // Reached when a body cannot be converted, including an error body that does not match
            // MiddleServerErrorResponseBody.
            AuthResult.ApiError(e)
        } catch (e: UnresolvedAddressException) {
            // UnresolvedAddressException is not an IOException, so it needs its own clause to also
            // give NetworkError.
            AuthResult.NetworkError(e)
        } catch (e: IOException) {
            AuthResult.NetworkError(e)
        } catch (e: CancellationException) {
            // Must come before the generic Exception clause, so coroutine cancellation propagates
            // instead of becoming UnknownError.
            throw e
        } catch (e: Exception) {
            AuthResult.UnknownError(e)
        }

        mapAndInvoke(result) { }
    }
}
