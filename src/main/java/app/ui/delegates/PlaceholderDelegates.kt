/*
 * Builds a delegate that inflates the placeholder layout for any PlaceholderItem, with no setup or
 * bind step, so the row shows only its static layout.
 */
package app.ui.delegates

import android.view.LayoutInflater
import app.feed.items.PlaceholderItem
import db.AdapterDelegate
import ui.adapter2.LayoutAdapterDelegate

fun createPlaceholderDelegate(): AdapterDelegate {
    return LayoutAdapterDelegate(
        layoutRes = PlaceholderItem.VIEW_TYPE,
        matcher = { item, _, _ -> item is PlaceholderItem },
        initializer = { },
        inflater = { parent, layoutRes ->
            LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        }
    )
}
