/*
 * Builds an adapter delegate that shows each CityItem2 as a TextView holding the city's name. A
 * debounced click passes that item's City to the callback. Views are inflated from the given
 * layout id without being attached to the parent.
 */
package app.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import db.c_2
import app.feed.items.CityItem2
import app.ui2.setDebouncedClickListener
object TextItemDelegate {

    fun createDelegate(callback: (City) -> Unit): c_2 {
        return eb.c_2(
            CityItem2.VIEW_TYPE,
            { item: Any?, _: List<Any?>, _: Int -> item is CityItem2 },
            {
                O { itemList ->
                    (itemView as TextView).text = (Q() as CityItem2).city.name
                    itemView.setDebouncedClickListener {
                        callback.invoke((Q() as CityItem2).city)
                    }
                }
            },
            ItemViewInflater
        )
    }

    private object ItemViewInflater : (ViewGroup, Int) -> View {
        override fun invoke(parent: ViewGroup, layoutId: Int): View {
            return LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        }
    }

}
