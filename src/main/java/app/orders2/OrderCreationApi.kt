/*
 * Creates an order by posting a priced order model to the init endpoint and turning the reply into
 * a Result. A 202 status, or a body whose "type" is "async-task", starts polling of the task
 * status endpoint about once a second for up to a minute. Any other reply goes straight to
 * mapResponse. mapResponse serves both paths, so one status-code table covers direct replies and
 * the code inside a completed task. Cancellation is rethrown at every catch-all, and other errors
 * become Failure values.
 */
package app.orders2

import api.middle.toDomain
import api.middle.MiddleServerErrorResponseBody
import api.orders.AsyncOrderBody
import api.orders.AsyncOrderResultBody
import api.orders.OrderBody
import api.orders.toDto
import api.orders.toPricedModel
import apiresult.Result2 as ApiResult
import apiresult.AppError.MessageError
import apiresult.AppError.NeedEmailError
import apiresult.AppError.NotFoundError
import apiresult.AppError.RepeatRequestError
import apiresult.AppError.VpnError
import apiresult.AppError.WrongCityError
import apiresult.ErrorMapper
import common.DeviceInfo
import app.ralvara.settings.SessionStorage
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.retry
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.client.plugins.timeout
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import ru.ralvara.kmp.domain.orders.OrderDTO
import ru.ralvara.kmp.utils.OrderCreationResultUnknownException
import ru.ralvara.kmp.utils.OrderPriceChangedException
import java.io.IOException
import java.nio.channels.UnresolvedAddressException

/**
 * Session storage supplies the city domain, the access token and the debug flag used when building
 * the order DTO.
 */
