package app.orders2

import apiresult.Result2
import ru.ralvara.kmp.domain.orders.OrderDTO

/** Has the server calculate an order (prices, fees, bonuses) before it is paid; OrderCalculator sends it. */
interface OrderRepository {
    suspend fun calculateOrder(order: OrderDTO, isSaleStepCheckDisabled: Boolean = false): Result2<OrderDTO>
}
