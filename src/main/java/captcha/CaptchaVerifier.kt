/*
 * Exchanges a captcha answer for a token by posting it to the captcha verification endpoint, with
 * the session's city domain as a query parameter. The HTTP outcome, including thrown exceptions,
 * is sorted into an AuthResult, which ResultMapper then turns into a Result2. On success the token
 * is saved into the session storage, and the caller receives only Unit or the error, never the
 * token.
 */
package captcha

import api.middle.ErrorMapper
import api.middle.MiddleServerErrorResponseBody
import app.api.result.AuthResult
import app.api.result.ResultMapper
import app.ralvara.settings.SessionStorage
import apiresult.ApiUrls
import apiresult.Result2
import captcha2.CaptchaTokenRequestBody
import captcha2.CaptchaTokenResponseBody
import common.DeviceInfo
import common.NetworkUtils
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
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.cancellation.CancellationException
import logging.Logger

/**
 * Reads the city from the session storage and writes the captcha token back to it.
 */
class CaptchaVerifier(private val kmpPrefs: SessionStorage) : CaptchaUseCase {

    override suspend fun verify(client: HttpClient, captcha: String): Result2<Unit> {
        // Without a stored city or domain, a fixed default domain is sent instead.
        val domain = kmpPrefs.city?.domain ?: "msk.tickets.example"

        val requestBody = CaptchaTokenRequestBody(captcha)
        val path = "/api/captcha/verify"
        val extraParams = mapOf("domain" to domain)
        val httpMethod = HttpMethod.Post

        val apiResult: AuthResult<CaptchaTokenResponseBody> = try {
            val response = client.request {
                method = httpMethod
                // The base URL is only used for the log line below
                val baseUrl = if (NetworkUtils.isDebugBuild()) ApiUrls.debugBaseUrl() else ApiUrls.releaseBaseUrl()
                header("X-Mobile-App", DeviceInfo.mobileAppHeader(null))
                Logger.log("Request: $baseUrl$path")
                val queryParams = parameters { extraParams.forEach { (key, value) -> append(key, value) } }
                url(path)
                setBody(requestBody)
                // The domain is appended as a query parameter, so it goes in the URL alongside the
                // JSON body.
                url.parameters.appendAll(queryParams)
                contentType(ContentType.Application.Json)
            }

            val status = response.status.value
            // Map the HTTP status code onto the matching result type
            when {
                // 204 is tested before the 2xx range so an empty body is never parsed. For
                // example, 201 gives Success with the decoded token body.
                status == 204 -> AuthResult.NoContent
                status in 200 until 300 -> AuthResult.Success(status, response.body<CaptchaTokenResponseBody>())
                status == 307 -> AuthResult.TemporaryRedirect
                status == 404 -> AuthResult.NotFound
                status == 409 -> AuthResult.Conflict
                status == 428 -> AuthResult.PreconditionRequired
                status == 449 -> AuthResult.RetryWith
                // Any other status, such as 302 or 400, falls to the else branch and has its body
                // decoded as an error.
                status in 500 until 600 ->
                    AuthResult.ServerError(ErrorMapper.map(response.body<MiddleServerErrorResponseBody>()))
                else ->
                    AuthResult.ClientError(ErrorMapper.map(response.body<MiddleServerErrorResponseBody>()))
            }
        } catch (e: JsonConvertException) {
            AuthResult.ClientError(e)
        } catch (e: UnresolvedAddressException) {
            AuthResult.NetworkError(e)
        } catch (e: IOException) {
            AuthResult.NetworkError(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AuthResult.UnknownError(e)
        }

        // The lambda picks the token string out of the response body.
        val result = ResultMapper.map(apiResult) { response -> response.token }

        if (result is Result2.Success) {
            val token = result.requireValue()
            // The token is stored only on Success. On failure the stored value is left as it was.
            kmpPrefs.setCapToken(token)
        }

        return if (result.isSuccess) Result2.Success(Unit)
        else Result2.Failure(result.requireError())
    }
}
