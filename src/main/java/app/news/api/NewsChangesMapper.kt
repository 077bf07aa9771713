/*
 * Maps a schedule-change response into domain DTOs, converting its pagination and unwrapping each
 * item's itemObject before conversion.
 */
package app.news.api

import api.middle.PaginationMapper
import ru.ralvara.kmp.domain.news.NewsChangesDTO
import ru.ralvara.kmp.domain.news.NewsChangesItemDTO

internal fun ScheduleChangeResponseBody.toDto(): NewsChangesDTO = NewsChangesDTO(
    PaginationMapper.toDomain(pagination),
    items.map { it.itemObject.toItemDto() },
)

internal fun ItemObjectResponseBody.toItemDto(): NewsChangesItemDTO = NewsChangesItemDTO(
    type = NewsChangesItemDTO.Type.fromValue(type),
    dateFrom = dateFrom.orEmpty(),
    dateTo = dateTo.orEmpty(),
    text = text.orEmpty(),
    title = title.orEmpty(),
    id = id,
)
