/*
 * Serializable pagination counts that PaginationMapper copies field for field into PaginationDTO.
 */
package api.middle

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.PaginationResponseBody")
class PaginationResponseBody(
    val pagesCount: Int,
    val totalCount: Int,
)
