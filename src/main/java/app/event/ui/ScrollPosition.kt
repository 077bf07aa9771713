package app.event.ui

/** Where a selection's event row stood: the first visible event's id and its offset from the row's start. */
data class ScrollPosition(val id: Int, val offset: Int)
