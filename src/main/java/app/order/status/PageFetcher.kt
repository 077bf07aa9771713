package app.order.status

import app.api.result.AuthResult as ApiResult
import ru.ralvara.kmp.domain.cart.OrderStatus

/** An order's payment status by its id and code. */
interface PageFetcher {
    suspend fun fetchOrderStatus(orderId: Int?, code: Int?): ApiResult<OrderStatus>
}
