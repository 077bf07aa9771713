/*
 * Supplies two list delegates for seat selection. One is a LoadingItem2 row with nothing to bind,
 * and the other is an EventSectorInfoItem row showing the sector name, price, ticket count and one
 * of two buttons. The sector initializer binds ButtonBarBinding once, sends clicks from both
 * buttons to one callback with the holder's current item, and registers updateSeatSelection
 * through holder.bind. selectedCount decides which button is visible: zero shows button1 with the
 * select-seats text, and a positive count shows button2 with a plural label.
 */
package app.ui.delegates

import app.feed.items.EventSectorInfoItem
import app.feed.items.LoadingItem2
import app.res.PluralIds
import app.res.ResourceIdsSecondary
import app.ui.binding3.ButtonBarBinding
import app.ui2.EventStrings
import app.ui2.getRussianResources
import app.ui2.setDebouncedClickListener
import app.viewbinding.bindView
import db.AdapterDelegate
import ui.adapter2.DelegateViewHolder2
import ui.adapter2.LayoutAdapterDelegate
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible

/**
 * Adapter delegates for seat selection items.
 */
object SeatsAdapterDelegates {

    /**
     * Creates a delegate for [LoadingItem2] items.
     */
    fun createSeatHeaderDelegate(): AdapterDelegate {
        // LoadingItem2.viewTypeId serves as the layout resource given to SeatHeaderInflater.
        return LayoutAdapterDelegate(
            layoutRes = LoadingItem2.viewTypeId,
            matcher = { item, _, _ -> item is LoadingItem2 },
            initializer = { holder -> bindSeatHeader(holder) },
            inflater = SeatHeaderInflater,
        )
    }

    /**
     * The item has no bindings - empty initializer.
     */
    private fun bindSeatHeader(
        holder: DelegateViewHolder2
    ) {
    }

    /**
     * Creates a delegate for [EventSectorInfoItem] rows.
     */
    fun createSeatSelectionDelegate(
        callback: (EventSectorInfoItem) -> Unit
    ): AdapterDelegate {
        return LayoutAdapterDelegate(
            layoutRes = EventSectorInfoItem.VIEW_TYPE,
            matcher = { item, _, _ -> item is EventSectorInfoItem },
            initializer = { holder -> bindSeatSelection(callback, holder) },
            inflater = SeatItemInflater,
        )
    }

    private fun bindSeatSelection(
        callback: (EventSectorInfoItem) -> Unit,
        holder: DelegateViewHolder2
    ) {
        // The binding is made once per holder and reused on every bind.
        val viewBinding = bindView(ButtonBarBinding::class, holder.itemView)

        // Set click listeners
        val clickListener: (View) -> Unit = {
            callback(holder.item as EventSectorInfoItem)
        }
        // Both buttons share one listener, and it reads holder.item only when clicked, so the
        // callback gets the item bound at that moment.
        viewBinding.button1.setDebouncedClickListener(listener = clickListener)
        viewBinding.button2.setDebouncedClickListener(listener = clickListener)

        // This tracking value is fixed here and turned into letter spacing on each bind, relative
        // to the button's current text size.
        val tracking = 0.25

        holder.bind {
            updateSeatSelection(viewBinding, tracking, holder, it)
        }
    }

    private fun updateSeatSelection(
        viewBinding: ButtonBarBinding,
        tracking: Double,
        holder: DelegateViewHolder2,
        payloads: List<Any>
    ) {
        // Letter spacing is relative to the text size
        val letterSpacing = (tracking / viewBinding.button1.textSize).toFloat()
        // letterSpacing is measured in ems, so 0.25 divided by a 40 px text size gives 0.00625,
        // and both buttons get the same value.
        viewBinding.button1.letterSpacing = letterSpacing
        viewBinding.button2.letterSpacing = letterSpacing

        // The row's content description is rebuilt from the whole item on each bind so that it
        // matches the visible text.
        viewBinding.root.contentDescription = EventStrings.formatItemSummary(holder.context, holder.item as EventSectorInfoItem)

        viewBinding.text2.text = (holder.item as EventSectorInfoItem).name
        viewBinding.text1.text = (holder.item as EventSectorInfoItem).price
        // ticketCount is shown as a plain number, and the caption and the icon are hidden together
        // when hideSeatsCount is true.
        viewBinding.caption.text = (holder.item as EventSectorInfoItem).ticketCount.toString()
        viewBinding.caption.isVisible = !(holder.item as EventSectorInfoItem).hideSeatsCount
        viewBinding.icon.isVisible = !(holder.item as EventSectorInfoItem).hideSeatsCount

        // selectedCount 0 shows only button1 and 3 shows only button2, while a negative count
        // fails both checks and hides both buttons.
        viewBinding.button1.isVisible = (holder.item as EventSectorInfoItem).selectedCount == 0
        viewBinding.button1.text = holder.getString(ResourceIdsSecondary.selectSeats)
        // Compound drawables are cleared on every bind so none remain on a reused view.
        viewBinding.button1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        viewBinding.button2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

        viewBinding.button2.isVisible = (holder.item as EventSectorInfoItem).selectedCount > 0
        // The count is passed both as the plural quantity and as the format argument, so a count
        // of 2 selects the form for 2 and also fills 2 into the text.
        viewBinding.button2.text = getRussianResources(viewBinding.button2.context).getQuantityString(PluralIds.selectedSeats, (holder.item as EventSectorInfoItem).selectedCount, (holder.item as EventSectorInfoItem).selectedCount)
    }

    /**
     * Layout inflater for the [LoadingItem2] item.
     */
    private object SeatHeaderInflater : (ViewGroup, Int) -> View {
        /**
         * attachToRoot is false, so the parent only supplies layout params and the list adds the
         * view itself.
         */
        override fun invoke(parent: ViewGroup, layoutRes: Int): View {
            return LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        }
    }

    /**
     * Layout inflater for seat selection items.
     */
    private object SeatItemInflater : (ViewGroup, Int) -> View {
        /**
         * This inflater matches SeatHeaderInflater and inflates the layout id it receives without
         * attaching it.
         */
        override fun invoke(parent: ViewGroup, layoutRes: Int): View {
            return LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        }
    }
}
