package app.refund

import apiresult.Result2
import ru.ralvara.kmp.domain.orders.refund.RefundDTO

interface CalculateOrderRefundUseCase {
    suspend fun calculate(orderId: Int, email: String, total: Double, tickets: List<Int>): Result2<RefundDTO>
}
