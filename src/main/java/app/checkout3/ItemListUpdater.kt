/*
 * Returns updated copies of a feed item list for paging states: appending a page, showing the
 * loading marker, showing an error, and swapping in a fallback for an empty list. The SpacerItem
 * that showLoading appends is the marker that appendItems and withError later remove.
 */
package app.checkout3

import app.feed.items.ButtonItem
import app.feed.items.ErrorItem
import app.feed.items.ErrorItem3
import app.feed.items.FooterItem2
import app.feed.items.RetryItem
import app.feed.items.SpacerItem
import ui.base.DiffItem

class ItemListUpdater {

    fun appendItems(
        newItems: List<DiffItem>, currentItems: List<DiffItem>
    ): List<DiffItem> {
        val items = currentItems.toMutableList()
        // Only the first SpacerItem is removed, so the loading marker goes away before the new
        // page is added at the end.
        currentItems.firstOrNull { it is SpacerItem }?.let(items::remove)
        items.addAll(newItems)
        return items
    }

    fun showLoading(currentItems: List<DiffItem>): List<DiffItem> {
        val isLoadingShown = currentItems.any { it is SpacerItem }
        // Any ErrorItem3 is dropped first, and a SpacerItem is appended only if none is already
        // present, so repeated calls do not stack markers.
        val newItems = currentItems.firstOrNull { it is ErrorItem3 }
            ?.let { currentItems - it } ?: currentItems

        return newItems.takeIf { isLoadingShown } ?: (newItems + SpacerItem())
    }

    fun withError(currentItems: List<DiffItem>, throwable: Throwable): List<DiffItem> {
        val isErrorShown = currentItems.any { it is ErrorItem3 }
        val newItems = currentItems.toMutableList()

        // The elvis branch runs only when there is no SpacerItem, so a RetryItem is removed only
        // in that case.
        currentItems.firstOrNull { it is SpacerItem }?.let(newItems::remove)
            ?: currentItems.firstOrNull { it is RetryItem }?.let(newItems::remove)

        return newItems.takeIf { isErrorShown } ?: (newItems + ErrorItem3(throwable))
    }

    fun ensureNotEmpty(
        items: List<DiffItem>,
        isCurrentAccount: Boolean = false,
        hasOrders: Boolean = false
    ): List<DiffItem> {
        return items.takeIf { it.isNotEmpty() }
            ?: if (isCurrentAccount) listOf(FooterItem2())
            else if (hasOrders) emptyList()
            else listOf(ButtonItem())
    }

    fun errorItems(throwable: Throwable) = listOf<DiffItem>(ErrorItem(throwable))

    fun loadingItems(): List<DiffItem> = listOf(RetryItem())

}
