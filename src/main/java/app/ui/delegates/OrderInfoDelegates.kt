/*
 * Builds the adapter delegate for a TicketFilesItem card. The initializer binds the card layout,
 * creates one OrderHistoryInfoView per holder and gives a renderer to holder.setDataRenderer. Each
 * render clears the card's content layout, adds that same info view back with the item's event,
 * and then may add a view-files button and a QR-code button. Their clicks go to
 * OrderInfoCallbacks.
 */
package app.ui.delegates

import android.view.LayoutInflater
import android.view.View
import app.res.ColorRes
import app.res.DrawableRes
import app.res.Styles
import app.ticket.items.TicketFilesItem
import app.ui.binding3.CardLinearLayoutBinding
import app.ui2.dpIntToPxFloat
import app.ui2.resolveThemeAttribute
import app.ui2.setDebouncedClickListener as setOnSafeClickListener
import app.viewbinding.bindView
import drawablecompat.DrawableLoader
import ticket.adapter.ActionState
import ui.adapter.ItemViewDelegate
import ui.adapter2.DelegateViewHolder2
import ui.adapter2.LayoutAdapterDelegate
import ui.orderhistory.ActionButton
import ru.ralvara.core.ui.views.orderHistory.OrderHistoryInfoView

fun createOrderInfoDelegate(
    callbacks: OrderInfoCallbacks,
): ItemViewDelegate {
    // The delegate handles only TicketFilesItem rows, under TicketFilesItem's default view type.
    return LayoutAdapterDelegate(
        type = TicketFilesItem.defaultViewType,
        isForType = { item, _, _ -> item is TicketFilesItem },
        onBindViewHolder = { holder -> bindOrderInfo(callbacks, holder) },
        layoutInflater = { parent, layoutRes -> LayoutInflater.from(parent.context).inflate(layoutRes, parent, false) }
    )
}

fun bindOrderInfo(callbacks: OrderInfoCallbacks, holder: DelegateViewHolder2) {
    val binding = bindView(CardLinearLayoutBinding::class, holder.itemView)
    // The info view is created once per holder and reused on every render. The removeAllViews in
    // the renderer detaches it before it is added again; Android throws if a view that already has
    // a parent is added to another layout.
    val orderInfoView = OrderHistoryInfoView(holder.context)
    holder.setDataRenderer {
        renderOrderInfo(binding, orderInfoView, holder, callbacks, it)
    }
}

private fun renderOrderInfo(
    binding: CardLinearLayoutBinding,
    orderInfoView: OrderHistoryInfoView,
    holder: DelegateViewHolder2,
    callbacks: OrderInfoCallbacks,
    @Suppress("UNUSED_PARAMETER") payloads: List<Any>,
) {
    val item = holder.item as TicketFilesItem

    binding.contentLayout.removeAllViews()

    orderInfoView.setEvent(item.event, true)
    binding.contentLayout.addView(orderInfoView)

    // The button appears only if at least one file has a non-blank pdfLink, and it receives the
    // count of those files only.
    if (item.ticketFiles.any { it.pdfLink.isNotBlank() }) {
        ActionButton(holder.context, style = Styles.actionButton).apply {
            // This button gets its own drawable background and a 48dp minimum height, while the QR
            // button keeps the style's background.
            background = DrawableLoader.loadDrawable(context, DrawableRes.actionBackground)
            minHeight = dpIntToPxFloat(48).toInt()
            // With three files where one pdfLink is blank, ticketFileSize is 2. The background
            // color is resolved from the theme attribute using this view's context.
            setActionState(
                state = ActionState.VIEW,
                ticketFileSize = item.ticketFiles.count { it.pdfLink.isNotBlank() },
                backgroundColor = context.resolveThemeAttribute(ColorRes.actionButtonColor),
            )
            setOnSafeClickListener { v ->
                onDownloadTicketPdfs(callbacks, holder, v)
            }
            binding.contentLayout.addView(this)
        }
    }
    // The QR button appears only when the event has at least one QR code. Its handler passes the
    // whole item on, not just the codes.
    if (item.event.qrCodes.isNotEmpty()) {
        ActionButton(holder.context, style = Styles.actionButton).apply {
            minHeight = dpIntToPxFloat(48).toInt()
            setActionState(ActionState.QR_CODE)
            setOnSafeClickListener { v ->
                onShowQrCode(callbacks, holder, v)
            }
            binding.contentLayout.addView(this)
        }
    }
}

private fun onDownloadTicketPdfs(
    callbacks: OrderInfoCallbacks,
    holder: DelegateViewHolder2,
    v: View
) {
    val item = holder.item as TicketFilesItem
    // Only files with a non-blank pdfLink are passed, so this list matches the size given to the
    // button.
    callbacks.onDownloadTicketPdfs(item.event.orderId, item.ticketFiles.filter { it.pdfLink.isNotBlank() })
}

private fun onShowQrCode(
    callbacks: OrderInfoCallbacks,
    holder: DelegateViewHolder2,
    v: View
) {
    // This cast holds because isForType sends only TicketFilesItem rows to this delegate.
    callbacks.onShowQrCode(holder.item as TicketFilesItem)
}
