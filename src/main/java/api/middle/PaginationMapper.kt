/*
 * Maps pagination counts into PaginationDTO by copying both values unchanged, and the object form
 * only delegates.
 */
package api.middle

import ru.ralvara.kmp.domain.PaginationDTO

internal fun PaginationResponseBody.toDomain(): PaginationDTO {
    return PaginationDTO(
        pagesCount = pagesCount,
        totalCount = totalCount,
    )
}

object PaginationMapper {
    internal fun toDomain(body: PaginationResponseBody): PaginationDTO = body.toDomain()
}
