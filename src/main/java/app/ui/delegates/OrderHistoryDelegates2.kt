/*
 * Builds the list-adapter delegates for order-history rows. Each create function pairs a layout id
 * and an item check with an initializer that binds the row's views once per holder and hands a
 * render lambda to holder.bind. Click handlers read holder.item when the click happens, so a
 * reused holder acts on the item it currently shows. The tickets delegate rebuilds its content
 * layout on every render, adding seat rows, action buttons and an optional services block, and
 * sends each user action to TicketsCallbacks.
 */
package app.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import app.feed.items.BaseItem
import app.listitem.EventTicketsItem
import app.listitem.OrderItemType as ItemType
import app.listitem.TypeItem
import app.res.DrawableRes
import app.res.ResourceIdsSecondary
import app.res.Styles
import app.ui.binding3.OrderHistoryCardBinding
import app.ui.binding3.SwitchCardBinding
import app.ui.binding3.TextsWithImageBinding
import app.ui2.dpIntToPxFloat
import app.ui2.setDebouncedClickListener as setOnSafeClickListener
import app.viewbinding.bindView
import app.format.ContextUtils
import ticket.adapter.ActionState
import db.AdapterDelegate as ItemViewDelegate
import ui.adapter2.DelegateViewHolder2
import ui.adapter2.LayoutAdapterDelegate
import ui.orderhistory.ActionButton
import ui.widgets.TicketTextView
import ui.ServiceInSuccessOrderView
import androidx.core.widget.TextViewCompat as TextViewStyles

/**
 * Passes both callbacks to bindSwitchItem, which runs as the initializer for each new holder. The
 * view is inflated with attachToRoot false so the adapter can attach it itself.
 */
fun createSwitchDelegate(
    pushMessagesCallback: (Boolean) -> Unit,
    openAppPushMessagesSettingsCallback: () -> Unit,
): ItemViewDelegate {
    return LayoutAdapterDelegate(
        layoutRes = BaseItem.viewTypeId,
        matcher = { _, _, _ -> false },
        initializer = {
            bindSwitchItem(pushMessagesCallback, openAppPushMessagesSettingsCallback, it)
        },
        inflater = { parent, layoutRes -> LayoutInflater.from(parent.context).inflate(layoutRes, parent, false) },
    )
}

fun bindSwitchItem(
    pushMessagesCallback: (Boolean) -> Unit,
    openAppPushMessagesSettingsCallback: () -> Unit,
    holder: DelegateViewHolder2
) {
    // The binding and both listeners are created once per holder in the initializer, so they stay
    // the same for every item the holder shows later.
    val binding = bindView(SwitchCardBinding::class, holder.itemView)
    // Android also calls OnCheckedChangeListener when setChecked changes the state in code, so a
    // programmatic change to the switch reaches pushMessagesCallback too.
    binding.switchControl.setOnCheckedChangeListener { buttonView, isChecked ->
        onSwitchChecked(pushMessagesCallback, buttonView, isChecked)
    }
    // The settings button uses the debounced click listener, so quick repeated taps do not start
    // the settings callback several times.
    binding.button.setOnSafeClickListener { view ->
        onSettingsClick(openAppPushMessagesSettingsCallback, view)
    }
    holder.bind {
        renderSwitchItem(binding, holder, it)
    }
}

private fun onSwitchChecked(
    pushMessagesCallback: ((Boolean) -> Unit),
    buttonView: CompoundButton,
    isChecked: Boolean
) {
    pushMessagesCallback.invoke(isChecked)
}

private fun onSettingsClick(
    openAppPushMessagesSettingsCallback: () -> Unit,
    view: View
) {
    openAppPushMessagesSettingsCallback.invoke()
}

private fun renderSwitchItem(
    binding: SwitchCardBinding,
    holder: DelegateViewHolder2,
    payloads: List<Any>
) {
    val switchControl = binding.switchControl
    holder.item
    // No item of the type bound here is ever created, so binding cannot succeed
    throw NullPointerException()
}

/**
 * TypeItem.viewTypeId is both the adapter view type and the layout resource that the inflater
 * receives.
 */
fun createButtonDelegate(
    onClick: (ItemType) -> Unit,
): ItemViewDelegate {
    return LayoutAdapterDelegate(
        layoutRes = TypeItem.viewTypeId,
        matcher = { item, _, _ -> item is TypeItem },
        initializer = { bindButtonItem(onClick, it) },
        inflater = { parent, layoutRes -> LayoutInflater.from(parent.context).inflate(layoutRes, parent, false) },
    )
}

private fun bindButtonItem(
    onClick: (ItemType) -> Unit,
    holder: DelegateViewHolder2
) {
    val binding = bindView(TextsWithImageBinding::class, holder.itemView)
    // Only firstText is clickable, not the whole card. The handler reads holder.item at click
    // time, so a reused holder reports the type of its current item.
    binding.firstText.setOnSafeClickListener { v ->
        onButtonClick(onClick, holder, v)
    }
    holder.bind {
        renderButtonItem(binding, holder, it)
    }
}

