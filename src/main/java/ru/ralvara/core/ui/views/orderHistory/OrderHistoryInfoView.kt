/*
 * Shows one order-history event card: it inflates its layout, binds the child views, and preloads
 * two gradient arrays from resources when it is built. setEvent then fills in the closest-event
 * marker, the name and the date. It also fills the ticket count and the venue block when those
 * values are present, and wires the caller's callbacks to the title and the venue. The views are
 * bound lazily at runtime through a binder, and eagerly in the layout editor.
 */
package ru.ralvara.core.ui.views.orderHistory

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingLazy
import databinding.ViewOrderHistoryInfoBinding
import app.ui2.getRussianResources
import app.orderhistory.EventData
import app.res.DrawableRes
import app.res.GradientResources
import app.res.PluralIds
import app.res.ResourceIdsPrimary
import ru.ralvara.kmp.domain.venue.VenueDTO

class OrderHistoryInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // The layout must be inflated before the binding property below runs, because the editor
        // branch binds the child views right away and Kotlin runs init blocks and property
        // initializers in declaration order.
        inflate(context, ResourceIdsPrimary.view_order_history_info, this)
    }

    // Eager binding in the layout editor, lazy binding at runtime
    private val binding: ViewOrderHistoryInfoBinding by if (isInEditMode) {
        EagerViewBinding(ViewOrderHistoryInfoBinding.bind(this))
    } else {
        ViewBindingLazy(OrderHistoryInfoBinder())
    }

    val tintColors: IntArray
    val sizes: FloatArray

    init {
        // Reads each entry of the typed array as a color, using 0 where an entry has no color. The
        // array is recycled only after every value has been copied into the IntArray.
        tintColors = context.resources.obtainTypedArray(GradientResources.tint_colors).run {
            val colors = IntArray(length()) {
                getColor(it, 0)
            }
            recycle()
            colors
        }

        // Same pattern for the float array, where a missing entry becomes 0F.
        sizes = context.resources.obtainTypedArray(GradientResources.sizes).run {
            val sizes = FloatArray(length()) {
                getFloat(it, 0F)
            }
            recycle()
            sizes
        }
        // A color of 0 is fully transparent, so the parent's background shows through.
        setBackgroundColor(0)
    }

    fun setEvent(
        event: EventData,
        closestEvent: Boolean = false,
        toEventDetails: ((eventId: Int, type: String) -> Unit)? = null,
        venueClickCallback: ((venueId: Int) -> Unit)?=null,
        venueRouteCallback: ((venue: VenueDTO) -> Unit)?=null,
    ) {
        binding.run {
            closest.isVisible = closestEvent
            title.text = event.name
            date.text = event.date

            // The ticket line is hidden when there is no count, and its text is set only when
            // there is one.
            tickets.isVisible = event.ticketCount != null
            if (event.ticketCount != null)
                // The count is passed twice: once to pick the plural form and once to fill the
                // number into the formatted string.
                tickets.text = getRussianResources(context).getQuantityString(
                    PluralIds.tickets_count,
                    event.ticketCount,
                    event.ticketCount
                )

            place.isVisible = event.venue != null

            if (event.venue != null)
                // The venue click callback is passed through unchanged, so the venue view decides
                // whether to act on it.
                place.setVenue(event.venue, venueClickCallback)

            // The forward arrow and the title click are added only for events that are not past
            // and only when a details callback is given. The callback receives the event id and
            // the name of its type.
            if (toEventDetails != null && !event.isPastEvent) {
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.ic_arrow_forward, 0)
                title.setOnClickListener {
                    toEventDetails(event.eventId, event.type.name)
                }
            }
        }

    }

    private class OrderHistoryInfoBinder :
        (ViewGroup) -> ViewOrderHistoryInfoBinding {
        /**
         * Creates the binding from the view group it is given, when the lazy binding is first
         * read.
         */
        override fun invoke(view: ViewGroup): ViewOrderHistoryInfoBinding {
            return ViewOrderHistoryInfoBinding.bind(view)
        }
    }
}
