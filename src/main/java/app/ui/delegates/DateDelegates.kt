/*
 * Builds the adapter delegate for the dates row, which wires date clicks to openSearchWithDate and
 * keeps the list's scroll position in step with its DatesItem. On each scroll the listener reports
 * the first visible index to saveScrollPosition, and each bind scrolls back to the item's stored
 * scrollPosition.
 */
package app.ui.delegates

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import matching.ItemMatcher
import app.feed.items.DatesItem
import app.ui.binding3.DateScrollBinding
import app.viewbinding.bindView
import db.AdapterDelegate
import java.time.LocalDate
import ui.adapter2.LayoutAdapterDelegate

class DateScrollListener(private val saveScrollPosition: (Int) -> Unit) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The cast assumes a LinearLayoutManager; when no item is visible,
        // findFirstVisibleItemPosition gives RecyclerView.NO_POSITION (-1), and that value is
        // reported as is.
        val scrollPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        saveScrollPosition(scrollPosition)
    }
}

fun createDatesDelegate(
    openSearchWithDate: (LocalDate) -> Unit,
    saveScrollPosition: (Int) -> Unit
): AdapterDelegate {
    return LayoutAdapterDelegate(
        layoutRes = DatesItem.VIEW_TYPE,
        matcher = ItemMatcher { item, _, _ -> item is DatesItem },
        initializer = { vh ->
            val binding = vh.itemView.bindView<DateScrollBinding>()
            binding.dateScroll.setOnItemClickListener(openSearchWithDate)
            binding.dateScroll.datesRV.addOnScrollListener(DateScrollListener(saveScrollPosition))
            vh.bind {
                // Runs on every bind, so a reused holder restores its current item's position
                // rather than keeping the previous item's.
                binding.dateScroll.datesRV.scrollToPosition((vh.item as DatesItem).scrollPosition)
            }
        },
        inflater = { parent, layoutRes ->
            LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        }
    )
}
