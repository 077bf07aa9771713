/*
 * A row with a to-tickets button and a cost label whose text, alignment, visibility and enabled
 * state are set by three separate calls. applySelectionState hides both when a ticket is selected,
 * bindPriceRange fills text from the event's price range, and setEnabledState swaps the cost label
 * for an alternate text. These calls write some of the same properties, so the last call wins. The
 * button and the cost label share one click callback, while the root swallows stray taps.
 */
package ru.ralvara.core.ui.views.event

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.format.DateTimeFormats
import app.res.ColorRes
import app.res.ResourceIdsPrimary
import app.res.ResourceIdsSecondary
import app.ui2.EventStrings
import app.ui2.resolveThemeAttribute as colorFromAttr
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingLazy
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import app.ui.binding3.ViewToTicketsButtonBinding

class ToTicketsButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    fun applySelectionState(isAnyTicketSelected: Boolean) {
        binding.toTicketsButton.isVisible = !isAnyTicketSelected
        binding.cost.isVisible = !isAnyTicketSelected
    }

    fun bindPriceRange(event: IxbeRiaDetailsDTO, forSectorSelection: Boolean) {
        // letterSpacing is measured in ems, so dividing by the pixel text size gives a constant
        // 0.25 px gap. At textSize 40 px, 0.25 / 40 = 0.00625 em, and 0.00625 × 40 = 0.25 px.
        val letterSpacing = (0.25 / binding.toTicketsButton.textSize).toFloat()
        binding.toTicketsButton.letterSpacing = letterSpacing
        binding.cost.letterSpacing = letterSpacing
        // Branch order matters: sector selection wins even when the price minimum is -1.0.
        when {
            forSectorSelection -> {
                binding.toTicketsButton.isEnabled = false
                binding.toTicketsButton.text = context.getText(ResourceIdsSecondary.z)
                binding.toTicketsButton.textAlignment = TEXT_ALIGNMENT_CENTER
                // Sector selection keeps the button disabled regardless of the price.
                return
            }
            // This branch leaves cost.text unchanged, and the lines after the when disable both
            // views.
            event.priceRange.min == -1.0 -> {
                binding.toTicketsButton.text = context.getText(ResourceIdsSecondary.K0)
                binding.toTicketsButton.textAlignment = TEXT_ALIGNMENT_CENTER
            }
            else -> {
                binding.toTicketsButton.text = context.getText(ResourceIdsSecondary.q1)
                binding.toTicketsButton.textAlignment = TEXT_ALIGNMENT_TEXT_START
                // For an announced event, the cost shows a fixed string instead of the formatted
                // minimum price.
                binding.cost.text = if (event.announce) {
                    context.getString(ResourceIdsSecondary.w2)
                } else {
                    context.getString(ResourceIdsSecondary.y, DateTimeFormats.formatPrice(event.priceRange.min))
                }
                // The description is built from the cost.text just assigned, so it must stay after
                // that assignment.
                binding.toTicketsButton.contentDescription = EventStrings.formatPrice(
                    context,
                    binding.cost.text.toString(),
                )
            }
        }
        // Only the two non-sector branches reach this line: a minimum of -1.0 disables both views,
        // and any other minimum enables them.
        binding.toTicketsButton.isEnabled = event.priceRange.min != -1.0
        binding.cost.isEnabled = event.priceRange.min != -1.0
    }

    /**
     * This overrides isEnabled from bindPriceRange and cost visibility from applySelectionState,
     * whichever of them ran earlier.
     */
    fun setEnabledState(enabled: Boolean) {
        if (enabled) {
            binding.toTicketsButton.isEnabled = true
            binding.text.isVisible = false
            binding.cost.isVisible = true
        } else {
            binding.toTicketsButton.isEnabled = false
            binding.text.isVisible = true
            binding.cost.isVisible = false
        }
    }

    fun setListeners(toShowTicketCallback: () -> Unit) {
        binding.toTicketsButton.setOnClickListener { toShowTicketCallback.invoke() }
        binding.cost.setOnClickListener { toShowTicketCallback.invoke() }
    }

    init {
        // Inflation must come before the binding property so that bind(this) in edit mode finds
        // the inflated children.
        View.inflate(context, ResourceIdsPrimary.A2, this)
    }

    // Edit mode binds eagerly so the layout preview works; otherwise binding is lazy.
    private val binding: ViewToTicketsButtonBinding by if (isInEditMode) {
        EagerViewBinding(ViewToTicketsButtonBinding.bind(this))
    } else {
        ViewBindingLazy(BindingFactory())
    }

    init {
        binding.root.setBackgroundColor(
            context.colorFromAttr(
                ColorRes.o,
            ),
        )
        // Consumes clicks so they do not reach the views underneath.
        binding.root.setOnClickListener { }
    }

    private class BindingFactory : (ViewGroup) -> ViewToTicketsButtonBinding {
        override fun invoke(viewGroup: ViewGroup): ViewToTicketsButtonBinding {
            return ViewToTicketsButtonBinding.bind(viewGroup)
        }
    }

    companion object
}
