package ecommerce

import analytics2.EventParams

/** Impressions: a list block that came into view. */
object ImpressionEvents {
    fun categoryView(id: String) = EventParams("category_view", mapOf("id" to id))
}
