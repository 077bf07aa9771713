package app.refund

import apiresult.Result2

interface RefundConfirmApi {
    suspend fun confirmRefund(orderId: Int, email: String, total: Double, tickets: List<Int>): Result2<Unit>
}
