/*
 * Builds the order history list's adapter delegates, which fill a card's contentLayout with views
 * created in code on each bind. The ticket-level card (OrderTicketItem) shows event info,
 * payments, services and action buttons. Which of these appear depends on item.selected, ticket
 * file links, barcodes and device support. The order-level card (OrderHistoryItem) shows a header,
 * one block per event, a pay block for active orders and, when history is available, a whole-card
 * tap. Both card binders remove all children before rebuilding, so every click lambda captures the
 * item now shown. A total sum row and a find-ticket placeholder complete the set.
 */
package app.ui.delegates

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.format.ContextUtils
import app.orderhistory.OrderHistoryItem
import app.res.DrawableRes
import app.res.ResourceIdsSecondary
import app.res.Styles
import app.seatmap.ZoneItem
import app.ui.binding3.CardContainerBinding
import app.ui.binding3.CartTotalBinding
import app.ui2.dpIntToPxFloat
import app.ui2.setDebouncedClickListener as setOnClick
import app.viewbinding.bindView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.LocationDTO
import ru.ralvara.core.domain.orders.ServiceInHistoryDTO
import ru.ralvara.core.ui.views.DividerView
import ru.ralvara.core.ui.views.orderHistory.OrderHistoryInfoView
import ticket.adapter.ActionState
import ticket.adapter.OrderTicketItem
import ui.orderhistory.ActionButton
import ui.orderhistory.PaymentListView
import ui.orderhistory.ServiceInHistoryView
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import app.ui.binding3.OrderHistoryPlaceholderBinding
import app.ui2.dpToPx
import app.ui2.resolveThemeDrawable
import app.ui2.setDebouncedClickListener as setThrottledClickListener
import app.orderhistory.EventData
import app.orderhistory.PlaceholderItem
import ui.base.PayOrderCallback
import app.res.ColorRes
import res.R
import ru.ralvara.core.domain.orders.OrderStatus
import ru.ralvara.core.ui.views.TotalSumButtonContainerView
import ui.orderhistory.OrderHistoryHeaderView

/**
 * Ticket-level card. OrderHistoryItem.VIEW_TYPE is passed as the layout id that
 * OrderHistoryViewInflater inflates.
 */
internal fun createOrderHistoryDelegate(
    callbacks: OrderHistoryListener,
    toEventDetails: (Int, EventType) -> Unit,
    venueClickCallback: (Int) -> Unit,
    venueRouteCallback: (LocationDTO) -> Unit,
): AdapterDelegate<List<Any>> {
    return adapterDelegate<OrderTicketItem, Any>(
        OrderHistoryItem.VIEW_TYPE,
        layoutInflater = OrderHistoryViewInflater
    ) { bindOrderHistory(toEventDetails, venueClickCallback, venueRouteCallback, callbacks, this) }
}

