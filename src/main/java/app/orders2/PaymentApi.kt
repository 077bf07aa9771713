package app.orders2

import ru.ralvara.kmp.domain.orders.OrderTransactionDTO
import apiresult.Result2

interface PaymentApi {
    suspend fun processPayment(orderId: Int, accessCode: Int): Result2<OrderTransactionDTO>
}
