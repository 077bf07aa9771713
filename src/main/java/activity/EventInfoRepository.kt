/*
 * Fetches the info for one event over HTTP on the IO dispatcher, sending the session's city domain
 * as a query parameter. The response status, or any exception thrown, is turned into an AuthResult
 * variant. That AuthResult then goes through mapAndInvoke with toInfoDTO to produce the Result2
 * returned by this GetEventInfoByIdUseCase implementation. Session storage is only read here, to
 * get the city domain.
 */
package activity

import app.api.result.AuthResult
import apiresult.Result2
import ru.ralvara.kmp.domain.events.InfoDTO
import app.api.result.mapAndInvoke
import app.ralvara.settings.SessionStorage
import apiresult.ApiUrls
import api.middle.ErrorMapper
import api.middle.MiddleServerErrorResponseBody
import event.InfoResponseBody
import event.toInfoDTO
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import common.DeviceInfo
import common.NetworkUtils
import logging.Logger
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException

class EventInfoRepository(
    private val kmpPrefs: SessionStorage,
    private val httpClient: HttpClient,
) : GetEventInfoByIdUseCase {

    override suspend fun loadEventInfo(eventId: Int): Result2<InfoDTO> {
        return withContext(Dispatchers.IO) {
            val params = linkedMapOf<String, String>()
                .apply {
                    // When no city is stored, a fixed domain is sent instead, so the domain
                    // parameter is always present.
                    val domainValue = kmpPrefs.city?.domain ?: "msk.events.example"
                    put("domain", domainValue)
                }
            val path = "/api/page-kit/event/$eventId/info"
            val authResult = try {
                val response = httpClient.request {
                    method = HttpMethod.Get
                    // The base URL is picked by current connectivity and is used only in the log
                    // line below; the request itself is given the relative path.
                    val baseUrl = if (NetworkUtils.isConnected()) {
                        ApiUrls.urls.primary()
                    } else {
                        ApiUrls.urls.fallback()
                    }
                    header("X-Mobile-App", DeviceInfo.header(null))
                    Logger.log("Request: $baseUrl$path")
                    val query = parameters {
                        params.forEach { (key, value) -> append(key, value) }
                    }
                    url(path)
                    url.parameters.appendAll(query)
                    contentType(ContentType.Application.Json)
                }

                val code = response.status.value
                // A when expression takes the first branch that matches, so 204 yields
                // RepeatRequestError before the 200..299 range is checked. For example, 200
                // decodes InfoResponseBody, while 503 decodes the server error body.
                when (code) {
                    204 -> AuthResult.RepeatRequestError
                    in 200..299 -> {
                        AuthResult.HttpError(
                            code,
                            body = response.body<InfoResponseBody>()
                        )
                    }

                    307 -> AuthResult.WrongCityError
                    404 -> AuthResult.NotFoundError
                    409 -> AuthResult.AlreadyRegisteredError
                    428 -> AuthResult.VpnError
                    449 -> AuthResult.NeedEmailError
                    in 500..599 -> {
                        val err = response.body<MiddleServerErrorResponseBody>()
                        AuthResult.CauseError(ErrorMapper.toDomain(err))
                    }

                    else -> {
                        // Any other status, such as 400 or 302, decodes the same error body as 5xx
                        // but is wrapped as ThrowableError instead of CauseError.
                        val err = response.body<MiddleServerErrorResponseBody>()
                        AuthResult.ThrowableError(ErrorMapper.toDomain(err))
                    }
                }
            } catch (e: JsonConvertException) {
                AuthResult.ThrowableError(e)
            } catch (e: UnresolvedAddressException) {
                AuthResult.ExceptionError(e)
            } catch (e: IOException) {
                AuthResult.ExceptionError(e)
            } catch (e: CancellationException) {
                // Rethrowing lets coroutine cancellation propagate; without it, the broad
                // Exception catch below would turn cancellation into FailureError.
                throw e
            } catch (e: Exception) {
                AuthResult.FailureError(e)
            }

            // The 2xx body wrapped in HttpError is the infoResponse that toInfoDTO converts here.
            authResult.mapAndInvoke { infoResponse ->
                infoResponse.toInfoDTO()
            }
        }
    }

    companion object
}
