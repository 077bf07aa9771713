package app.ui.delegates

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import ticket.adapter.ActionState
import app.ui.binding3.CardContainerBinding
import app.ui.binding3.ListItemBinding3
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import app.ui2.dpToPx
import extensions.resolveThemeDrawable
import app.ui2.setDebouncedClickListener as setThrottledClickListener
import app.orderhistory.EventData
import app.orderhistory.OrderHistoryItem
import app.orderhistory.PlaceholderItem
import app.res.ColorRes
import res.R
import app.res.Styles
import ru.ralvara.core.domain.orders.OrderStatus
import ru.ralvara.core.ui.views.DividerView
import ru.ralvara.core.ui.views.TotalSumButtonContainerView
import ru.ralvara.core.ui.views.orderHistory.OrderHistoryInfoView
import app.viewbinding.bindView
import ui.orderhistory.ActionButton
import ui.orderhistory.OrderHistoryHeaderView

/**
 * Builds the delegate for OrderHistoryItem entries in a List<Any>. The item's VIEW_TYPE also
 * serves as the layout resource to inflate.
 */
fun createOrderHistoryDelegate(callback: (orderId: Int?) -> Unit,
                               onQrcodeClickCallback: (eventData: EventData) -> Unit,
                               venueClickCallback: (eventData: EventData) -> Unit,
                               payOrderCallback: (
                                   orderId: Int?,
                                   orderStringId: Int?,
                                   eventId: Int,
                                   moneySourceId: Int?,
                                   moneySourceName: String?,
                                   promocode: String?,
                                   slug: String?
                               ) -> Unit
): AdapterDelegate<List<Any>> {
    return adapterDelegate<OrderHistoryItem, Any>(layout = OrderHistoryItem.VIEW_TYPE) {
        bindOrderHistory(venueClickCallback, onQrcodeClickCallback, payOrderCallback, callback, this)
    }
}

private fun bindOrderHistory(
    venueClickCallback: (eventData: EventData) -> Unit,
    onQrcodeClickCallback: (eventData: EventData) -> Unit,
    payOrderCallback: (
        orderId: Int?,
        orderStringId: Int?,
        eventId: Int,
        moneySourceId: Int?,
        moneySourceName: String?,
        promocode: String?,
        slug: String?
    ) -> Unit,
    callback: (orderId: Int?) -> Unit,
    holder: AdapterDelegateViewHolder<OrderHistoryItem>
) {
    // The selectable background is resolved once per view holder and reused on every bind of that
    // holder.
    with(bindView(CardContainerBinding::class, holder.itemView)) {
        val color = holder.context.resolveThemeDrawable(android.R.attr.selectableItemBackground)
        holder.bind {
            val item = holder.item
            // A recycled holder still holds the rows of its previous item. Without this, the new
            // rows would be added after the old ones.
            historyContainer.removeAllViews()

            val header = OrderHistoryHeaderView(holder.context)
            header.bindOrder(item.header.status, item.header.id, item.header.amount)
            historyContainer.addView(header)
            // The divider under the header is only added when at least one event row follows it.
            if(item.events.isNotEmpty()){
                val divider = DividerView(holder.context)
                historyContainer.addView(divider)
            }
            item.events.forEachIndexed { index, eventData ->
                val info = OrderHistoryInfoView(holder.context)
                info.bind(eventData, venueClickCallback = venueClickCallback)
                historyContainer.addView(info)

                // The QR button appears only for events with barcodes in a PAID or
                // STATUS_PARTLY_REFUNDED order.
                if(eventData.barcodes.isNotEmpty() &&
                    (item.header.status == OrderStatus.PAID ||
                    item.header.status == OrderStatus.STATUS_PARTLY_REFUNDED)
                ) {
                    val qrCode = ActionButton(holder.context, defStyleRes = Styles.qrCodeButton)
                    qrCode.setActionState(ActionState.QR_CODE)
                    qrCode.setThrottledClickListener {
                        onQrcodeClickCallback(eventData)
                    }
                    val params = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                    params.setMargins(16.dpToPx(),4.dpToPx(),16.dpToPx(),16.dpToPx())
                    qrCode.layoutParams = params
                    historyContainer.addView(qrCode)
                }else{
                    val empty = LinearLayout(holder.context)
                    val params = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                    params.setMargins(16.dpToPx(),4.dpToPx(),16.dpToPx(),16.dpToPx())
                    empty.layoutParams = params
                    historyContainer.addView(empty)
                }

                // Inset dividers go between events, never after the last one. Three events give
                // two dividers.
                if (index != item.events.lastIndex && item.events.size > 1) {
                    val divider = DividerView(holder.context)
                    divider.setLeftOffset(16)
                    historyContainer.addView(divider)
                }
            }

            // Only ACTIVE orders get the total-sum pay button, placed below a full-width divider.
            if(item.header.status == OrderStatus.ACTIVE){
                val divider = DividerView(holder.context)
                historyContainer.addView(divider)
                val totalSumButtonContainerView = TotalSumButtonContainerView(
                    holder.context,
                    colorAttr = ColorRes.totalSumButtonColor
                )
                totalSumButtonContainerView.setAmountText(
                    R.string.order_history_pay_next_fragment_full_sum_text,
                    item.header.amount
                )
                totalSumButtonContainerView.setButtonClickListener {
                    payOrderCallback(
                        item.code?.toInt(),
                        item.header.id,
                        item.events.firstOrNull()?.eventId ?: -1,
                        item.moneySourceId,
                        item.moneySourceName,
                        item.promocode,
                        item.slug
                    )
                }
                historyContainer.addView(totalSumButtonContainerView)
            }

            // The header id is read when the listener is made, at bind time, so each rebind
            // captures the current item.
            if (OrderStatus.isHistoryAvailable(item.header.status)) {
                historyContainer.setThrottledClickListener {
                    callback.invoke(item.header.id)
                }
                historyContainer.isClickable = true
                historyContainer.isFocusable = true
                historyContainer.background = color
            } else {
                historyContainer.isClickable = false
                historyContainer.isFocusable = false
                historyContainer.background = null
                historyContainer.setOnClickListener(null)
            }
        }
    }
}

/**
 * Placeholder row. Its only behaviour is the find-ticket click.
 */
fun createTicketDelegate(callback: () -> Unit): AdapterDelegate<List<Any>> {
    return adapterDelegate<PlaceholderItem, Any>(layout = PlaceholderItem.VIEW_TYPE) {
        bindTicket(callback, this)
    }
}

private fun bindTicket(callback: () -> Unit, holder: AdapterDelegateViewHolder<PlaceholderItem>) {
    with(bindView(ListItemBinding3::class, holder.itemView)) {
        findTicket.setThrottledClickListener {
            callback.invoke()
        }
    }
}
