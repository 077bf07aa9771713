/*
 * Copies a deserialized tariff's id, name, price and default flag into a TariffDTO.
 */
package app.quota.response

import ru.ralvara.kmp.domain.bratatec.TariffDTO

internal fun TariffResponseBody.toDto(): TariffDTO {
    return TariffDTO(
        id = id,
        name = name,
        price = price,
        isDefault = isDefault,
    )
}
