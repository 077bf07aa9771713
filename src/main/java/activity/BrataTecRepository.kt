package activity

import api.middle.ErrorMapper
import api.middle.MiddleServerErrorResponseBody
import app.api.result.AuthResult
import app.api.result.ResultMapper
import app.quota.response.toBrataTecDto
import apiresult.Result2
import ru.ralvara.kmp.domain.bratatec.BrataTecDTO
import app.quota.response.BrataTecResponseBody
import app.ralvara.settings.SessionStorage
import apiresult.ApiUrls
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
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import common.DeviceInfo
import common.NetworkUtils

/**
 * Loads the order kit for an event over HTTP and turns each response status or thrown exception
 * into an AuthResult, which fetchBrataTec then maps into a BrataTecDTO result.
 */
class BrataTecRepository(
    private val kmpPrefs: SessionStorage,
    private val httpClient: HttpClient
) : BrataTecSource {

    companion object {
        /**
         * Header name sent on every request, with the device OS version as its value.
         */
        private const val HEADER_NAME = "X-Mobile-App"
    }

    /**
     * Runs on Dispatchers.IO, sends the session city's domain as the only query parameter, and
     * converts only a successful body into a DTO through ResultMapper.
     */
    override suspend fun fetchBrataTec(eventId: Int): Result2<BrataTecDTO> = withContext(Dispatchers.IO) {
        val data = LinkedHashMap<String, String>()
        // Falls back to the fixed domain when there is no city in the session or the city has no
        // domain.
        val domain = kmpPrefs.city?.domain ?: "msk.tickets.example"
        data["domain"] = domain
        val result = loadData("/api/events/$eventId/order-kit", data, method = HttpMethod.Get)
        ResultMapper.mapAndInvoke(result) { body: BrataTecResponseBody ->
            body.toBrataTecDto()
        }
    }

    /**
     * Never returns a Success for a 204, and no exception type other than CancellationException
     * escapes.
     */
    private suspend inline fun loadData(
        path: String,
        data: Map<String, String>,
        method: HttpMethod
    ): AuthResult<BrataTecResponseBody> {
        return try {
            httpClient.request {
                this.method = method
                // The host is only logged; the request itself goes to the given path.
                val host = when (NetworkUtils.checkTransportsType()) {
                    true -> ApiUrls.HOST.host
                    else -> ApiUrls.HOST.hostBypss
                }

                header(HEADER_NAME, DeviceInfo.getOSVersion(null))
                Logger.log("Request: $host$path")
                val query = parameters {
                    data.forEach { (key, value) -> append(key, value) }
                }
                // url(path) is called before the parameters are appended, because setting the URL
                // from a string replaces any parameters already on the builder.
                url(path)
                url.parameters.appendAll(query)
                contentType(ContentType.Application.Json)
            }.let { response ->
                when (response.status.value) {
                    // Must stay above the 200..299 branch, since `when` takes the first match; a
                    // 204 has no body to read, so it becomes RepeatRequestError rather than
                    // Success.
                    204 -> AuthResult.RepeatRequestError
                    in 200..299 -> AuthResult.Success(response.status.value, response.body<BrataTecResponseBody>())
                    307 -> AuthResult.WrongCityError
                    404 -> AuthResult.NotFoundError
                    409 -> AuthResult.AlreadyRegisteredError
                    428 -> AuthResult.VpnError
                    449 -> AuthResult.NeedEmailError
                    in 500..599 -> {
                        // Server errors are expected to carry a JSON error body; if it cannot be
                        // parsed, the JsonConvertException below yields ThrowableError instead of
                        // CauseError.
                        response.body<MiddleServerErrorResponseBody>()
                            .let {
                                AuthResult.CauseError(cause = ErrorMapper.toDomain(it))
                            }
                    }
                    else -> {
                        // Covers every status not listed, for example 400, 401 or a 3xx other than
                        // 307.
                        response.body<MiddleServerErrorResponseBody>()
                            .let {
                                AuthResult.ThrowableError(ErrorMapper.toDomain(it))
                            }
                    }
                }
            }
        } catch (exception: JsonConvertException) {
            AuthResult.ThrowableError(exception)
        } catch (e: UnresolvedAddressException) {
            AuthResult.ExceptionError(exception = e)
        } catch (e: IOException) {
            AuthResult.ExceptionError(exception = e)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates; without this, the general
            // Exception handler would turn it into FailureError.
            throw e
        } catch (e: Exception) {
            AuthResult.FailureError(e)
        }
    }
}
