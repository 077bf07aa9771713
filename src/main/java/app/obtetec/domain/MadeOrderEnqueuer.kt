package app.obtetec.domain

import ru.ralvara.core.domain.orders.OrderHistoryDTO

interface MadeOrderEnqueuer {
    suspend fun enqueue(dto: OrderHistoryDTO)
}
