package app.obtetec.usecase

import app.obtetec.domain.AddToCartEnqueuer
import ru.ralvara.core.domain.cart.CartTicketDTO

/** The callers pass the event page's URL as categoryName (Obtetec.sendTicket). */
class AddToCartObtetecUseCase(private val enqueuer: AddToCartEnqueuer) {
    suspend operator fun invoke(ticket: CartTicketDTO, count: Int, categoryName: String, eventId: Int) =
        enqueuer.enqueue(ticket, eventId, categoryName, count)
}
