/*
 * Serializable payload for a selections kit: a required full list of id-and-title selections plus
 * two optional highlighted compilations. Highlighted items are decoded through a custom list
 * serializer, and the mapper decides which highlights are usable.
 */
package app.banners.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import search.ItemResponseBody as EventItem
import search.LenientItemListSerializer as EventItemListSerializer

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.bannersandselections.SelectionCompilationKitResponseBody")
class SelectionCompilationKitResponseBody(
    @SerialName("compilationsFullList")
    val compilationsFullList: List<SelectionResponseBody>,
    @SerialName("topSaleableCompilation")
    val topSaleableCompilation: HighlightedCompilationResponseBody? = null,
    @SerialName("exclusiveCompilation")
    val exclusiveCompilation: HighlightedCompilationResponseBody? = null,
) {
    /**
     * Every field is nullable with a null default, so absent keys decode without error and the
     * mapper does the checking.
     */
    @Serializable
    @SerialName("ru.ralvara.kmp.api.middle.bannersandselections.SelectionCompilationKitResponseBody.HighlightedCompilationResponseBody")
    class HighlightedCompilationResponseBody(
        @SerialName("id")
        val id: Int? = null,
        @SerialName("title")
        val title: String? = null,
        @SerialName("items")
        @Serializable(with = EventItemListSerializer::class)
        val items: List<EventItem>? = null,
    )

    /**
     * Unlike the highlights, id and title have no defaults here, so both must be present.
     */
    @Serializable
    @SerialName("ru.ralvara.kmp.api.middle.bannersandselections.SelectionCompilationKitResponseBody.SelectionResponseBody")
    class SelectionResponseBody(
        @SerialName("id")
        val id: Int,
        @SerialName("title")
        val title: String,
    )
}
