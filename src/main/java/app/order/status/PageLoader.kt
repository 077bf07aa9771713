package app.order.status

import apiresult.Result2
import ru.ralvara.kmp.domain.orders.OrderDTO

/** An order's info by its id and code. */
interface PageLoader {
    suspend fun loadPage(first: Int?, second: Int?): Result2<OrderDTO>
}
