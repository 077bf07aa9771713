/*
 * Maps the kit response into SelectionsDTO. The full list is converted entry by entry, while each
 * highlight becomes null unless it has an id, a non-blank title and at least one item.
 */
package app.banners.api

import ru.ralvara.kmp.domain.selections.SelectionDTO
import ru.ralvara.kmp.domain.selections.SelectionsDTO
import search.toItemDtoList

internal fun List<SelectionCompilationKitResponseBody.SelectionResponseBody>.toSelectionDtoList() =
    map { it.toSelectionDto() }

internal fun SelectionCompilationKitResponseBody.SelectionResponseBody.toSelectionDto() = SelectionDTO(
    id = id,
    title = title,
)

/**
 * Both highlights go through the same check, and only the top-saleable one keeps its items.
 */
internal fun SelectionCompilationKitResponseBody.toSelectionsDto(): SelectionsDTO {
    return SelectionsDTO(
        topSaleableCompilation = toHighlightedSelectionDto(
            topSaleableCompilation,
            isTopSaleableCompilation = true,
        ),
        exclusiveCompilation = toHighlightedSelectionDto(
            exclusiveCompilation,
            isTopSaleableCompilation = false,
        ),
        compilationsFullList = compilationsFullList.toSelectionDtoList(),
    )
}

/**
 * Example: id 5, title " " and items [a] give null because the title is blank; id 5, title "Hits"
 * and items [a] give a SelectionDTO.
 */
private fun toHighlightedSelectionDto(
    body: SelectionCompilationKitResponseBody.HighlightedCompilationResponseBody?,
    isTopSaleableCompilation: Boolean,
): SelectionDTO? {
    if (body == null) return null
    val id = body.id
    val title = body.title?.takeIf { it.isNotBlank() }
    val rawItems = body.items?.takeIf { it.isNotEmpty() }
    if (id != null && title != null && rawItems != null) {
        return SelectionDTO(
            id = id,
            title = title,
            inlineItems = if (isTopSaleableCompilation) {
                // The top-saleable highlights keep their items; SearchEventDTO has no badge switch.
                toItemDtoList(rawItems)
            } else {
                // The exclusive highlight still needs items to pass the check, but keeps none of
                // them.
                emptyList()
            },
        )
    }
    return null
}
