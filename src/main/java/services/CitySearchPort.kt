package services

import ru.ralvara.kmp.domain.CityDTO

/** Filters the loaded cities by the text typed in the search field. */
class CitySearchPort {
    fun filter(query: String, cities: List<CityDTO>): List<CityDTO> =
        cities.filter { it.name.contains(query, ignoreCase = true) }
}
