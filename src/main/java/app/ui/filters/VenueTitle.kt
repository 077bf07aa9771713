/*
 * Draws a filter item's title as a single ellipsized line of medium body text, using empty text
 * when the title is null.
 */
package app.ui.filters

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import model.FilterItem
import ui.compose.base.TextFunctions

data class VenueTitle(private val item: FilterItem) {

    @Composable
    fun Content() {
        TextFunctions.bodyMediumText(
            item.title ?: "",
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
