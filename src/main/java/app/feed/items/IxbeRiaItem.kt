/*
 * Feed row wrapping an IxbeRiaDetailsDTO and an expanded flag; rows match by event id and contents
 * compare the whole event.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ui.base.DiffItem

class IxbeRiaItem(val event: IxbeRiaDetailsDTO, val expanded: Boolean) : DiffItem {
    companion object {
        val VIEW_TYPE: Int = ResourceIdsPrimary.itemIxbeRia
    }

    override val viewType: Int = VIEW_TYPE



    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is IxbeRiaItem) return false
        return event.id == newItem.event.id
    }

    /**
     * expanded is not compared, so a change to only that flag reports unchanged contents.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is IxbeRiaItem) return false
        return event == newItem.event
    }
}
