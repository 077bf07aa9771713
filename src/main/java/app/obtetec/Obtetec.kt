package app.obtetec

import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.orders.OrderHistoryDTO

/** Трекер Obtetec; реализация — [ObtetecActions]. */
interface Obtetec {
    /** Opens the tracker's site session (setup-api) and stores its id. */
    suspend fun initialize()
    suspend fun setPushSettings(androidPushToken: String)
    suspend fun selectCategory(category: String)
    suspend fun eventVisit(eventId: Int, eventName: String)
    suspend fun removeFromCart(price: Double?, count: Int, productId: String)
    suspend fun signIn()
    suspend fun madeOrder(order: OrderHistoryDTO)
    suspend fun addToCart(ticket: CartTicketDTO, count: Int, categoryName: String, eventId: Int)

    suspend fun registerToken(token: String) = setPushSettings(token)
    suspend fun sendUser() = signIn()
    suspend fun sendCategory(categoryId: String) = selectCategory(categoryId)
    suspend fun sendPixel(eventId: Int, url: String) = eventVisit(eventId, url)
    suspend fun sendNotification(eventId: Int, url: String) = eventVisit(eventId, url)
    suspend fun sendTicket(ticket: CartTicketDTO, advertId: Int, url: String) = addToCart(ticket, 1, url, advertId)
    suspend fun sendPrice(price: Double?, advertId: Int, url: String) = removeFromCart(price, 1, advertId.toString())
}
