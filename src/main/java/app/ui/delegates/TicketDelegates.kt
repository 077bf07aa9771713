package app.ui.delegates

import android.widget.TextView
import ru.ralvara.core.domain.orders.TicketInHistoryDTO
import app.listitem.TicketItem
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate

object TicketDelegates {

    // TICKET DELEGATE
    fun ticketDelegate(onTicketSelect: (TicketInHistoryDTO) -> Unit) =
        adapterDelegate<TicketItem, Any>(TicketItem.viewTypeId) {
            // item is read at click time, so the callback gets the ticket currently bound.
            itemView.setOnClickListener {
                onTicketSelect(item.ticket)
            }

            bind {
                renderTicket()
            }
        }

    /**
     * The root view for this view type must be a TextView, or the cast throws.
     */
    private fun AdapterDelegateViewHolder<TicketItem>.renderTicket() {
        (itemView as TextView).text = item.ticket.seatName
    }
}
