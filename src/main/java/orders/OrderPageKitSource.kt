package orders

import apiresult.Result2
import ru.ralvara.kmp.domain.orders.OrdersDTO

/** The user's orders as the order page kit lists them; OrderIxbeRiaRepository loads them. */
interface OrderPageKitSource {
    suspend fun fetchOrderIxbeRia(): Result2<OrdersDTO>
}
