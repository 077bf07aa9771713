/*
 * Offers two ways to build ticket rows. One is an adapter-delegates DSL delegate that shows a
 * ticket's seat name and reports taps with the ticket DTO. The other is a BindingAdapterDelegate
 * factory for ticket-type info rows with name, details, formatted price and a buy icon. Both set
 * listeners once and read the bound item when the event happens.
 */
package app.ui.delegates

import android.widget.TextView
import ru.ralvara.core.domain.orders.TicketInHistoryDTO
import app.listitem.TicketItem
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import android.view.LayoutInflater
import matching.ItemMatcher
import app.feed.items.EventTicketInfoItem
import app.mapper.ItemKey
import app.mapper.PriceFormatter
import app.ui.binding3.InfoRowBinding
import app.ui2.EventStrings
import db.AdapterDelegate
import ui.adapter2.BindingAdapterDelegate

object TicketDelegates {

    // TICKET DELEGATE
    fun ticketDelegate(onTicketSelect: (TicketInHistoryDTO) -> Unit) =
        adapterDelegate<TicketItem, Any>(TicketItem.viewTypeId) {
            itemView.setOnClickListener {
                onTicketSelect(item.ticket)
            }

            bind {
                renderTicket()
            }
        }

    private fun AdapterDelegateViewHolder<TicketItem>.renderTicket() {
        (itemView as TextView).text = item.ticket.seatName
    }
}

fun createTicketDelegate(
    onItemClick: ((ItemKey, Int) -> Unit)?
): AdapterDelegate {
    return BindingAdapterDelegate(
        binder = { inflater, parent -> InfoRowBinding.inflate(inflater, parent, false) },
        matcher = ItemMatcher { item, _, _ -> item is EventTicketInfoItem },
        initializer = { vh ->
            val binding = vh.binding<InfoRowBinding>()
            val ctx = binding.iconView.context
            binding.iconView.contentDescription = EventStrings.getBuyLabel(ctx)
            binding.iconView.setOnClickListener {
                // The safe call does nothing when onItemClick is null. The item is fetched at
                // click time, so a recycled holder reports its current ticket type and sale step.
                onItemClick?.invoke(vh.item<EventTicketInfoItem>().ticketType, vh.item<EventTicketInfoItem>().saleStep)
            }
            vh.onBind {
                val binding = vh.binding<InfoRowBinding>()
                val item = vh.item<EventTicketInfoItem>()
                binding.titleView.text = item.ticketName
                binding.subtitleView.text = item.ticketDetails
                binding.priceView.text = PriceFormatter.instance.format(item.ticketPrice)
            }
        },
        inflater = { parent -> LayoutInflater.from(parent.context) }
    )

}
