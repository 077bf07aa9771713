/*
 * Copies the four color channels of a deserialized tariff group color into a TariffGroupColorDTO
 * unchanged.
 */
package app.quota.response

import ru.ralvara.kmp.domain.bratatec.TariffGroupColorDTO

internal fun TariffGroupColorResponseBody.toDto(): TariffGroupColorDTO {
    return TariffGroupColorDTO(
        red = red,
        green = green,
        blue = blue,
        alpha = alpha,
    )
}
