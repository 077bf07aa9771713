/*
 * Maps addresses both ways between domain and body forms; only the address text changes, with null
 * becoming an empty string toward the domain.
 */
package api.middle.body

import ru.ralvara.kmp.domain.venue.AddressDTO

fun AddressDTO.toAddressBody() = AddressBody(
    lng,
    lat,
    addressString
)

fun AddressBody.toAddressDTO() = AddressDTO(
    lng,
    lat,
    addressString.orEmpty()
)
