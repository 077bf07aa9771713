/*
 * A feed text row identified by an arbitrary content key, not by its text. Its elevation defaults
 * to 16 dp converted to pixels and is part of ElevatedItem.
 */
package app.feed.items

import app.format.UiText
import app.res.ResourceIdsPrimary
import app.ui2.dpIntToPxFloat
import ui.base.DiffItem
import ui.base.ElevatedItem

/**
 * Текстовый элемент фида
 */
class TextItem(
    /**
     * Идентификатор элемента
     */
    val content: Any?,
    val text: UiText,
    /**
     * Выделен ли текст
     */
    val highlighted: Boolean,
    override val elevation: Float = dpIntToPxFloat(16)
) : DiffItem, ElevatedItem {

    override val viewType = VIEW_TYPE

    /**
     * content is compared with equals, so two null keys match each other.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is TextItem && content == newItem.content
    }

    /**
     * elevation is not compared, so a change in only the elevation counts as unchanged contents.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is TextItem
                && text == newItem.text
                && highlighted == newItem.highlighted
    }

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.item_text
    }

}
