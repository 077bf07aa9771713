package orders

import apiresult.Result2
import ru.ralvara.kmp.domain.orders.OrdersDTO

/** The user's orders for the order history; OrderIxbeRiaRepository implements it. */
interface GetOrdersUseCase {
    suspend fun execute(): Result2<OrdersDTO>
}
