/*
 * Pairs one event with an optional second event in one list row, and tells a diff which rows match
 * and which changed.
 */
package app.event.ui

import ui.base.DiffItem

data class TwoEventsItem(
    val firstEvent: EventItem,
    val secondEvent: EventItem?,
    val backgroundColorForVenueDetails: Boolean = false,
    val skeletonOnSecondEvent: Boolean = false
) : DiffItem {

    private val cachedHash = firstEvent.hashCode() + (secondEvent?.hashCode() ?: 0)

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is TwoEventsItem) return false
        // Ids decide identity; two rows without a second event match when their first ids match,
        // since null == null.
        return firstEvent.id == newItem.firstEvent.id && secondEvent?.id == newItem.secondEvent?.id
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is TwoEventsItem) return false
        // Only name, venue, isFavorite and advertEvent are compared, so a change to the two
        // Boolean flags or to other event fields alone reports no content change.
        return firstEvent.name == newItem.firstEvent.name &&
            firstEvent.venue == newItem.firstEvent.venue &&
            firstEvent.isFavorite == newItem.firstEvent.isFavorite &&
            firstEvent.advertEvent == newItem.firstEvent.advertEvent &&
            secondEvent?.name == newItem.secondEvent?.name &&
            secondEvent?.venue == newItem.secondEvent?.venue &&
            secondEvent?.isFavorite == newItem.secondEvent?.isFavorite &&
            secondEvent?.advertEvent == newItem.secondEvent?.advertEvent
    }
}
