/*
 * Posts an order to the calculate endpoint and returns the server's recalculated order.
 * calculateOrder runs on the IO dispatcher, takes the city domain and access token from
 * SessionStorage, sends the converted order as JSON, and maps a successful OrderBody back to
 * OrderDTO.
 */
package app.orders2

import io.ktor.client.HttpClient
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import apiresult.Result2 as ApiResult
import app.api.result.authResultOf
import app.api.result.mapAndInvoke
import app.ralvara.settings.SessionStorage
import api.orders.OrderBody
import api.orders.toDto
import api.orders.toModel
import common.mobileAppHeader
import ru.ralvara.kmp.domain.orders.OrderDTO

class OrderCalculator(
    private val kmpPrefs: SessionStorage,
    private val httpClient: HttpClient
) : OrderRepository {

    override suspend fun calculateOrder(
        order: OrderDTO,
        isSaleStepCheckDisabled: Boolean
    ): ApiResult<OrderDTO> = withContext(Dispatchers.IO) {
        // Falls back to a fixed domain when no city is stored in the session.
        val domainUrl = kmpPrefs.city?.domain ?: "msk.shop.example"
        // LinkedHashMap keeps insertion order, so the query parameters are appended as domain,
        // isSaleStepCheckDisabled, widgetKey.
        val params = LinkedHashMap<String, Any>().apply {
            put("domain", domainUrl)
            put("isSaleStepCheckDisabled", isSaleStepCheckDisabled)
            put("widgetKey", "WIDGET_KEY_PLACEHOLDER")
        }

        val accessToken = kmpPrefs.tokens?.accessToken
        val response = authResultOf<OrderBody> {
            httpClient.request {
                method = HttpMethod.Post
                header("X-Mobile-App", mobileAppHeader(null))
                url("/api/orders/calculate")
                // Each value is stringified, so the Boolean flag is sent as true or false.
                params.forEach { (key, value) -> url.parameters.append(key, value.toString()) }
                contentType(ContentType.Application.Json)
                setBody(order.toModel())
                // Without a stored token, the request goes out with no bearer Authorization
                // header.
                if (accessToken != null) bearerAuth(accessToken)
            }
        }

        // Тело успешного ответа преобразуется в OrderDTO
        response.mapAndInvoke { orderBody: OrderBody ->
            orderBody.toDto(kmpPrefs.isDebug)
        }
    }

    companion object
}
