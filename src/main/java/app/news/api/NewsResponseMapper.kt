/*
 * Maps a news page response to domain DTOs, converting its pagination and copying each wrapped
 * item's fields unchanged; createdAt stays a raw string.
 */
package app.news.api

import api.middle.toDomain
import ru.ralvara.kmp.domain.news.NewsDTO
import ru.ralvara.kmp.domain.news.NewsItemDTO

internal fun GetNewsResponseBody.toDto(): NewsDTO =
        NewsDTO(
                pagination = pagination.toDomain(),
                items = items.map { item -> item.itemObject.toItemDto() },
        )

internal fun NewsItemResponseBody.toItemDto(): NewsItemDTO = NewsItemDTO(
    id = id,
    createdAt = createdAt,
    text = text,
    title = title
)
