/*
 * A list item for a named group of events in a given style; the diff checks treat equal ids as the
 * same item and full equality as unchanged content.
 */
package app.event.ui

import ui.base.DiffItem
import app.res.LayoutRes

data class SelectionItem(
    val id: Int,
    val name: String,
    val description: String?,
    val events: List<DiffItem>,
    val style: DependencyModules,
) : DiffItem {
    companion object {
        private val LAYOUT_RES: Int = LayoutRes.selectionItem
    }

    val layoutRes: Int = LAYOUT_RES

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        // Data-class equality compares all five constructor properties, including every event, but
        // not layoutRes, which is declared in the body.
        return newItem is SelectionItem && this == newItem
    }

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        // Only id is compared, so a renamed group with the same id is updated in place.
        return newItem is SelectionItem && id == newItem.id
    }
}
