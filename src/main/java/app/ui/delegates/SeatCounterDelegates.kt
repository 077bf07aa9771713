/*
 * Supplies two view-binding list delegates: a tariff counter row with minus and plus buttons, and
 * a one-line summary title row. Each delegate inflates its binding through a private inflater
 * object and sets listeners once when the holder is created. It then redraws from the current item
 * in bind, so click handlers read whichever item is bound when the tap happens.
 */
package app.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import app.feed.items.TicketCountItem
import app.feed.items.TitleItem2
import app.mapper.PriceFormatter as PriceFormats
import app.res.R
import app.ui.binding3.ButtonRowBinding
import app.ui.binding3.SingleTextBinding
import app.ui2.EventStrings
import app.ui2.getRussianResources
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

object SeatCounterDelegates {

    // SEAT DELEGATE
    fun seatCounterDelegate(onPlusClick: (tariffId: Int, step: Int) -> Unit, onMinusClick: (tariffId: Int, step: Int) -> Unit) =
        adapterDelegateViewBinding<TicketCountItem, Any, ButtonRowBinding>(CounterInflater::inflateBinding) {
            with(binding.secondButton) {
                contentDescription = EventStrings.getLoadingText(context)
                setOnClickListener {
                    // plus click
                    onPlusClick(item.tariffId, item.saleStep)
                }
            }

            with(binding.firstButton) {
                contentDescription = EventStrings.getSaleClosedText(context)
                setOnClickListener {
                    // minus click
                    onMinusClick(item.tariffId, item.saleStep)
                }
            }

            bind {
                renderSeat()
            }
        }

    private object CounterInflater {
        /**
         * attachToParent is false because RecyclerView adds the item view to its parent itself.
         */
        fun inflateBinding(layoutInflater: LayoutInflater, root: ViewGroup) =
            ButtonRowBinding.inflate(layoutInflater, root, false)
    }

    private fun AdapterDelegateViewBindingViewHolder<TicketCountItem, ButtonRowBinding>.renderSeat() {
        val item = this.item
        with(binding) {
            title.text = item.tariffName
            amount.text = PriceFormats.formatPrice(item.price)
            // When hideCount is true, the subtitle is set to empty text so a recycled row does not
            // keep the previous tariff's text. maxTickets is passed both to choose the plural form
            // and as the format argument, so 5 picks the form for five and prints 5.
            subtitle.text = if (item.hideCount) "" else getRussianResources(context).getQuantityString(
                R.plurals.tickets_count,
                item.maxTickets,
                item.maxTickets
            )
            total.text = "${item.selectedCount}"
            // Minus is enabled only while at least one seat is selected: 0 disables it and 1
            // enables it. Plus follows the item's own plusEnabled flag.
            firstButton.isEnabled = item.selectedCount > 0
            secondButton.isEnabled = item.plusEnabled
        }
    }

    fun summaryDelegate() =
        adapterDelegateViewBinding<TitleItem2, Any, SingleTextBinding>(SummaryInflater::inflateBinding) {
            bind {
                renderSummary()
            }
        }

    private object SummaryInflater {
        fun inflateBinding(layoutInflater: LayoutInflater, root: ViewGroup) =
            SingleTextBinding.inflate(layoutInflater, root, false)
    }

    private fun AdapterDelegateViewBindingViewHolder<TitleItem2, SingleTextBinding>.renderSummary() {
        binding.text.text = item.title
    }
}
