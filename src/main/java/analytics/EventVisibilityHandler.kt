package analytics

import ru.ralvara.core.domain.event.EventDTO

/**
 * Reports an event card as seen once it has stayed on screen (ItemVisibilityTracker). The lists
 * call it under several names.
 */
interface EventVisibilityHandler {
    fun trackItemVisible(event: EventDTO)

    fun cancelTimer(event: EventDTO)

    fun setItemVisibilityCallback(itemVisibilityCallback: (EventDTO) -> Unit)

    fun onAppeared(event: EventDTO) = trackItemVisible(event)

    fun onDisappeared(event: EventDTO) = cancelTimer(event)

    fun setOnEventVisibleListener(listener: (EventDTO) -> Unit) = setItemVisibilityCallback(listener)

    fun setOnVisibleListener(listener: (EventDTO) -> Unit) = setItemVisibilityCallback(listener)

    fun setOnEventVisible(listener: (EventDTO) -> Unit) = setItemVisibilityCallback(listener)

    fun setOnEventShownListener(listener: (EventDTO) -> Unit) = setItemVisibilityCallback(listener)
}
