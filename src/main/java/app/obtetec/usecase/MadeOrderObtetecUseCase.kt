package app.obtetec.usecase

import app.obtetec.domain.MadeOrderEnqueuer
import ru.ralvara.core.domain.orders.OrderHistoryDTO

class MadeOrderObtetecUseCase(private val enqueuer: MadeOrderEnqueuer) {
    suspend operator fun invoke(order: OrderHistoryDTO) = enqueuer.enqueue(order)
}
