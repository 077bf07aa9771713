package app.order.status

import io.ktor.client.call.body
import cart.OrderInfoResponseBody
import io.ktor.client.HttpClient
import common.DeviceInfo
import common.NetworkUtils
import apiresult.ApiUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.serialization.JsonConvertException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException
import logging.Logger
import api.orders.toDto
import api.middle.ErrorMapper
import api.middle.MiddleServerErrorResponseBody
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.url
import app.api.result.AuthResult
import apiresult.Result2
import ru.ralvara.kmp.domain.orders.OrderDTO
import app.api.result.ExtraParamsBlock
import app.api.result.ResultMapper
import app.ralvara.settings.SessionStorage
import io.ktor.client.statement.HttpStatement
import orders.GetOrderPageFlowUseCase

/**
 * Loads a single order over HTTP with the shared client, reading the city domain and debug flag
 * from the session storage.
 */
class OrderRepository(
    private val kmpPrefs: SessionStorage,
    private val httpClient: HttpClient,
) : PageLoader, GetOrderPageFlowUseCase {

    /**
     * Runs on the IO dispatcher and turns every HTTP outcome or caught exception into an
     * AuthResult, then hands it to ResultMapper, which converts the order to a DTO.
     */
    override suspend fun loadPage(orderId: Int?, code: Int?): Result2<OrderDTO> =
        withContext(Dispatchers.IO) {
            var result: AuthResult<OrderInfoResponseBody>
            val queryParams = LinkedHashMap<String, Any>()
            // Without a stored city, a fixed fallback domain is sent.
            val city = kmpPrefs.getCity()?.domain ?: "msk.tickets.example"
            queryParams["domain"] = city
            // The code parameter is added only when it is non-null, so code = 5 adds code=5 to the
            // query and null adds nothing.
            code?.let { queryParams["code"] = it }
            val client = httpClient
            val url = "/api/orders/$orderId"
            val methodString = HttpMethod.Get
            try {
                val builder = HttpRequestBuilder()
                builder.method = methodString
                // The base URL only appears in the log line below.
                val baseUrl = if (NetworkUtils.isTestServer()) ApiUrls.testBaseUrl() else ApiUrls.baseUrl()
                builder.header("X-Mobile-App", DeviceInfo.mobileAppHeader(null))
                Logger.log("Request: $baseUrl$url")
                val params = parameters(ExtraParamsBlock(queryParams))
                builder.url(url)
                builder.url.parameters.appendAll(params)
                builder.contentType(ContentType.Application.Json)
                val response = HttpStatement(builder, client).execute()
                val status = response.status.value
                // The branches are checked in order, so 204 matches NoContent before the general
                // 2xx branch. Any status not listed, such as 400 or 301, goes to else and has its
                // body read as a server error.
                result = when {
                    status == 204 -> AuthResult.NoContent
                    status in 200 until 300 ->
                        AuthResult.Success(response.status.value, response.body<OrderInfoResponseBody>())
                    status == 307 -> AuthResult.TemporaryRedirect
                    status == 404 -> AuthResult.NotFound
                    status == 409 -> AuthResult.Conflict
                    status == 428 -> AuthResult.PreconditionRequired
                    status == 449 -> AuthResult.RetryWith
                    // For 500 to 599, the error body is mapped through ErrorMapper.
                    status in 500 until 600 ->
                        AuthResult.ServerError(ErrorMapper.toError(response.body<MiddleServerErrorResponseBody>()))
                    else ->
                        AuthResult.ThrowableError(ErrorMapper.toError(response.body<MiddleServerErrorResponseBody>()))
                }
            } catch (e: JsonConvertException) {
                // A body that cannot be deserialized, whether a success or an error body, ends up
                // here.
                result = AuthResult.ThrowableError(e)
            } catch (e: UnresolvedAddressException) {
                result = AuthResult.ExceptionError(e)
            } catch (e: IOException) {
                result = AuthResult.ExceptionError(e)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so coroutine cancellation still propagates. It must
                // come before the general Exception catch, which would otherwise swallow it.
                throw e
            } catch (e: Exception) {
                result = AuthResult.FailureError(e)
            }
            ResultMapper.mapAndInvoke(result) {
                // The order is converted with the debug flag from session storage.
                it.order.toDto(kmpPrefs.isDebug())
            }
        }

    companion object
}
