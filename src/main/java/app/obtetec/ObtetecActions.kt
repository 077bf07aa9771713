package app.obtetec

import app.obtetec.usecase.AddToCartObtetecUseCase
import app.obtetec.usecase.EventVisitObtetecUseCase
import app.obtetec.usecase.MadeOrderObtetecUseCase
import app.obtetec.usecase.RemoveFromCartObtetecUseCase
import app.obtetec.usecase.SelectCategoryObtetecUseCase
import app.obtetec.usecase.SetPushSettingsObtetecUseCase
import app.obtetec.usecase.SignInObtetecUseCase

import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.orders.OrderHistoryDTO

/**
 * Implements Obtetec by handing each call to one injected use case with the arguments unchanged,
 * except the price default in removeFromCart; it keeps no state of its own.
 */
class ObtetecActions(
    private val signInObtetecUseCase: SignInObtetecUseCase,
    private val madeOrderObtetecUseCase: MadeOrderObtetecUseCase,
    private val eventVisitObtetecUseCase: EventVisitObtetecUseCase,
    private val selectCategoryObtetecUseCase: SelectCategoryObtetecUseCase,
    private val addToCartObtetecUseCase: AddToCartObtetecUseCase,
    private val removeFromCartObtetecUseCase: RemoveFromCartObtetecUseCase,
    private val setPushSettingsObtetecUseCase: SetPushSettingsObtetecUseCase,
): Obtetec {

    // The sign-in call is the one that opens the site session (setup-api) and stores its id.
    override suspend fun initialize() {
        signInObtetecUseCase()
    }

    override suspend fun setPushSettings(androidPushToken: String) {
        setPushSettingsObtetecUseCase(androidPushToken)
    }

    override suspend fun selectCategory(category: String) {
        selectCategoryObtetecUseCase(category)
    }

    override suspend fun eventVisit(eventId: Int, eventName: String) {
        eventVisitObtetecUseCase(eventId, eventName)
    }

    override suspend fun removeFromCart(price: Double?, count: Int, productId: String) {
        // A null price is sent as 0.0, so the use case always receives a number; a missing price
        // and a zero price look the same downstream.
        removeFromCartObtetecUseCase(price ?: 0.0, count, productId)
    }

    override suspend fun signIn() {
        signInObtetecUseCase()
    }

    override suspend fun madeOrder(order: OrderHistoryDTO) {
        madeOrderObtetecUseCase(order)
    }

    override suspend fun addToCart(
        ticket: CartTicketDTO,
        count: Int, categoryName: String, eventId: Int,
    ) {
        addToCartObtetecUseCase(ticket, count, categoryName, eventId)
    }

    companion object
}
