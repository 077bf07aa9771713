package metrics

import analytics2.EventParams

/** Saved searches: the user confirmed the "too many saved searches" dialog. */
object SavedSearchEvents {
    fun limitDialogAction() = EventParams("saved_search_limit_dialog_action")
}

/** A venue picked from a list. */
object VenueEvents {
    fun venueClick(venueId: Int) = EventParams("venue_click", mapOf("venue_id" to venueId))
}
