/*
 * Feed row that wraps a LinkedEventDTO and is drawn with a fixed elevation.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import app.ui2.dpIntToPxFloat
import ru.ralvara.core.domain.event.LinkedEventDTO
import ui.base.DiffItem
import ui.base.ElevatedItem

class LinkedEventItem(
    val event: LinkedEventDTO,
) : DiffItem, ElevatedItem {

    /**
     * 16 dp is converted to pixels once, when the item is built.
     */
    override val elevation: Float =
        dpIntToPxFloat(16)

    override val viewType: Int
        get() = Companion.viewType

    override fun areItemsTheSame(newItem: DiffItem) =
        newItem is LinkedEventItem &&
                event.id == newItem.event.id

    /**
     * Contents always compare equal once ids match, so changes to other event fields do not mark
     * the row as changed.
     */
    override fun areContentsTheSame(newItem: DiffItem) =
        newItem is LinkedEventItem

    companion object {
        val viewType = ResourceIdsPrimary.item_linked_event
    }
}
