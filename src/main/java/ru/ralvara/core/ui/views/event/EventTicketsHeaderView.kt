/*
 * A header for an event's ticket section. It inflates its layout, exposes the seats-plan button
 * and the date text, sets a themed background, and reads a styleable flag that decides whether the
 * tickets-on-sale label shows. setDate then fills in the date: it becomes a clickable selector
 * when there are several events, or plain text for a single event.
 */
package ru.ralvara.core.ui.views.event

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingDelegate
import app.viewbinding.ViewBindingLazy
import com.google.android.material.button.MaterialButton
import compat.DrawableLoader
import databinding.ViewEventTicketsHeaderBinding
import app.ui2.EventStrings
import app.ui2.dpIntToPxFloat
import app.ui2.resolveThemeAttribute as resolveThemeColor
import app.ui2.setDebouncedClickListener as setThrottledClickListener
import app.res.ColorRes
import app.res.DrawableRes
import res.LayoutRes
import app.res.StyleableRes

public class EventTicketsHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflation comes before the binding field, which is set up next in textual order.
     */
    init {
        inflate(context, LayoutRes.view_event_tickets_header, this)
    }

    // Binding
    private val bindingDelegate: ViewBindingDelegate<ViewEventTicketsHeaderBinding> = if (isInEditMode) {
        EagerViewBinding(ViewEventTicketsHeaderBinding.bind(this))
    } else {
        ViewBindingLazy(EventTicketsHeaderViewBinder())
    }
    private val binding by bindingDelegate
    internal class EventTicketsHeaderViewBinder : (ViewGroup) -> ViewEventTicketsHeaderBinding {

        override fun invoke(viewGroup: ViewGroup) = ViewEventTicketsHeaderBinding.bind(viewGroup)
    }

    public val seatsPlan: MaterialButton
    public val date: TextView

    init {
        // seatsPlan and date are assigned here, after the binding exists, so they hold the bound
        // children.
        seatsPlan = binding.seatsPlan
        date = binding.date

        // Background
        setBackgroundColor(resolveThemeColor(context, ColorRes.backgroundColor))

        // StringProvider
        val description = binding.ticketsOnSale.text.toString()
        val formattedValue = EventStrings.formatHeaderText(context, description)
        binding.ticketsOnSale.setContentDescription(formattedValue)

        // Style
        val themedAttributes = context.theme.obtainStyledAttributes(attrs, StyleableRes.EventTicketsHeaderView, 0, 0)
        try {
            binding.ticketsOnSale.isVisible =
                themedAttributes.getBoolean(StyleableRes.EventTicketsHeaderView_showTicketsOnSale, true)
        } finally {
            // recycle sits in finally so the TypedArray is released even if reading it throws.
            themedAttributes.recycle()
        }
    }

    public fun getDateView(): TextView = binding.date

    public fun getFocus(): TextView = binding.ticketsOnSale

    public fun setDate(date: String, multipleEvents: Boolean, openSelectDateDialog: () -> Unit) {
        binding.date.apply {
            text = date
            // The two branches do not undo each other, so a date view that once became a selector
            // keeps its background, icon and listener after a later single-event call.
            if (multipleEvents) {
                background = DrawableLoader.loadDrawable(context, DrawableRes.bg_date_selector)
                setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.ic_date_selector, 0)
                this.isClickable = true
                this.isFocusable = true
                setThrottledClickListener { openSelectDateDialog() }
                setContentDescription(EventStrings.formatDateLabel(context, date))
            } else {
                // Only the first argument, the left padding, is set to zero.
                setPadding(
                    dpIntToPxFloat(0).toInt(),
                    paddingTop,
                    paddingEnd,
                    paddingBottom
                )
                // The float setter reads this value as 16 sp.
                textSize = 16f
                setContentDescription(EventStrings.formatDateRange(context, date))
            }
        }
        // This asks for a new layout pass because the date's size may have changed.
        requestLayout()
    }
}
