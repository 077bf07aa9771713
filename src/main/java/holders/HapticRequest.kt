package holders

import android.view.View
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import model.ListItem

/** A row of the debug menu's server list: the server's name and base URL, checked when it is the saved one. */
class HapticRequest(view: View) : RecyclerView.ViewHolder(view) {

    /** A tap hands on the server's base URL, its widget key and whether it is the debug server. */
    fun bind(item: ListItem, onClick: (String, String, Boolean) -> Unit) {
        (itemView as CheckedTextView).apply {
            text = "${item.caption}\n${item.baseUrl}"
            isChecked = item.isSelected
        }
        itemView.setOnClickListener { onClick(item.baseUrl, item.widgetKey, item.caption == "Debug") }
    }
}
