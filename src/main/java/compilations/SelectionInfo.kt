package compilations

import ru.ralvara.kmp.domain.search.ItemDTO

/** A selection of the home page kit; items are the events that came with the kit, if any. */
data class SelectionInfo(
    val id: Int,
    val title: String,
    val items: List<ItemDTO>? = null,
)
