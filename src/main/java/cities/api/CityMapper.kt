/*
 * Maps city response bodies to domain CityDTO objects, one at a time or as an order-preserving
 * list.
 */
package cities.api

import ru.ralvara.kmp.domain.CityDTO

fun CityResponseBody.toCityDto(): CityDTO {
    return CityDTO(id, domain, name, isPublic)
}

fun List<CityResponseBody>.toCityDtoList(): List<CityDTO> {
    return map { it.toCityDto() }
}
