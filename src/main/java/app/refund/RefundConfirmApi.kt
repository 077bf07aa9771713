package app.refund

import app.refund2.RefundRequest
import result.AppResult

interface RefundConfirmApi {
    suspend fun confirmRefund(orderId: Int, email: String, total: Double, tickets: List<Int>): AppResult<Unit>
}
