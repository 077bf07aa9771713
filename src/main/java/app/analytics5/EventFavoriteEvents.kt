package app.analytics5

import analytics2.EventParams

object EventFavoriteEvents {

    fun addFavorite(eventId: Int) = EventParams(name = "add_favorite", params = mapOf("event_id" to eventId))

    fun deleteFavorite(eventId: Int) = EventParams(name = "delete_favorite", params = mapOf("event_id" to eventId))
}