private fun onButtonClick(
    onClick: (ItemType) -> Unit,
    holder: DelegateViewHolder2,
    view: View
) {
    // This cast holds because the matcher sends only TypeItem rows to this delegate.
    val item = holder.item as TypeItem
    onClick(item.type)
}

private fun renderButtonItem(
    binding: TextsWithImageBinding,
    holder: DelegateViewHolder2,
    payloads: List<Any>
) {
    val item = holder.item as TypeItem

    // secondText shows the title and firstText shows the subtitle, so the clickable firstText is
    // the subtitle line.
    binding.secondText.setText(item.type.title)
    binding.firstText.setText(item.type.subtitle)
    binding.image.setImageResource(item.type.iconRes)
}

/**
 * The LifecycleOwner passed in is attached to each card's order info view once, when the holder is
 * initialized.
 */
fun createTicketsDelegate(
    callback: TicketsCallbacks,
    viewLifecycleOwner: LifecycleOwner,
): ItemViewDelegate {
    return LayoutAdapterDelegate(
        layoutRes = EventTicketsItem.viewTypeId,
        matcher = { item, _, _ -> item is EventTicketsItem },
        initializer = { bindTicketsItem(viewLifecycleOwner, callback, it) },
        inflater = { parent, layoutRes -> LayoutInflater.from(parent.context).inflate(layoutRes, parent, false) },
    )
}

private fun bindTicketsItem(
    viewLifecycleOwner: LifecycleOwner,
    callback: TicketsCallbacks,
    holder: DelegateViewHolder2
) {
    val binding = bindView(OrderHistoryCardBinding::class, holder.itemView)
    // This sets the view-tree lifecycle owner on orderInfo so that lifecycle-aware code inside
    // that view can find the owner. It is set only once because the same view is reused on every
    // bind.
    binding.orderInfo.setViewTreeLifecycleOwner(viewLifecycleOwner)
    holder.bind {
        renderTicketsItem(binding, callback, holder, it)
    }
}

