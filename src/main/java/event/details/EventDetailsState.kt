/*
 * Represents event details as one of four states, where only Loaded carries data: the event,
 * ticket cards, and sale and discount flags.
 */
package event.details

import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO

sealed interface EventDetailsState {
    object Idle : EventDetailsState
    object Error : EventDetailsState
    object Empty : EventDetailsState
    class Loaded(
        val event: IxbeRiaDetailsDTO,
        val tickets: List<EventTicketDataCard>,
        val isSaleOpen: Boolean,
        val hasDiscount: Boolean,
    ): EventDetailsState
}
