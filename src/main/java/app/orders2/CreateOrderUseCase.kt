package app.orders2

import apiresult.Result2 as ApiResult
import ru.ralvara.kmp.domain.orders.OrderDTO

interface CreateOrderUseCase {
    suspend fun createOrder(dto: OrderDTO, deviceInfo: String): ApiResult<OrderDTO>
}
