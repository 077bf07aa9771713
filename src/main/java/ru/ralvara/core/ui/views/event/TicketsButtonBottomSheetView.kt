/*
 * A bottom bar that hosts toTicketsButtonView and buyTicketsWithInfoButtonView and passes event
 * data, ticket lists, listeners and selection state down to them. Two optional XML boolean
 * attributes are read once during construction. Each one can fix one child's state, so the
 * selection passed in later is ignored for that child. Construction order matters: inflate, then
 * the binding, then the background and attribute reads.
 */
package ru.ralvara.core.ui.views.event

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.res.ColorRes
import app.res.ResourceIdsPrimary
import app.res.StyleableRes
import app.ui2.resolveThemeAttribute as colorFromAttr
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingLazy
import app.mapper.ItemKey
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import app.ui.binding3.ViewTicketsButtonBottomSheetBinding
import androidx.core.content.res.getBooleanOrThrow

class TicketsButtonBottomSheetView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    /**
     * When toTicketsEnabledAttr is null, the child gets the selection as is; true forces false
     * (button stays shown) and false forces true (hidden). Example: with the attribute unset and
     * isAnyTicketSelected true, !(!true) = true, so toTicketsButton and cost hide. The buy button
     * follows the selection unless buyTicketsEnabledAttr is set.
     */
    fun applyTicketSelection(isAnyTicketSelected: Boolean) {
        binding.toTicketsButtonView.applySelectionState(
            isAnyTicketSelected = !(toTicketsEnabledAttr ?: !isAnyTicketSelected),
        )
        binding.buyTicketsWithInfoButtonView.setBuyButtonVisible(
            buyTicketsEnabledAttr ?: isAnyTicketSelected,
        )
    }

    /**
     * The hint text is shown only while nothing is selected.
     */
    fun setAddTicketsTextVisible(isAnyTicketSelected: Boolean) {
        binding.addTicketsText.isVisible = !isAnyTicketSelected
    }

    fun setListeners(
        toShowTicketCallback: () -> Unit,
        navigateToCartCallback: () -> Unit,
        deleteTicketCallback: (ItemKey, Int) -> Unit,
    ) {
        binding.toTicketsButtonView.setListeners(toShowTicketCallback)
        binding.buyTicketsWithInfoButtonView.setCallbacks(
            navigateToCartCallback,
            deleteTicketCallback,
        )
    }

    fun bindEvent(
        event: IxbeRiaDetailsDTO,
        forSectorSelection: Boolean = false,
    ) {
        // Only the to-tickets child uses the event; the buy view is not touched here.
        binding.toTicketsButtonView.bindPriceRange(
            event = event,
            forSectorSelection = forSectorSelection,
        )
    }

    fun setTicketItems(itemList: List<Any>, isNeededScrollToStart: Boolean) {
        binding.buyTicketsWithInfoButtonView.setTickets(itemList, isNeededScrollToStart)
    }

    fun setToTicketsEnabled(enabled: Boolean) {
        binding.toTicketsButtonView.setEnabledState(enabled)
    }

    init {
        View.inflate(context, ResourceIdsPrimary.z2, this)
    }

    // Edit mode binds eagerly so the layout preview works; otherwise binding is lazy.
    private val binding: ViewTicketsButtonBottomSheetBinding by if (isInEditMode) {
        EagerViewBinding(ViewTicketsButtonBottomSheetBinding.bind(this))
    } else {
        ViewBindingLazy(BindingFactory())
    }
    /**
     * Null means the attribute was absent from the XML; these two fields are set only in the init
     * block below.
     */
    private var buyTicketsEnabledAttr: Boolean? = null
    private var toTicketsEnabledAttr: Boolean? = null

    init {
        binding.root.setBackgroundColor(
            context.colorFromAttr(
                ColorRes.o,
            ),
        )
        // Both default style arguments are zero, so no default style contributes values to these
        // reads.
        val typedArray = context.obtainStyledAttributes(
            attributeSet,
            StyleableRes.M2,
            0,
            0,
        )
        // An attribute that is not set leaves its value null, so the selection state decides.
        try {
            toTicketsEnabledAttr = typedArray.getBooleanOrThrow(StyleableRes.O2)
        } catch (e: Exception) {
        }
        try {
            buyTicketsEnabledAttr = typedArray.getBooleanOrThrow(StyleableRes.N2)
        } catch (e: Exception) {
        } finally {
            // The array is recycled only after both reads finish; the first catch swallows its own
            // failure, so control always reaches this try.
            typedArray.recycle()
        }
    }

    private class BindingFactory : (ViewGroup) -> ViewTicketsButtonBottomSheetBinding {
        override fun invoke(viewGroup: ViewGroup): ViewTicketsButtonBottomSheetBinding {
            return ViewTicketsButtonBottomSheetBinding.bind(viewGroup)
        }
    }
}