private fun bindOrderHistory(
    toEventDetails: (Int, EventType) -> Unit,
    venueClickCallback: (Int) -> Unit,
    venueRouteCallback: (LocationDTO) -> Unit,
    callbacks: OrderHistoryListener,
    holder: AdapterDelegateViewHolder<OrderTicketItem>
) {
    // The binding and the info view are created once per holder. The info view can be re-added on
    // each bind only because removeAllViews detaches it first, since a view cannot have two
    // parents.
    val binding = holder.itemView.bindView<CardContainerBinding>()
    val infoView = OrderHistoryInfoView(holder.context)
    holder.bind {
        val item = holder.item
        binding.contentLayout.removeAllViews()
        // EventType.valueOf throws IllegalArgumentException when the type string matches no
        // constant.
        infoView.setEvent(
            item.event,
            toEventDetails = { id, type -> toEventDetails(id, EventType.valueOf(type)) },
            venueClickCallback = venueClickCallback,
            venueRouteCallback = { venue -> venueRouteCallback(LocationDTO(venue.address.lat ?: 0.0, venue.address.lng ?: 0.0)) }
        )
        binding.contentLayout.addView(infoView)
        item.payment.forEachIndexed { index, payment ->
            val paymentList = PaymentListView(holder.context)
            // Index 0 is tested first, so a single payment takes the first branch even though it
            // is also the last: (4, 16) when selected, (4, 0) otherwise. For three payments on a
            // selected item the pairs are (4, 0), (8, 0) and (8, 16).
            when (index) {
                0 -> {
                    if (item.selected && item.payment.size == 1) {
                        paymentList.setVerticalMargins(4, 16)
                    } else {
                        paymentList.setVerticalMargins(4, 0)
                    }
                }
                item.payment.size - 1 -> {
                    if (item.selected) {
                        paymentList.setVerticalMargins(8, 16)
                    } else {
                        paymentList.setVerticalMargins(8, 0)
                    }
                }
                else -> {
                    paymentList.setVerticalMargins(8, 0)
                }
            }
            paymentList.setPayments(payment.payments)
            binding.contentLayout.addView(paymentList)
        }

        // The PDF button appears only on unselected items with a non-blank pdfLink. The shown
        // count and the files sent to onTicketsClick use the same filter, so blank links never
        // reach the callback.
        if (!item.selected) {
            if (item.ticketFiles.any { !it.pdfLink.isBlank() }) {
                // setOnClick and setThrottledClickListener are both import aliases of
                // setDebouncedClickListener.
                val openPdf = ActionButton(holder.context, style = Styles.orderActionButton)
                openPdf.setActionState(ActionState.VIEW, item.ticketFiles.count { !it.pdfLink.isBlank() })
                openPdf.setOnClick { callbacks.onTicketsClick(item.event.name, item.ticketFiles.filter { !it.pdfLink.isBlank() }) }
                binding.contentLayout.addView(openPdf)
            }
        }
        // The QR button ignores item.selected and appears whenever the event has barcodes.
        // onQrCodeClick receives the whole item.
        if (item.event.barcodes.isNotEmpty()) {
            val showQrCode = ActionButton(holder.context, style = Styles.orderActionButton)
            showQrCode.setActionState(ActionState.QR_CODE)
            showQrCode.setOnClick { callbacks.onQrCodeClick(item) }
            binding.contentLayout.addView(showQrCode)
        }
        // The wallet button needs three conditions: the device can open pkpass files, a file has a
        // non-blank pkpassLink, and the item is not selected.
        if (ContextUtils.canOpenPkpass(holder.context)) {
            if (item.ticketFiles.any { !it.pkpassLink.isBlank() }) {
                if (!item.selected) {
                    val addToWallet = ActionButton(holder.context, style = Styles.orderActionButton)
                    addToWallet.setActionState(ActionState.ADD_TO_WALLET)
                    addToWallet.setOnClick {
                        callbacks.onPkpassClick(
                            item.ticketFiles.filter { !it.pkpassLink.isBlank() }
                        )
                    }
                    binding.contentLayout.addView(addToWallet)
                }
            }
        }
        if (!item.selected) {
            val addToCalendar = ActionButton(holder.context, style = Styles.orderActionButton)
            // Both states call onCalendarClick with the same event id. Only the shown state
            // differs, chosen by whether groupId is set.
            if (item.groupId != null) {
                addToCalendar.setActionState(ActionState.OPEN_IN_CALENDAR)
                addToCalendar.setOnClick { callbacks.onCalendarClick(item.event.eventId) }
            } else {
                addToCalendar.setActionState(ActionState.ADD_TO_CALENDAR)
                addToCalendar.setOnClick { callbacks.onCalendarClick(item.event.eventId) }
            }
            binding.contentLayout.addView(addToCalendar)
        }
        if (item.event.services.isNotEmpty()) {
            val textView = TextView(holder.context)
            val textViewParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // dpIntToPxFloat returns a float, and toInt truncates it to whole pixels.
            textViewParams.setMargins(
                dpIntToPxFloat(16).toInt(),
                0,
                dpIntToPxFloat(16).toInt(),
                dpIntToPxFloat(8).toInt()
            )
            textView.layoutParams = textViewParams
            textView.setTextAppearance(Styles.servicesTitleTextAppearance)
            textView.text = textView.context.getString(ResourceIdsSecondary.additionalServices)
            binding.contentLayout.addView(textView)
            // Only ServiceInHistoryDTO entries are drawn. If none remain, the loop adds nothing
            // and the spacer branch runs, leaving the title alone.
            val services = item.event.services.filterIsInstance<ServiceInHistoryDTO>()
            // A single service is handled apart because index 0 is also lastIndex and would get
            // the first-item background in the indexed branch. Here it gets the single background
            // and 7dp padding on top and bottom.
            if (services.size == 1) {
                val serviceInHistoryView = ServiceInHistoryView(holder.context)
                val serviceInHistoryViewParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                serviceInHistoryViewParams.setMargins(
                    dpIntToPxFloat(16).toInt(),
                    0,
                    dpIntToPxFloat(16).toInt(),
                    0
                )
                serviceInHistoryView.layoutParams = serviceInHistoryViewParams
                serviceInHistoryView.setService(services.first(), DrawableRes.serviceBackgroundSingle)
                binding.contentLayout.addView(serviceInHistoryView)
                serviceInHistoryView.setPadding(
                    0,
                    dpIntToPxFloat(7).toInt(),
                    0,
                    dpIntToPxFloat(7).toInt()
                )
            } else {
                services.forEachIndexed { index, serviceInHistoryDTO ->
                    val serviceInHistoryView = ServiceInHistoryView(holder.context)
                    val serviceInHistoryViewParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    serviceInHistoryViewParams.setMargins(
                        dpIntToPxFloat(16).toInt(),
                        0,
                        dpIntToPxFloat(16).toInt(),
                        0
                    )
                    serviceInHistoryView.layoutParams = serviceInHistoryViewParams
                    // Background and padding follow position so the stacked views read as one
                    // block. The first gets 7dp on top, the last 7dp at the bottom, and the middle
                    // ones both. For example, three services get first, middle and last
                    // backgrounds.
                    val backgroundRes = when (index) {
                        0 -> {
                            serviceInHistoryView.setPadding(
                                0,
                                dpIntToPxFloat(7).toInt(),
                                0,
                                0
                            )
                            DrawableRes.serviceBackgroundFirst
                        }
                        services.lastIndex -> {
                            serviceInHistoryView.setPadding(
                                0,
                                0,
                                0,
                                dpIntToPxFloat(7).toInt()
                            )
                            DrawableRes.serviceBackgroundLast
                        }
                        else -> {
                            serviceInHistoryView.setPadding(
                                0,
                                dpIntToPxFloat(7).toInt(),
                                0,
                                dpIntToPxFloat(7).toInt()
                            )
                            DrawableRes.serviceBackgroundMiddle
                        }
                    }
                    serviceInHistoryView.setService(serviceInHistoryDTO, backgroundRes)
                    binding.contentLayout.addView(serviceInHistoryView)
                }
            }
            // If any service has links, an open-services button closes the section with 8dp above
            // and 16dp below. Otherwise an empty View adds 8dp margins above and below as spacing.
            if (services.any { it.links.isNotEmpty() }) {
                val openLink = ActionButton(holder.context, style = Styles.orderActionButton)
                openLink.setActionState(ActionState.OPEN_SERVICES)
                openLink.setOnClick { callbacks.onServicesClick(services) }
                val openLinkLp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                openLinkLp.setMargins(
                    dpIntToPxFloat(16).toInt(),
                    dpIntToPxFloat(8).toInt(),
                    dpIntToPxFloat(16).toInt(),
                    dpIntToPxFloat(16).toInt()
                )
                openLink.layoutParams = openLinkLp
                binding.contentLayout.addView(openLink)
            } else {
                val space = View(holder.context)
                space.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, dpIntToPxFloat(8).toInt(), 0, dpIntToPxFloat(8).toInt())
                }
                binding.contentLayout.addView(space)
            }
        }
        // Unselected items end with a refund button framed by two dividers. onRefundClick receives
        // item.itemId.
        if (!item.selected) {
            binding.contentLayout.addView(DividerView(holder.context))
            val requestRefund = ActionButton(holder.context, style = Styles.orderActionButton)
            requestRefund.setActionState(ActionState.TICKET_REFUND)
            requestRefund.setOnClick { callbacks.onRefundClick(item.itemId) }
            val requestRefundLp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            requestRefundLp.setMargins(
                dpIntToPxFloat(16).toInt(),
                dpIntToPxFloat(16).toInt(),
                dpIntToPxFloat(16).toInt(),
                dpIntToPxFloat(16).toInt()
            )
            requestRefund.layoutParams = requestRefundLp
            binding.contentLayout.addView(requestRefund)
            binding.contentLayout.addView(DividerView(holder.context))
        }
    }
}

