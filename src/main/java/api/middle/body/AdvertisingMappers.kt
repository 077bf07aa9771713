/*
 * Copies the three advertising response fields by name into the domain object.
 */
package api.middle.body

import ru.ralvara.kmp.domain.banners.AdvertisingDTO

fun AdvertisingResponseBody.toAdvertisingDTO(): AdvertisingDTO = AdvertisingDTO(
    organizationName = organizationName,
    inn = inn,
    token = token
)
