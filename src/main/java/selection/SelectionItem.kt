package selection

import android.content.Context
import app.format.resolve
import ru.ralvara.core.domain.search.SelectedCategory
import ru.ralvara.core.domain.search.VenueFilterDTO

/** One row of the filters screen's category or venue list; payload is the picked value. */
data class SelectionItem(
    val key: Int,
    val title: String,
    val isSelected: Boolean = false,
    val payload: Any,
)

fun SelectedCategory.toItem(context: Context, isSelected: Boolean = false) =
    SelectionItem(id, name.resolve(context), isSelected, this)

fun VenueFilterDTO.toItem(isSelected: Boolean = false) =
    SelectionItem(id, name.orEmpty(), isSelected, this)
