/*
 * Builds the city_selection analytics payload carrying the chosen domain.
 */
package app.analytics4

import analytics2.EventParams

object CitySelectionEvents {
    fun citySelection(domain: String) = EventParams(
        "city_selection",
        mapOf("domain" to domain)
    )
}
