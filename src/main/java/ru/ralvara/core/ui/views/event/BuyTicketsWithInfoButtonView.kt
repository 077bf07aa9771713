/*
 * A panel with a ticket list and a buy button. setCallbacks wires the button, attaches the adapter
 * and stores the delete callback; setTickets feeds items to the adapter; setBuyButtonVisible shows
 * or hides the button. Row deletions reach the stored callback through the adapter's ticket
 * delegate, so setCallbacks has to run before the list shows anything or a delete has any effect.
 */
package ru.ralvara.core.ui.views.event

import db.AdapterBuilder
import db.DelegateAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingDelegate
import app.viewbinding.ViewBindingLazy
import databinding.ViewBuyTicketsWithInfoButtonBinding
import ui.decor.LeftIndentDecoration
import app.ui.delegates.createTicketDelegate
import diff.ItemDiffCallback
import app.ui2.resolveThemeAttribute as resolveThemeColor
import app.feed.items.EventTicketInfoItem
import app.mapper.ItemKey
import app.res.ColorRes
import res.LayoutRes
import app.format.lazyNone

public class BuyTicketsWithInfoButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflation comes first so that the binding and the later init block find the children.
     */
    init {
        View.inflate(context, LayoutRes.view_buy_tickets_with_info_button, this)
    }

    // Binding
    private val bindingDelegate: ViewBindingDelegate<ViewBuyTicketsWithInfoButtonBinding> = if (isInEditMode) {
        EagerViewBinding(ViewBuyTicketsWithInfoButtonBinding.bind(this))
    } else {
        ViewBindingLazy(BuyTicketsWithInfoButtonViewBinder())
    }
    private val binding by bindingDelegate
    internal class BuyTicketsWithInfoButtonViewBinder : (ViewGroup) -> ViewBuyTicketsWithInfoButtonBinding {

        override fun invoke(viewGroup: ViewGroup) = ViewBuyTicketsWithInfoButtonBinding.bind(viewGroup)
    }

    // Callbacks
    private var deleteTicketListener: ((ticketType: ItemKey, index: Int) -> Unit)? = null

    // Adapters
    private val ticketsAdapter: DelegateAdapter by lazyNone { createTicketsAdapter() }
    private fun createTicketsAdapter() = DelegateAdapter(
        ItemDiffCallback,
        AdapterBuilder().apply {
            // The delegate reads deleteTicketListener on each delete instead of capturing it, so
            // the adapter can be created before the callback is set.
            add(
                viewType = EventTicketInfoItem.viewType,
                delegate = createTicketDelegate { ticketType: ItemKey, index: Int ->
                    deleteTicketListener?.invoke(ticketType, index)
                },
            )
        }
    )

    init {
        // This runs after inflation and after the binding field is set up, because Kotlin runs
        // init blocks and initializers in order.
        binding.root.setBackgroundColor(resolveThemeColor(context, ColorRes.backgroundColor))
    }

    public fun setCallbacks(
        navigateToCartCallback: () -> Unit,
        deleteTicketCallback: (ticketType: ItemKey, index: Int) -> Unit
    ) {
        binding.buyTicketsButton.setOnClickListener { navigateToCartCallback() }
        binding.ticketsList.apply {
            // Items submitted earlier stay in the adapter and appear once it is attached here.
            adapter = ticketsAdapter
            addItemDecoration(LeftIndentDecoration())
        }
        this.deleteTicketListener = deleteTicketCallback
    }

    public fun setTickets(itemList: List<Any>, isNeededScrollToStart: Boolean) {
        // The scroll to the first row goes in the callback given to submitItems, so it is tied to
        // this submission instead of being issued at once.
        ticketsAdapter.submitItems(itemList) {
            if (isNeededScrollToStart) {
                binding.ticketsList.scrollToPosition(0)
            }
        }
    }

    public fun setBuyButtonVisible(isAnyTicketSelected: Boolean) {
        // Setting isVisible to false makes the button GONE, so it gives up its space.
        binding.buyTicketsButton.isVisible = isAnyTicketSelected
    }
}