/**
 * The total sum row looks up its binding once per holder, and each bind hands the whole ZoneItem
 * to the sum view.
 */
internal fun createTotalSumDelegate(): AdapterDelegate<List<Any>> {
    return adapterDelegate<ZoneItem, Any>(
        ZoneItem.DEFAULT_VIEW_TYPE,
        layoutInflater = TotalSumViewInflater
    ) { bindTotalSum(this) }
}

private fun bindTotalSum(holder: AdapterDelegateViewHolder<ZoneItem>) {
    val binding = holder.itemView.bindView<CartTotalBinding>()
    holder.bind {
        val item = holder.item
        binding.primarySumView.setTotalSumData(item)
    }
}

/**
 * Order-level card. No inflater is passed, so the library default inflates the same
 * OrderHistoryItem.VIEW_TYPE layout id that the ticket-level delegate uses.
 */
fun createOrderHistoryDelegate(callback: (orderId: Int) -> Unit,
                               onQrcodeClickCallback: (eventData: EventData) -> Unit,
                               venueClickCallback: (venueId: Int) -> Unit,
                               payOrderCallback: PayOrderCallback
): AdapterDelegate<List<Any>> {
    return adapterDelegate<OrderHistoryItem, Any>(layout = OrderHistoryItem.VIEW_TYPE) {
        bindOrderHistory(venueClickCallback, onQrcodeClickCallback, payOrderCallback, callback, this)
    }
}

