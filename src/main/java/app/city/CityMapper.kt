package app.city

import ru.ralvara.kmp.domain.CityDTO

/** Turns a city kept by the old app preferences into the shared preferences' city. */
object CityMapper {
    // The old list held only the cities the user could pick, so each one is public.
    fun toDto(city: City): CityDTO = CityDTO(city.id, city.domain, city.name, isPublic = true)
}
