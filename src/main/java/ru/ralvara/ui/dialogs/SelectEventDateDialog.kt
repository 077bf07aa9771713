/*
 * Shows a full-width dialog at the bottom of the screen that lists the events passed in its
 * navigation arguments, one row per event date. Each row holds the event id as content, a label
 * made of the start date and a weekday in the theme's link color, and a highlight when its id
 * matches args.eventId. Tapping a row posts that id as a fragment result and closes the dialog.
 */
package ru.ralvara.ui.dialogs

import db.AdapterBuilder
import db.ListItemAdapter
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import ui.base.KeyboardHidingFragment
import databinding.DialogSelectEventDateBinding
import app.ui.delegates.createClickableItemDelegate
import app.ui2.formatEventStartDate
import app.ui2.formatWeekdayUpper
import app.ui2.resolveThemeAttribute
import app.format.UiText
import app.feed.items.TextItem
import app.mapper.DateRangeMapper
import app.dialogs.SelectEventDateDialogArgs
import ru.ralvara.R
import ru.ralvara.core.domain.event.EventDatesDTO
import by.kirich1409.viewbindingdelegate.viewBinding

internal class SelectEventDateDialog : KeyboardHidingFragment(R.layout.dialog_select_event_date) {
    private val binding by viewBinding { fragment: Fragment -> DialogSelectEventDateBinding.bind(fragment.requireView()) }
    private val args: SelectEventDateDialogArgs by navArgs()

    /**
     * Resolved once, on the first label built in onViewCreated, when a context is available; NONE
     * assumes main-thread access only.
     */
    private val accentColor by lazy(LazyThreadSafetyMode.NONE) {
        requireContext().resolveThemeAttribute(R.attr.textColorLink)
    }
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        ListItemAdapter(
            AdapterBuilder().apply {
                addDelegate(
                    TextItem.VIEW_TYPE,
                    createClickableItemDelegate(callback = { onDateSelected(it as Int) }),
                )
            },
        )
    }
    /**
     * The adapter's lazy block captures this lambda only when it first runs in onViewCreated,
     * after construction has assigned it, so the declaration order does not matter.
     */
    private val onDateSelected: (Int) -> Unit = { id ->
        setFragmentResult("event_date_select_dialog_key", bundleOf("event_id" to id))
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireDialog().window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawableResource(R.drawable.shape_rect)
        }
        binding.recyclerView.adapter = adapter
        // Only the row whose id equals args.eventId is highlighted.
        adapter.setItems(
            args.events.map { event ->
                TextItem(
                    content = event.id,
                    text = UiText.PlainText(buildDateLabel(DateRangeMapper.toEventDates(event.eventDates))),
                    highlighted = event.id == args.eventId,
                )
            },
        )
        adapter.notifyDataSetChanged()
    }

    /**
     * The span covers only the weekday text. With a date part of length n and a weekday of length
     * w, the colored range ends up at n..n+w after the append.
     */
    private fun buildDateLabel(eventDates: EventDatesDTO): CharSequence {
        val date = formatEventStartDate(eventDates) + " "
        val weekday = SpannableString(formatWeekdayUpper(eventDates))
        weekday.setSpan(
            ForegroundColorSpan(accentColor),
            0,
            weekday.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        // Returns an immutable copy of the builder's text and spans.
        return SpannedString.valueOf(SpannableStringBuilder(date).append(weekday))
    }

    companion object
}
