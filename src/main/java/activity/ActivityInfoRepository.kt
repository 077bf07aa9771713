/*
 * Fetches the detail info for one activity over HTTP and wraps the outcome in an AuthResult.
 * fetchActivityInfo runs on the IO dispatcher and builds query parameters from the stored city
 * domain. It then sends a POST with the ktor client and maps the HTTP status to an AuthResult
 * variant. Thrown exceptions become error variants, and the result is passed to mapAndInvoke with
 * toInfoDTO as the mapping for the response body.
 */
package activity

import apiresult.ApiUrls
import common.mobileAppHeader
import common.isTestEnvironment as useTestServer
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
import io.ktor.serialization.JsonConvertException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import api.middle.MiddleServerErrorResponseBody
import api.middle.toApiError
import app.api.result.AuthResult
import app.api.result.mapAndInvoke
import app.ralvara.settings.SessionStorage

/**
 * Репозиторий для загрузки детальной информации об активности.
 *
 * @param kmpPrefs настройки, из которых берётся домен текущего города
 * @param httpClient HTTP-клиент для запросов
 */
class ActivityInfoRepository(
    private val kmpPrefs: SessionStorage,
    private val httpClient: HttpClient,
) : ActivityInfoSource {
    /**
     * Загружает информацию об активности по [id].
     *
     * Отправляет POST на /api/page-kit/activity/{id}/info с доменом текущего города
     * в параметрах запроса, раскладывает ответ по HTTP-статусу и маппит успешный
     * ответ через [toInfoDTO].
     *
     * @param id идентификатор активности
     */
    override suspend fun fetchActivityInfo(id: Int) =
        withContext(Dispatchers.IO) {
            val parameters = LinkedHashMap<String, String>()
            // If no city is stored, or the stored city has a null domain, the default domain is
            // sent instead.
            parameters["domain"] = kmpPrefs.city?.domain ?: DEFAULT_DOMAIN
            val path = "/api/page-kit/activity/$id/info"
            val result =
                try {
                    val response =
                        httpClient.request {
                            method = HttpMethod.Post
                            // Базовый адрес нужен только для лога, сам запрос идёт по относительному пути
                            val baseUrl = if (useTestServer()) ApiUrls.testBaseUrl() else ApiUrls.baseUrl()
                            header("X-Mobile-App", mobileAppHeader(null))
                            Logger.debug("Request: $baseUrl$path")
                            val queryParameters =
                                io.ktor.http.parameters {
                                    // Each stored pair becomes one query parameter. LinkedHashMap
                                    // keeps the pairs in insertion order.
                                    parameters.forEach { (key, value) -> append(key, value) }
                                }
                            url(path)
                            url.parameters.appendAll(queryParameters)
                            contentType(ContentType.Application.Json)
                        }
                    // 204 has to be matched before the 200..299 range, or a no-content response
                    // would take the success branch and try to read an InfoResponseBody. Other 3xx
                    // and 4xx codes without their own branch fall to else and are read as an error
                    // body. If that body is not valid JSON, the JsonConvertException is caught
                    // below and becomes Failure.
                    when (val status = response.status.value) {
                        204 -> AuthResult.NoContent
                        in 200 until 300 -> AuthResult.Success(status, response.body<InfoResponseBody>())
                        307 -> AuthResult.TemporaryRedirect
                        404 -> AuthResult.NotFound
                        409 -> AuthResult.Conflict
                        428 -> AuthResult.PreconditionRequired
                        449 -> AuthResult.RetryWith
                        in 500 until 600 ->
                            AuthResult.ServerError(response.body<MiddleServerErrorResponseBody>().toApiError())
                        else -> AuthResult.Failure(response.body<MiddleServerErrorResponseBody>().toApiError())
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
            mapAndInvoke(result) { it.toInfoDTO() }
        }

    companion object {
        /** Домен по умолчанию, используемый если город не выбран */
        private const val DEFAULT_DOMAIN = "msk.tickets.example"
    }
}
