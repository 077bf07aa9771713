/*
 * Shows a bottom-anchored dialog that lists date choices and reports the chosen one back to the
 * caller. newInstance packs the current filter and a result key into the arguments. Those
 * arguments are read lazily, and the list rows are built from the filter when the view is created.
 * Each row click goes to clickOnDate. A preset choice copies the filter with the new date and
 * posts it under the caller's key, while the custom-date row posts an empty pickDateKey result
 * instead. Either way the dialog then closes.
 */
package app.dialogs

import db.AdapterBuilder
import db.DelegateAdapter
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import ui.base.KeyboardHidingFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import ui.adapter.DateAdapterDelegates
import diff.ItemDiffCallback
import filters.isDaySelected
import filters.isSundaySelected
import filters.isWeekendSelected
import filters.ofDay
import filters.ofSunday
import filters.ofWeekend
import search.items.HeaderItem
import resources.drawable
import ru.ralvara.R
import ru.ralvara.core.domain.FilterDTO
import ru.ralvara.databinding.DialogDatesFilterBinding
import app.format.lazyNone

class DatesFilterDialog : KeyboardHidingFragment(R.layout.dialog_dates_filter) {

    /**
     * Both arguments are read once, on first access, so the arguments bundle must already be set,
     * as newInstance does.
     */
    private val filterArgument by lazyNone { readFilterArgument() }
    private val fromFragment by lazyNone { readFromFragmentArgument() }

    /**
     * The adapter routes every row's click to clickOnDate.
     */
    private val datesAdapter: DelegateAdapter by lazyNone { createDatesAdapter() }
    private val binding: DialogDatesFilterBinding by viewBinding(DialogDatesFilterBinding::bind)

    private fun createDatesAdapter(): DelegateAdapter {
        val builder = AdapterBuilder()
        builder.add(
            HeaderItem.DEFAULT_SPACING,
            DateAdapterDelegates.createDateDelegate(::clickOnDate)
        )
        return DelegateAdapter(ItemDiffCallback, builder)
    }

    private fun buildDateItems(): List<HeaderItem> {
        val date = filterArgument?.date
        // A custom date is set when none of the preset tags matches it
        val isFilterWasSet = date != null
                && !date.isDaySelected()
                && !date.isSundaySelected()
                && !date.isWeekendSelected()
        // A row is marked expanded when the incoming date matches it, and with a null filter or
        // date all four rows stay unmarked. The weekend row checks isSundaySelected and the
        // everyday row checks isWeekendSelected, which is the same pairing clickOnDate uses when
        // it builds dates.
        return listOf(
            HeaderItem(
                R.id.tag_filter_date_all_day,
                getString(R.string.tag_today),
                expanded = if (date != null) date.isDaySelected() else false
            ),
            HeaderItem(
                R.id.tag_filter_date_weekend,
                getString(R.string.tag_weekend),
                expanded = if (date != null) date.isSundaySelected() else false
            ),
            HeaderItem(
                R.id.tag_filter_date_every_day,
                getString(R.string.tag_everyday),
                expanded = if (date != null) date.isWeekendSelected() else false
            ),
            HeaderItem(
                R.id.other_filter_date,
                getString(R.string.other_date),
                expanded = isFilterWasSet
            )
        )
    }

    private fun clickOnDate(@IdRes dateId: Int) {
        // Any id other than the three presets, including other_filter_date, yields null, which
        // requests a custom date.
        val date = when (dateId) {
            R.id.tag_filter_date_weekend -> ofSunday()
            R.id.tag_filter_date_all_day -> ofDay()
            R.id.tag_filter_date_every_day -> ofWeekend()
            else -> null
        }
        if (date == null) {
            // The empty pickDateKey result goes through this fragment's own parent manager,
            // whereas preset results go one level higher, to the parent fragment's manager.
            setFragmentResult("pickDateKey", bundleOf())
        } else {
            // Other fields of the incoming filter are kept. Without a filter, a new FilterDTO
            // holds only the date.
            val filterDTO = filterArgument?.copy(date = date) ?: FilterDTO(date = date)
            requireParentFragment().parentFragmentManager.setFragmentResult(fromFragment, bundleOf("set_result_filter" to filterDTO))
        }
        dismiss()
    }

    private fun readFilterArgument() = arguments?.getParcelable<FilterDTO>(CURRENT_SELECTED_DATES_FILTER)

    private fun readFromFragmentArgument(): String {
        // Throws IllegalArgumentException when the key is missing, so the dialog must be created
        // through newInstance.
        return requireNotNull(arguments?.getString(FROM_FRAGMENT_KEY))
    }

    override fun onStart() {
        super.onStart()
        // The dialog may be null, and then nothing changes. Otherwise full width, bottom gravity
        // and the rounded background give a sheet-like look.
        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(requireContext().drawable(R.drawable.rounded_bottom_sheet_dialog_layer))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDateList()
    }

    private fun setupDateList() {
        binding.recyclerView.adapter = datesAdapter
        datesAdapter.setItems(buildDateItems())
    }

    companion object {

        val TAG: String = DatesFilterDialog::class.java.name
        private const val CURRENT_SELECTED_DATES_FILTER = "currentSelectedDatesFilter"
        private const val FROM_FRAGMENT_KEY = "fromFragmentKey"

        /**
         * from becomes the result key later read by fromFragment. A null filter is allowed and
         * leaves every row unmarked.
         */
        fun newInstance(
            currentSelectedFilter: FilterDTO?,
            from: String
        ): DatesFilterDialog {
            val fragment = DatesFilterDialog()
            fragment.arguments = bundleOf(
                CURRENT_SELECTED_DATES_FILTER to currentSelectedFilter,
                FROM_FRAGMENT_KEY to from
            )
            return fragment
        }
    }

}
