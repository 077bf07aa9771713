/*
 * Marks a loading placeholder row; each instance has its own random key, yet any two LoadingItems
 * compare equal for diffing.
 */
package app.event.ui

import ui.base.DiffItem
import ui.compose.base.KeyedItem
import java.util.UUID

class LoadingItem : KeyedItem, DiffItem {
    private val randomKey = UUID.randomUUID().toString()

    override fun getKey(): String = randomKey

    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is LoadingItem

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem is LoadingItem
}
