/*
 * Converts a decoded BrataTec response body into a BrataTecDTO, mapping each list element by
 * element and passing the settings block to toBrataTecSettingsDto.
 */
package app.quota.response

import ru.ralvara.kmp.domain.bratatec.BackofficeSupplementaryServiceDTO
import ru.ralvara.kmp.domain.bratatec.BrataTecDTO
import ru.ralvara.kmp.domain.bratatec.QuotaDTO
import ru.ralvara.kmp.domain.bratatec.SectorDTO
import ru.ralvara.kmp.domain.bratatec.TariffGroupDTO

internal fun BrataTecResponseBody.toBrataTecDto(): BrataTecDTO {
    return BrataTecDTO(
        sectors = sectors.map { it.toDto() },
        isJsonSchemeAvailable = isJsonSchemeAvailable ?: false,
        settings = settings.toBrataTecSettingsDto(),
        supplementaryServices = supplementaryServices.map { it.toDto() },
        tariffGroups = tariffGroups.map { it.toDto() },
        quotas = quotas.map { it.toQuota() },
    )
}
