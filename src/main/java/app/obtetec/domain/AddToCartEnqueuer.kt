package app.obtetec.domain

import ru.ralvara.core.domain.cart.CartTicketDTO

interface AddToCartEnqueuer {
    suspend fun enqueue(dto: CartTicketDTO, eventId: Int, performanceUrl: String, count: Int)
}