private fun renderTicketsItem(
    binding: OrderHistoryCardBinding,
    callback: TicketsCallbacks,
    holder: DelegateViewHolder2,
    payloads: List<Any>,
) {
    val item = holder.item as EventTicketsItem
    binding.orderInfo.setEvent(item.event)
    // Every render only appends children. Without this clear, binding a reused holder again would
    // stack a second set of seats, buttons and services under the old ones.
    binding.contentLayout.removeAllViews()

    // Adds one TicketTextView per ticket, in list order, showing the seat name. An empty ticket
    // list adds no rows.
    item.tickets.forEach { ticket ->
        TicketTextView(holder.context).apply {
            text = ticket.seatName
            binding.contentLayout.addView(this)
        }
    }

    // The download button is always added. On click, only tickets with a non-blank pdfLink are
    // sent to the callback, so that list can be empty.
    ActionButton(holder.context, style = Styles.actionButton).apply {
        setActionState(ActionState.SAVE)
        setOnSafeClickListener { v ->
            onDownloadTicketPdfs(callback, holder, v)
        }
        binding.contentLayout.addView(this)
    }

    // The wallet button needs two things: the device must be able to open pkpass files, and at
    // least one ticket must have a non-blank pkpassLink.
    if (ContextUtils.canOpenPkpass(holder.context)) {
        if (item.tickets.any { it.pkpassLink.isNotBlank() }) {
            ActionButton(holder.context, style = Styles.actionButton).apply {
                setActionState(ActionState.ADD_TO_WALLET)
                setOnSafeClickListener { v ->
                    onAddTicketsToWallet(callback, holder, v)
                }
                binding.contentLayout.addView(this)
            }
        }
    }

    // A non-null groupId shows the open-in-calendar button, which calls onOpenCalendarEvent. A
    // null groupId shows add-to-calendar, which calls onAddToCalendar. Both pass the event's
    // eventId.
    ActionButton(holder.context, style = Styles.actionButton).apply {
        if (item.groupId != null) {
            setActionState(ActionState.OPEN_IN_CALENDAR)
            setOnSafeClickListener { v -> onOpenCalendar(callback, holder, v) }
        } else {
            setActionState(ActionState.ADD_TO_CALENDAR)
            setOnSafeClickListener { v -> onAddToCalendar(callback, holder, v) }
        }
        binding.contentLayout.addView(this)
    }

    // The whole services block, made of the caption, the service views and the closing button or
    // spacer, appears only when the event has at least one service.
    if (item.event.services.isNotEmpty()) {
        TextView(holder.context).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Gives the caption 16dp side margins and an 8dp bottom margin.
                    setMargins(
                        dpIntToPxFloat(16).toInt(),
                        0,
                        dpIntToPxFloat(16).toInt(),
                        dpIntToPxFloat(8).toInt()
                    )
                }
            TextViewStyles.setTextAppearance(this, Styles.caption)
            text = context.getString(ResourceIdsSecondary.servicesLabel)
            binding.contentLayout.addView(this)
        }

        // A single service gets one standalone background with 7dp padding at top and bottom. Two
        // or more get top, middle and bottom backgrounds so they look like one grouped card.
        when (item.event.services.size) {
            1 -> {
                ServiceInSuccessOrderView(holder.context).apply {
                    layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            setMargins(dpIntToPxFloat(16).toInt(), 0, dpIntToPxFloat(16).toInt(), 0)
                        }
                    setService(item.event.services.first(), DrawableRes.singleServiceBackground)
                    binding.contentLayout.addView(this)
                    setPadding(0, dpIntToPxFloat(7).toInt(), 0, dpIntToPxFloat(7).toInt(),)
                }
            }
            else -> {
                // This branch runs only when there are two or more services, so index 0 and
                // lastIndex always differ. With 3 services: index 0 is top (7dp top padding), 1 is
                // middle (7dp both), 2 is bottom (7dp bottom padding). With 2 services there is no
                // middle piece.
                item.event.services.forEachIndexed { index, service ->
                    ServiceInSuccessOrderView(holder.context).apply {
                        layoutParams =
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                setMargins(dpIntToPxFloat(16).toInt(), 0, dpIntToPxFloat(16).toInt(), 0)
                            }
                        val background =
                            when (index) {
                                0 -> {
                                    setPadding(0, dpIntToPxFloat(7).toInt(), 0, 0,)
                                    DrawableRes.topServiceBackground
                                }
                                // Kotlin checks when branches in order, so index 0 matches the top
                                // case before this lastIndex case is tried.
                                item.event.services.lastIndex -> {
                                    setPadding(0, 0, 0, dpIntToPxFloat(7).toInt(),)
                                    DrawableRes.bottomServiceBackground
                                }
                                else -> {
                                    setPadding(0, dpIntToPxFloat(7).toInt(), 0, dpIntToPxFloat(7).toInt(),
                                    )
                                    DrawableRes.middleServiceBackground
                                }
                            }
                        setService(service, background = background)
                        binding.contentLayout.addView(this)
                    }
                }
            }
        }

        // If any service has links, an open-services button is added with an 8dp top and 16dp
        // bottom margin. If not, an empty View is added instead; its wrap-content height adds only
        // its 8dp top and bottom margins as space below the list.
        if (item.event.services.any { it.links.isNotEmpty() }) {
            ActionButton(holder.context, style = Styles.actionButton).apply {
                setActionState(ActionState.OPEN_SERVICES)
                setOnSafeClickListener { v -> onOpenServices(callback, holder, v) }
                layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(
                            dpIntToPxFloat(16).toInt(),
                            dpIntToPxFloat(8).toInt(),
                            dpIntToPxFloat(16).toInt(),
                            dpIntToPxFloat(16).toInt()
                        )
                    }
                binding.contentLayout.addView(this)
            }
        } else {
            View(holder.context).apply {
                layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(0, dpIntToPxFloat(8).toInt(), 0, dpIntToPxFloat(8).toInt())
                    }
                binding.contentLayout.addView(this)
            }
        }
    }
}

/**
 * Each click handler below casts holder.item when the click happens. The cast holds because the
 * matcher sends only EventTicketsItem rows to this delegate.
 */
private fun onAddTicketsToWallet(
    callback: TicketsCallbacks,
    holder: DelegateViewHolder2,
    v: View
) {
    val item = holder.item as EventTicketsItem

    // This uses the same non-blank pkpassLink filter as the visibility check, so the list holds at
    // least one ticket whenever the button is shown.
    callback.onDownloadPkpass(
        item.tickets.filter { it.pkpassLink.isNotBlank() }
    )
}

private fun onOpenCalendar(
    callback: TicketsCallbacks,
    holder: DelegateViewHolder2,
    view: View
) {
    val item = holder.item as EventTicketsItem

    callback.onOpenCalendarEvent(item.event.eventId)
}

private fun onAddToCalendar(
    callback: TicketsCallbacks,
    holder: DelegateViewHolder2,
    v: View
) {
    val item = holder.item as EventTicketsItem

    callback.onAddToCalendar(item.event.eventId)
}

private fun onOpenServices(
    callback: TicketsCallbacks,
    holder: DelegateViewHolder2,
    view: View
) {
    val item = holder.item as EventTicketsItem

    callback.onServicesClick(item.event.services)
}

private fun onDownloadTicketPdfs(
    callback: TicketsCallbacks,
    holder: DelegateViewHolder2,
    v: View
) {
    val item = holder.item as EventTicketsItem

    // Only tickets with a non-blank pdfLink are passed, so the list may be empty because the
    // download button is always shown.
    callback.onDownloadTickets(item.tickets.filter { it.pdfLink.isNotBlank() })
}
