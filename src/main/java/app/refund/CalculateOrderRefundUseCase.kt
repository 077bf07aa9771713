package app.refund

import ru.ralvara.kmp.domain.orders.refund.RefundDTO

interface CalculateOrderRefundUseCase {
    suspend fun calculate(orderId: Int, email: String, total: Double, tickets: List<Ticket2>): RefundDTO
}
