package navactions

import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO

sealed interface NavAction {
    object Empty : NavAction

    object Error : NavAction

    object Idle : NavAction

    object StartAuth : NavAction

    class Loaded(
        val event: IxbeRiaDetailsDTO,
        val tickets: List<CartTicketDTO>,
        val isSaleOpen: Boolean,
        val hasDiscount: Boolean,
    ) : NavAction
}
