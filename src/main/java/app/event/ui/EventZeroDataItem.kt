/*
 * Describes an empty or error state for the event list as an icon and title resource pair, which
 * can be picked from a Throwable. Its list key is random for each instance, while diffing looks
 * only at the resource ids.
 */
package app.event.ui

import app.format.CommonUtils
import app.res.AppIcons
import app.res.AppStrings
import ui.base.DiffItem
import ui.compose.base.KeyedItem
import java.util.UUID

data class EventZeroDataItem(
    val icon: Int,
    val title: Int
) : KeyedItem,
    DiffItem {

    /**
     * Declared in the body, so it stays out of the data class equals, hashCode and copy; a copy
     * gets a new key.
     */
    private val randomKey = UUID.randomUUID().toString()

    override fun getKey(): String = randomKey

    constructor(throwable: Throwable) : this(
        when {
            // Network reachability is tested before HTTP errors, in the same order in both whens,
            // so icon and title always come from the same case.
            CommonUtils.isNetworkUnreachable(throwable) -> AppIcons.noConnection
            CommonUtils.isHttpException(throwable) -> AppIcons.serverError
            else -> AppIcons.genericError
        },
        when {
            CommonUtils.isNetworkUnreachable(throwable) -> AppStrings.noConnection
            CommonUtils.isHttpException(throwable) -> AppStrings.serverError
            else -> AppStrings.genericError
        }
    )

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is EventZeroDataItem) return false
        // Only the title decides identity, so an icon change under the same title counts as a
        // content update.
        return this.title == newItem.title
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is EventZeroDataItem) return false
        return this.icon == newItem.icon && this.title == newItem.title
    }
}
