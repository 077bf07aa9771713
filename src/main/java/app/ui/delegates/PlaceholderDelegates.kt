package app.ui.delegates

import android.view.LayoutInflater
import matching.ItemMatcher
import app.feed.placeholder.PlaceholderItem
import db.AdapterDelegate
import ui.adapter2.LayoutAdapterDelegate

/**
 * Static row with no per-item setup. The inflated layout is shown as is for every PlaceholderItem.
 */
fun createPlaceholderDelegate(): AdapterDelegate {
    return LayoutAdapterDelegate(
        viewType = PlaceholderItem.viewType,
        matcher = ItemMatcher { item, _, _ -> item is PlaceholderItem },
        initItem = { },
        viewFactory = { parent, layoutRes ->
            LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        }
    )
}
