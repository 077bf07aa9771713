/*
 * Renders LinkedEventItem entries in a delegate-based list as event cards. createEventDelegate
 * pairs an item-type matcher with an initializer and an inflater. The initializer binds the views
 * once, attaches a click handler and registers updateEventItem through holder.bind to fill in the
 * date, an optional weekday, the name, the poster and the venue. Both the click handler and the
 * update read the event from holder.item at the time they run instead of capturing it, so a reused
 * holder always acts on the item it currently shows.
 */
package app.ui.delegates

import app.feed.items.LinkedEventItem
import app.res.ColorRes
import app.res.DrawableRes
import app.ui.binding3.EventItemBinding
import app.ui2.RoundedCornerTransform
import app.ui2.capitalizeAfterSpace as capitalizeWords
import app.ui2.dpIntToPxFloat
import app.ui2.formatEventDateLabel
import app.ui2.formatWeekdayUpper
import app.ui2.isSingleDayEvent
import app.ui2.resolveThemeAttribute as resolveThemeColor
import app.ui2.setDebouncedClickListener
import app.viewbinding.bindView
import coil.load
import db.AdapterDelegate
import ui.adapter2.DelegateViewHolder2
import ui.adapter2.LayoutAdapterDelegate
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible

/**
 * Adapter delegates for linked event items.
 */
object EventAdapterDelegates {

    /**
     * Creates a delegate for rendering linked events.
     */
    fun createEventDelegate(
        onEventClick: (eventId: Int, eventUrlSlug: String) -> Unit
    ): AdapterDelegate {
        // LinkedEventItem.viewType is passed as the layout resource, and EventItemInflater
        // inflates whatever layout id it is handed.
        return LayoutAdapterDelegate(
            layoutRes = LinkedEventItem.viewType,
            matcher = { item, _, _ -> item is LinkedEventItem },
            initializer = { holder -> bindEventItem(onEventClick, holder) },
            inflater = EventItemInflater,
        )
    }

    private fun bindEventItem(
        onEventClick: (eventId: Int, eventUrlSlug: String) -> Unit,
        holder: DelegateViewHolder2
    ) {
        // The binding is created once per holder and captured by the update block, so the view
        // lookups happen only here, not on every bind.
        val viewBinding = bindView(EventItemBinding::class, holder.itemView)

        // Set click listener - event data is read from the bound item when clicked
        holder.itemView.setDebouncedClickListener {
            // The cast relies on the matcher having routed only LinkedEventItem to this holder,
            // and a null urlSlug reaches the callback as an empty string.
            val event = (holder.item as LinkedEventItem).event
            onEventClick(event.id, event.urlSlug ?: "")
        }

        // The registered block receives the payload list and forwards it with the same holder and
        // binding.
        holder.bind {
            updateEventItem(holder, viewBinding, it)
        }
    }

    private fun updateEventItem(
        holder: DelegateViewHolder2,
        viewBinding: EventItemBinding,
        payloads: List<Any>
    ) {
        val event = (holder.item as LinkedEventItem).event
        val context = holder.context

        // Every view's visibility is set explicitly on each bind because a reused holder keeps
        // whatever state the previous item left.
        viewBinding.eventDate.isVisible = true
        viewBinding.eventDate.text = capitalizeWords(formatEventDateLabel(event.eventDates, context))

        // Only single-day events get the weekday line, and the else branch hides it so it cannot
        // carry over from an earlier single-day item.
        if (isSingleDayEvent(event.eventDates)) {
            viewBinding.eventTime.isVisible = true
            viewBinding.eventTime.text = formatWeekdayUpper(event.eventDates)
        } else {
            viewBinding.eventTime.isVisible = false
        }

        viewBinding.name.text = event.name

        // Resolve theme color for the poster's rounded-corner stroke
        val strokeColor = context.resolveThemeColor(ColorRes.imageStroke)

        // The poster is drawn with a 4 dp corner radius and a 1 dp stroke in the theme colour, and
        // the same placeholder drawable covers both loading and failure.
        viewBinding.eventImage.load(event.posterUrl) {
            transformations(
                RoundedCornerTransform(
                    /* cornerRadius = */ dpIntToPxFloat(4),
                    /* strokeWidth = */ dpIntToPxFloat(1),
                    /* strokeColor = */ strokeColor
                )
            )
            placeholder(DrawableRes.posterPlaceholder)
            error(DrawableRes.posterPlaceholder)
        }

        viewBinding.venue.text = event.venue.name
    }

    /**
     * Layout inflater for event item.
     */
    private object EventItemInflater : (ViewGroup, Int) -> View {
        /**
         * Passing the parent with attachToRoot false lets the parent's layout params apply without
         * adding the view, leaving that to the list.
         */
        override fun invoke(parent: ViewGroup, layoutRes: Int): View {
            return LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        }
    }
}
