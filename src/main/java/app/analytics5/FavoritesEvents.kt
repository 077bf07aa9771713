/*
 * Builds analytics descriptors for adding and removing favorite events and venue subscriptions.
 * Each function only packs its arguments into an EventParams under a fixed event name, with
 * snake_case keys, and sends nothing itself.
 */
package app.analytics5

import analytics2.EventParams

object  FavoritesEvents {

    fun addFavoriteEvent(
        eventId: Int,
        eventName: String?,
        eventSlug: String,

    ) = EventParams(
        name = "add_favorites_events",
        params = mapOf(
            "event_id" to eventId,
            "event_name" to eventName,
            "event_slug" to eventSlug
        )
    )
    /**
     * Uses the same three keys as addFavoriteEvent, so an add and a later delete can be matched on
     * event_id. A null eventName stays in the map as a null value.
     */
    fun deleteFavoriteEvent(
        eventId: Int,
        eventName: String?,
        eventSlug: String,

        ) = EventParams(
        name = "delete_favorites_events",
        params = mapOf(
            "event_id" to eventId,
            "event_name" to eventName,
            "event_slug" to eventSlug
        )
    )
    fun addVenueSubscription(
        venueId: Int,
        venueName: String?,

    ) = EventParams(
        name = "add_venue_subscription",
        params = mapOf(
            "venue_id" to venueId,
            "venue_name" to venueName
        )
    )
    fun deleteVenueSubscription(
        venueId: Int,
        venueName: String?,
        ) = EventParams(
        name = "delete_venue_subscription",
        params = mapOf(
            "venue_id" to venueId,
            "venue_name" to venueName
        )
    )
}
