/*
 * Diff item whose stableId is random per instance, yet any two RandomIdItem instances compare as
 * the same item with equal contents.
 */
package app.event.ui

import java.util.UUID
import ui.base.DiffItem

internal class RandomIdItem : DiffItem {
    val stableId: Int = UUID.randomUUID().hashCode()

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is RandomIdItem
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return true
    }
}
