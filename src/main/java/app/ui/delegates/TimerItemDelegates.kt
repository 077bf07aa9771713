/*
 * Shows ticket rows with a per-row countdown that starts when the row is attached and stops when
 * it is detached. The countdown runs on a main-thread handler that reposts itself each second. The
 * handler, counter and runnable are locals captured by the initializer, so each view holder keeps
 * its own copies across rebinds. Binding fills the title, price and poster from the ticket. Taps
 * on the card, the button or the title all pass the current item to the given callback.
 */
package app.ui.delegates

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.constraintlayout.widget.ConstraintLayout
import app.feed.items.TicketItem
import app.format.DateTimeFormats
import app.res.DrawableRes
import app.res.ResourceIdsSecondary
import app.ui.binding3.ButtonCardBinding
import app.unpaid.UnpaidTicketStore
import app.viewbinding.bindView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import coil.request.ImageRequest
import ui.adapter2.DelegateViewHolder2
import ui.adapter2.LayoutAdapterDelegate
import coil.Coil as ImageLoaders
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Splits seconds into whole minutes and seconds without wrapping minutes into hours, so 125 gives
 * "02:05" and 3725 gives "62:05".
 */
private fun formatCountdown(remainingSeconds: Long) = remainingSeconds
    .toDuration(DurationUnit.SECONDS)
    .toComponents { minutes, seconds, _ ->
        "%02d:%02d".format(minutes, seconds)
    }

fun timerItemDelegate(callback: (Any) -> Unit): AdapterDelegate<List<Any>> = LayoutAdapterDelegate(
    layoutRes = TicketItem.VIEW_TYPE,
    matcher = { item, _, _ -> item is TicketItem },
    initializer = { bindTimerItem(callback, it) },
    inflater = { parent, layout -> LayoutInflater.from(parent.context).inflate(layout, parent, false) }
)

private fun bindTimerItem(
    callback: (Any) -> Unit,
    holder: DelegateViewHolder2,
) = with(bindView(ButtonCardBinding::class, holder.itemView)) {
    val handler = Handler(Looper.getMainLooper())
    var remainingSeconds = 0L
    var countdownRunnable: Runnable? = null

    root.setOnClickListener { callback(holder.item()) }
    actionButton.setOnClickListener { callback(holder.item()) }
    titleView.setOnClickListener { callback(holder.item()) }

    holder.onAttached {
        val ticket = holder.item<TicketItem>().ticket
        val ticketId = ticket.id
        val unpaidTicket = UnpaidTicketStore.findTicket(ticketId)
        // With no store entry for the ticket, the countdown starts from 15 minutes, which is 900
        // seconds after the millisecond-to-second division.
        remainingSeconds = unpaidTicket?.remainingSeconds ?: 15 * 60 * 1_000L / 1_000
        // Shows the remaining time and ticks once per second until it drops below zero
        countdownRunnable = object : Runnable {

            override fun run() {
                // Post-decrement shows the current value and then lowers it, so starting at 2 the
                // row shows 00:02, 00:01 and 00:00, then stops reposting once the counter is -1.
                subtitleView.text = holder.context().getString(ResourceIdsSecondary.countdownFormat, formatCountdown(remainingSeconds--))
                if (remainingSeconds >= 0L) handler.postDelayed(this, 1_000)
            }
        }.also { handler.post(it) }
    }
    holder.onDetached {
        // Removing the pending runnable keeps a detached or recycled row from ticking; the next
        // attach restarts from the store's value.
        countdownRunnable?.let { handler.removeCallbacks(it) }
        countdownRunnable = null
    }
    holder.onBind { bindTimerDetails(this, holder, it) }
}

private fun bindTimerDetails(binding: ButtonCardBinding, holder: DelegateViewHolder2, payloads: List<Any>) = with(binding) {
    // Replaces the root's layout params on every bind so the card fills its parent in both
    // directions.
    binding.root.layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
    holder.item<TicketItem>().ticket.run {
        detailView.text = data.title
        val imageUrl = data.posterUrl
        val imageLoader = ImageLoaders.imageLoader(iconView.context)
        val requestBuilder = ImageRequest.Builder(iconView.context).data(imageUrl).target(iconView)
        requestBuilder.placeholder(DrawableRes.ticketPlaceholder)
        imageLoader.enqueue(requestBuilder.build())
        titleView.text = DateTimeFormats.formatPrice(data.price)
    }
}
