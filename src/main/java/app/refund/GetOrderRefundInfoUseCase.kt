package app.refund

import apiresult.Result2
import ru.ralvara.kmp.domain.orders.refund.RefundInfoDTO

/** What an order's refund would be; RefundInfoRepository asks the server. */
interface GetOrderRefundInfoUseCase {
    suspend fun getRefundInfo(orderId: Int, email: String, total: Double): Result2<RefundInfoDTO>
}
