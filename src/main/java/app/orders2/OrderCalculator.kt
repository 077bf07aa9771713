package app.orders2

import io.ktor.client.HttpClient
import io.ktor.http.HttpMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiResult
import app.api.result.ExtraParamsBlock
import network.map
import network.request
import app.ralvara.settings.SessionStorage
import api.orders.OrderBody
import ru.ralvara.kmp.api.middle.orders.toDto
import ru.ralvara.kmp.api.middle.orders.toModel
import ru.ralvara.kmp.domain.orders.OrderDTO

class OrderCalculator(
    private val kmpPrefs: SessionStorage,
    private val httpClient: HttpClient
) : OrderRepository {

    override suspend fun calculateOrder(
        order: OrderDTO,
        isSaleStepCheckDisabled: Boolean
    ): ApiResult<OrderDTO> = withContext(Dispatchers.IO) {
        // Without a selected city the request falls back to the default domain rather than
        // failing.
        val domainUrl = kmpPrefs.city?.domain ?: "msk.shop.example"
        // LinkedHashMap keeps the parameters in insertion order.
        val params = LinkedHashMap<String, Any>().apply {
            put("domain", domainUrl)
            put("isSaleStepCheckDisabled", isSaleStepCheckDisabled)
            put("widgetKey", "WIDGET_KEY_PLACEHOLDER")
        }

        val response = httpClient.request<OrderBody>(
            "/api/orders/calculate",
            orderBody = order.toModel(),
            accessToken = kmpPrefs.tokens?.accessToken,
            method = HttpMethod.Post,
            additional = ExtraParamsBlock(params)
        )

        // Тело успешного ответа преобразуется в OrderDTO
        response.map { orderBody: OrderBody ->
            orderBody.toDto(kmpPrefs.isLocationEnabled)
        }
    }

    companion object
}
