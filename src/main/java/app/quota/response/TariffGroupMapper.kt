/*
 * Builds a TariffGroupDTO by converting the nested color and each tariff, keeping the tariffs in
 * their order.
 */
package app.quota.response

import ru.ralvara.kmp.domain.bratatec.TariffGroupDTO

internal fun TariffGroupResponseBody.toDto(): TariffGroupDTO {
    return TariffGroupDTO(
        id = id,
        color = color.toDto(),
        tariffs = tariffs.map { it.toDto() }
    )
}
