package app.quota.response

import ru.ralvara.kmp.domain.bratatec.BackofficeSupplementaryServiceDTO
import ru.ralvara.kmp.domain.bratatec.BackofficeSupplementaryServiceType

/**
 * fromApiName resolves type, so how unknown strings are handled depends on it.
 */
internal fun BackofficeSupplementaryServiceResponseBody.toDto(): BackofficeSupplementaryServiceDTO {
    return BackofficeSupplementaryServiceDTO(
        id = id,
        name = name,
        price = price,
        type = BackofficeSupplementaryServiceType.fromApiName(type),
    )
}
