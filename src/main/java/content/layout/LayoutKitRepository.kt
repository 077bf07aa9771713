/*
 * Fetches layout settings for the current city's domain on the IO dispatcher and reduces the reply
 * to one partner id string. The stored city supplies the query domain, and the response status
 * picks an AuthResult case. Exceptions other than cancellation are also folded into an AuthResult.
 * mapAndInvoke then turns that case into the returned ApiResult.
 */
package content.layout

import api.middle.MiddleServerErrorResponseBody
import api.middle.toDomain
import apiresult.Result2 as ApiResult
import app.api.result.AuthResult
import app.api.result.executeRequest
import app.api.result.mapAndInvoke
import app.ralvara.settings.SessionStorage
import auth.api.LayoutKitResponseBody
import auth.api.toLayoutKitDTO
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.serialization.JsonConvertException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Репозиторий для получения настроек макета.
 *
 * Предоставляет метод [fetchLayoutKit] для выполнения запроса к API,
 * используя заранее настроенный [httpClient] и текущий город из [kmpPrefs].
 *
 * @property httpClient HTTP-клиент.
 * @property kmpPrefs    Хранилище настроек сессии.
 */
class LayoutKitRepository(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage
) : GetEvroTorIdUseCase {

    companion object {
        /**
         * Relative request path passed to executeRequest; internal so other code in the module can
         * reuse it.
         */
        internal const val BASE_URL = "/api/content/layout-kit"
    }

    /**
     * Запрашивает layout-kit для домена текущего города и возвращает
     * идентификатор партнёра Retail Rocket из настроек макета.
     *
     * @return [ApiResult] с идентификатором партнёра при успехе или с описанием ошибки.
     */
    override suspend fun fetchLayoutKit(): ApiResult<String> =
        withContext(Dispatchers.IO) {
            val params = buildMap<String, String> {
                // When getCity() returns null, the fixed fallback domain is sent, so the request
                // always carries a domain parameter.
                put("domain", (kmpPrefs.getCity()?.domain ?: "msk.tickets.example"))
            }

            val authResult = try {
                val response =
                    httpClient.executeRequest(
                        method = HttpMethod.Get,
                        path = BASE_URL,
                        params = params,
                        body = null,
                        contentType = ContentType.Application.Json
                    )
                // Branches are tried in order, so 204 matches before the 200..299 range and its
                // body is never read. For example, 200 reaches the range branch, 503 the 500..599
                // branch, and 418 falls to else.
                when (response.status.value) {
                    204 -> AuthResult.RepeatRequestError

                    in 200..299 -> {
                        // Десериализуем тело ответа в LayoutKitResponseBody.
                        val dto = response.body<LayoutKitResponseBody>()
                        AuthResult.HttpError(response.status.value, dto)
                    }

                    307 -> AuthResult.WrongCityError

                    404 -> AuthResult.NotFoundError

                    409 -> AuthResult.AlreadyRegisteredError

                    428 -> AuthResult.VpnError

                    449 -> AuthResult.NeedEmailError

                    in 500..599 -> {
                        // A body that fails to parse as MiddleServerErrorResponseBody raises
                        // JsonConvertException, which is caught below and becomes ThrowableError
                        // instead of CauseError.
                        val dto = response.body<MiddleServerErrorResponseBody>()
                        AuthResult.CauseError(dto.toDomain())
                    }

                    else -> {
                        val dto = response.body<MiddleServerErrorResponseBody>()
                        AuthResult.ThrowableError(dto.toDomain())
                    }
                }
            } catch (e: JsonConvertException) {
                AuthResult.ThrowableError(e)
            } catch (e: UnresolvedAddressException) {
                // UnresolvedAddressException is not an IOException, so it needs its own catch even
                // though both become ExceptionError.
                AuthResult.ExceptionError(e)
            } catch (e: IOException) {
                AuthResult.ExceptionError(e)
            } catch (e: CancellationException) {
                // Rethrown before the general Exception catch so coroutine cancellation propagates
                // instead of becoming FailureError.
                throw e
            } catch (e: Exception) {
                AuthResult.FailureError(e)
            }

            return@withContext authResult.mapAndInvoke {
                // Converts the response body and reads the partner id from its layout settings.
                it.toLayoutKitDTO().layout.settings.evroTorPartnerId
            }
        }
}
