/*
 * Holds a list of ListItem rows for a RecyclerView. Each row view is inflated from one layout and
 * wrapped in a HapticRequest holder, which gets its item and the shared click callback on bind.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import holders.HapticRequest
import model.ListItem
import resources.LayoutIds

class ItemAdapter(
    private val onClick: (String, String, Boolean) -> Unit
) : RecyclerView.Adapter<HapticRequest>() {
    
    private val items = mutableListOf<ListItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HapticRequest {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.ITEM_LAYOUT, parent, false)
        return HapticRequest(view)
    }

    override fun onBindViewHolder(holder: HapticRequest, position: Int) {
        val item = items[position]
        holder.bind(item, onClick)
    }

    override fun getItemCount(): Int = items.size
    
    fun replaceItems(newItems: List<ListItem>) {
        items.clear()
        items.addAll(newItems)
        // Every row is redrawn, since no per-item change is tracked.
        notifyDataSetChanged()
    }
}
