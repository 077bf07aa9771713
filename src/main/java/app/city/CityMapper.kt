package app.city

import ru.ralvara.kmp.domain.CityDTO

/**
 * Arguments are positional: domain comes before name.
 */
fun City.toDto(): CityDTO {
    return CityDTO(
        id,
        domain.replace("https://", ""),
        name,
        false
    )
}