private fun bindOrderHistory(
    venueClickCallback: (venueId: Int) -> Unit,
    onQrcodeClickCallback: (eventData: EventData) -> Unit,
    payOrderCallback: PayOrderCallback,
    callback: (orderId: Int) -> Unit,
    holder: AdapterDelegateViewHolder<OrderHistoryItem>
) {
    with(bindView(CardContainerBinding::class, holder.itemView)) {
        // Resolved once per holder and reused as the ripple background whenever the card becomes
        // clickable.
        val color = holder.context.resolveThemeDrawable(android.R.attr.selectableItemBackground)
        val historyContainer = contentLayout
        holder.bind {
            val item = holder.item
            historyContainer.removeAllViews()

            val header = OrderHistoryHeaderView(holder.context)
            header.bindOrder(item.header.status, item.header.count, item.header.totalSum)
            historyContainer.addView(header)
            // The header gets a divider under it only when at least one event follows.
            if(item.events.isNotEmpty()){
                val divider = DividerView(holder.context)
                historyContainer.addView(divider)
            }
            item.events.forEachIndexed { index, eventData ->
                val info = OrderHistoryInfoView(holder.context)
                info.setEvent(eventData, venueClickCallback = venueClickCallback)
                historyContainer.addView(info)

                // The QR button is shown only for events with barcodes in PAID or
                // STATUS_PARTLY_REFUNDED orders. Otherwise an empty LinearLayout with the same
                // 16/4/16/16 dp margins keeps the spacing the same.
                if(eventData.barcodes.isNotEmpty() &&
                    (item.header.status == OrderStatus.PAID ||
                    item.header.status == OrderStatus.STATUS_PARTLY_REFUNDED)
                ) {
                    val qrCode = ActionButton(holder.context, style = Styles.qrCodeButton)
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

                // Dividers inset 16 from the left go between events but not after the last one, so
                // three events get two.
                if (index != item.events.lastIndex && item.events.size > 1) {
                    val divider = DividerView(holder.context)
                    divider.setLeftOffset(16)
                    historyContainer.addView(divider)
                }
            }

            // Only ACTIVE orders get a divider and the pay block, which shows totalSum through a
            // string resource.
            if(item.header.status == OrderStatus.ACTIVE){
                val divider = DividerView(holder.context)
                historyContainer.addView(divider)
                val totalSumButtonContainerView = TotalSumButtonContainerView(
                    holder.context,
                    backgroundColor = ColorRes.totalSumButtonColor
                )
                totalSumButtonContainerView.setAmountText(
                    R.string.order_history_pay_next_fragment_full_sum_text,
                    item.header.totalSum
                )
                totalSumButtonContainerView.setButtonClickListener {
                    // A null code is passed on as null. With no events, the event id falls back to
                    // -1.
                    payOrderCallback(
                        item.code?.toInt(),
                        item.header.count,
                        item.events.firstOrNull()?.eventId ?: -1,
                        item.moneySourceId,
                        item.moneySourceName,
                        item.promocode,
                        item.slug
                    )
                }
                historyContainer.addView(totalSumButtonContainerView)
            }

            // Recycled holders keep their listener, background and flags, so the else branch
            // resets all four. Without it, a card could keep the previous order's tap action. A
            // tap passes item.header.count to callback.
            if (OrderStatus.isHistoryAvailable(item.header.status)) {
                historyContainer.setThrottledClickListener {
                    callback.invoke(item.header.count)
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
 * Placeholder row. The find-ticket listener is set once per holder, since it carries no item data.
 */
fun createTicketDelegate(callback: () -> Unit): AdapterDelegate<List<Any>> {
    return adapterDelegate<PlaceholderItem, Any>(layout = PlaceholderItem.VIEW_TYPE) {
        bindTicket(callback, this)
    }
}

private fun bindTicket(callback: () -> Unit, holder: AdapterDelegateViewHolder<PlaceholderItem>) {
    with(bindView(OrderHistoryPlaceholderBinding::class, holder.itemView)) {
        findTicket.setThrottledClickListener {
            callback.invoke()
        }
    }
}
