package events

import analytics2.EventParams

/** Taps on the city choice. */
object CityEvents {
    fun changeCityClick() = EventParams("tap_change_city", emptyMap())
}
