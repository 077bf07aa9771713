package delegates

import android.widget.TextView
import app.feed.items.ErrorItem2
import app.feed.items.EventSummaryItem
import app.ui2.setDebouncedClickListener
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import ru.ralvara.R
import ru.ralvara.core.domain.event.EventType

/** A suggested event of the search screen; a tap opens it. */
fun searchEventDelegate(onItemClick: (Int, String, EventType) -> Unit) =
    adapterDelegate<EventSummaryItem, Any>(EventSummaryItem.VIEW_TYPE) {
        val name = itemView.findViewById<TextView>(R.id.eventName)
        itemView.setDebouncedClickListener { onItemClick(item.eventId, item.slug, item.type) }
        bind { name.text = item.eventName }
    }

/** The row under the suggestions that opens the results for the typed query. */
fun shortQueryDelegate(onClick: () -> Unit) =
    adapterDelegate<ErrorItem2, Any>(ErrorItem2.VIEW_TYPE) {
        itemView.setDebouncedClickListener { onClick() }
    }
