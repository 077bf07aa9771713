/*
 * Registers ProgressListItem rows with a holder that binds no data, so the row only ever shows its
 * static layout.
 */
package app.ui.delegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import ui.news.ProgressListItem

fun createProgressListDelegate(): AdapterDelegate<List<Any>> {
    return adapterDelegate<ProgressListItem, Any>(
        ProgressListItem.VIEW_TYPE,
        { item, _, _ -> item is ProgressListItem },
    ) {
        bindEmptyItem(this)
    }
}

private fun bindEmptyItem(
    @Suppress("UNUSED_PARAMETER")
    holder: AdapterDelegateViewHolder<ProgressListItem>,
) {
    // Nothing to do here
}
