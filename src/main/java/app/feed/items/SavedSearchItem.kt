/*
 * Wraps a SavedSearchDTO as an elevated feed row with a 16 dp corner radius. The DTO's id
 * identifies the row, and only its name is compared to detect content changes.
 */
package app.feed.items

import ui.base.DiffItem
import ui.base.ElevatedItem
import app.res.ResourceIdsPrimary
import ru.ralvara.core.domain.SavedSearchDTO
import app.ui2.dpIntToPxFloat
class SavedSearchItem(val dto: SavedSearchDTO) : DiffItem, ElevatedItem {
    override val viewType = VIEW_TYPE
    /**
     * Returns the same dto object under a second name.
     */
    val search: SavedSearchDTO get() = dto
    override val cornerRadius = dpIntToPxFloat(16)

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.SAVED_SEARCH_ITEM
    }

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is SavedSearchItem) return false

        return dto.id == newItem.dto.id
    }

    /**
     * Other DTO fields changing under the same id and name are not reported as content changes.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is SavedSearchItem) return false

        return dto.name == newItem.dto.name
    }
}