internal class OrderCreationApi(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage,
    private val json: Json,
) : CreateOrderUseCase {

    /**
     * Runs on the IO dispatcher; deviceInfo only feeds the X-Mobile-App header of the init
     * request.
     */
    override suspend fun createOrder(dto: OrderDTO, deviceInfo: String): ApiResult<OrderDTO> =
        withContext(Dispatchers.IO) {
            try {
                val response = httpClient.request {
                    url(INIT_ORDER_PATH)
                    method = HttpMethod.Post
                    header("X-Mobile-App", DeviceInfo.mobileAppHeader(deviceInfo))
                    // Without a stored city, the domain parameter falls back to a fixed default
                    // domain.
                    parameter("domain", kmpPrefs.city?.domain ?: "msk.tickets.example")
                    parameter("widgetKey", "YOUR_WIDGET_KEY")
                    contentType(ContentType.Application.Json)
                    // The bearer header is added only when an access token is stored; otherwise
                    // the request goes out without authorization.
                    kmpPrefs.tokens?.accessToken?.let { bearerAuth(it) }
                    setBody(dto.toPricedModel())
                    // Retries are turned off so that this call sends the order POST at most once.
                    retry { maxRetries = 0 }
                }
                // The body is parsed into a generic element first, so its "type" field can be
                // checked before a serializer is chosen.
                val bodyElement = try {
                    json.parseToJsonElement(response.bodyAsText())
                } catch (cause: CancellationException) {
                    // Rethrown so coroutine cancellation stops the call instead of turning into a
                    // failure result.
                    throw cause
                } catch (cause: Exception) {
                    // Unreadable body: fall back to the status code alone
                    return@withContext when (response.status.value) {
                        // With an unreadable 202 body no task id can be read, so the order's fate
                        // is reported as unknown.
                        202 -> unknownResultError()
                        204 -> ApiResult.Failure(RepeatRequestError)
                        307 -> ApiResult.Failure(WrongCityError)
                        404 -> ApiResult.Failure(NotFoundError)
                        428 -> ApiResult.Failure(VpnError)
                        449 -> ApiResult.Failure(NeedEmailError)
                        else -> ApiResult.Failure(ErrorMapper.toAppError(cause))
                    }
                }
                // A 200 whose body has "type": "async-task" is still polled, and a 202 always is.
                // A body that is not a JSON object makes jsonObject throw, and the outer catch
                // maps that.
                if (response.status.value != 202 &&
                    bodyElement.jsonObject["type"]?.jsonPrimitive?.content != "async-task"
                ) {
                    mapResponse(response.status.value, bodyElement)
                } else {
                    try {
                        val asyncTask = json.decodeFromJsonElement(
                            AsyncOrderBody.serializer(),
                            bodyElement,
                        ).task
                        // A blank task id leaves nothing to poll, so the outcome is unknown.
                        if (asyncTask.id.isBlank()) unknownResultError()
                        else pollAsyncTask(asyncTask.id)
                    } catch (cause: CancellationException) {
                        throw cause
                    } catch (_: Exception) {
                        // The order may already exist, so a task body that fails to decode is
                        // reported as unknown rather than as a plain error.
                        unknownResultError()
                    }
                }
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Exception) {
                // Network errors and decode errors from mapResponse or polling end up here and are
                // mapped by ErrorMapper.
                ApiResult.Failure(ErrorMapper.toAppError(cause))
            }
        }

    /**
     * Called with the HTTP status of a direct reply, or with the code stored in a completed async
     * task's result.
     */
    private fun mapResponse(
        statusCode: Int,
        bodyElement: JsonElement,
    ): ApiResult<OrderDTO> =
        when (statusCode) {
            200 -> {
                val orderDto = json.decodeFromJsonElement(
                    OrderBody.serializer(),
                    bodyElement,
                ).toDto(kmpPrefs.isDebug)
                ApiResult.Success(orderDto)
            }

            // A 409 counts as a price change only when the decoded order has an id, an access code
            // and pricing all set. If any is missing, the result is unknown.
            409 -> {
                val orderDto = json.decodeFromJsonElement(
                    OrderBody.serializer(),
                    bodyElement,
                ).toDto(kmpPrefs.isDebug)
                val hasPricedOrder = orderDto.orderId != null &&
                    orderDto.accessCode != null &&
                    orderDto.pricing != null
                if (hasPricedOrder) {
                    ApiResult.Failure(MessageError(OrderPriceChangedException(orderDto)))
                } else {
                    unknownResultError()
                }
            }

            204 -> ApiResult.Failure(RepeatRequestError)
            404 -> ApiResult.Failure(NotFoundError)
            428 -> ApiResult.Failure(VpnError)
            307 -> ApiResult.Failure(WrongCityError)
            449 -> ApiResult.Failure(NeedEmailError)
            else -> {
                // Other codes are read as a middle-server error body. For example, 503 becomes a
                // MessageError, while 400 goes through ErrorMapper. A body that does not decode
                // throws to the caller's catch.
                val apiError = json.decodeFromJsonElement(MiddleServerErrorResponseBody.serializer(), bodyElement)
                    .toDomain()
                if (statusCode >= 500) {
                    ApiResult.Failure(MessageError(apiError))
                } else {
                    ApiResult.Failure(ErrorMapper.toAppError(apiError))
                }
            }
        }

    /**
     * The one-minute limit covers all attempts, and each request also has its own 10-second
     * timeout. If the minute runs out before a final status, the result is unknown. These requests
     * carry no bearer token.
     */
    private suspend fun pollAsyncTask(taskId: String): ApiResult<OrderDTO> =
        withTimeoutOrNull(60_000L) {
            var completed: ApiResult<OrderDTO>? = null
            while (completed == null) {
                // The wait comes before every request, including the first one and those after a
                // network failure, because continue returns to the loop check.
                delay(1_000)
                val (statusCode, body) = try {
                    val response = httpClient.request {
                        url(ASYNC_TASK_STATUS_PATH + taskId)
                        method = HttpMethod.Get
                        header("X-Mobile-App", DeviceInfo.mobileAppHeader())
                        timeout { requestTimeoutMillis = 10_000 }
                        retry { maxRetries = 0 }
                    }
                    response.status.value to response.bodyAsText()
                } catch (_: HttpRequestTimeoutException) {
                    // Network failure: poll again on the next iteration
                    continue
                } catch (_: IOException) {
                    continue
                } catch (_: UnresolvedAddressException) {
                    continue
                }

                when {
                    // Server errors leave completed null, so the loop polls again.
                    statusCode >= 500 -> Unit
                    statusCode == 200 -> {
                        val taskStatus = json.decodeFromString<AsyncOrderBody>(body).task
                        // "created", "sent_to_handler" and "in_progress" yield null and keep the
                        // loop going. Unrecognized statuses end it as unknown.
                        completed = when (taskStatus.status) {
                            "completed" -> {
                                val response = taskStatus.response
                                if (response == null) {
                                    unknownResultError()
                                } else {
                                    val result = json.decodeFromString<AsyncOrderResultBody>(response)
                                    // The nested response may be JSON encoded as a string. A
                                    // string primitive is parsed a second time, and any other
                                    // element is used as it is.
                                    val nestedResponse = (result.response as? JsonPrimitive)
                                        ?.takeIf { it.isString }
                                        ?.let { json.parseToJsonElement(it.content) }
                                        ?: result.response
                                    mapResponse(result.code, nestedResponse)
                                }
                            }

                            "failed", "sent_to_handler_error" ->
                                ApiResult.Failure(
                                    MessageError(
                                        IllegalStateException("Order creation failed"),
                                    ),
                                )

                            "created", "sent_to_handler", "in_progress" -> null
                            else -> unknownResultError()
                        }
                    }

                    else -> completed = unknownResultError()
                }
            }
            // The loop exits only once completed is non-null, so this check cannot fail here.
            requireNotNull(completed)
        } ?: unknownResultError()

    /**
     * Used wherever the order may or may not have been created on the server.
     */
    private fun unknownResultError(): ApiResult<OrderDTO> =
        ApiResult.Failure(MessageError(OrderCreationResultUnknownException()))

    companion object {
        private const val INIT_ORDER_PATH = "/api/orders/init"
        private const val ASYNC_TASK_STATUS_PATH = "/api/async-task/status/"
    }
}
