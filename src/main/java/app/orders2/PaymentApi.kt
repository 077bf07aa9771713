package app.orders2

import ru.ralvara.kmp.domain.orders.OrderTransactionDTO
import app.api.result.AuthResult

interface PaymentApi {
    suspend fun processPayment(orderId: Int, accessCode: Int): AuthResult<OrderTransactionDTO>
}
