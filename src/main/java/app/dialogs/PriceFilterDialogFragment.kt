/*
 * Bottom-sheet style dialog that lets the user edit only the price part of a filter and hands the
 * result back to whoever opened it. newInstance stores the current filter and a result key in the
 * arguments, and the lazy properties read them back. The price widget is seeded from the filter
 * and updated through callbacks. Pressing the button or the keyboard's done action runs
 * submitFilter, which posts the merged filter under that key and closes the dialog.
 */
package app.dialogs

import analytics.Analytics
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import ui.base.KeyboardHidingFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.di.UiComponent
import app.ui2.hideKeyboard
import ru.ralvara.core.domain.FilterDTO
import app.ui.binding3.SelectPriceBinding
import app.format.getParcelableCompat
import app.format.lazyNone as lazyValue
import javax.inject.Inject

class PriceFilterDialogFragment : KeyboardHidingFragment(R.layout.select_price) {
    /**
     * Read on first use in submitFilter; a missing key throws there, not when the dialog opens.
     */
    private val fromFragment: String by lazyValue {
        requireNotNull(arguments?.getString("fromFragmentKey"))
    }

    /**
     * Null when no filter was selected yet; submitFilter then builds a fresh one.
     */
    private val filter: FilterDTO? by lazyValue {
        arguments?.getParcelableCompat("currentSelectedPriceFilter", FilterDTO::class.java)
    }

    private val binding: SelectPriceBinding by viewBinding(SelectPriceBinding::bind)

    @Inject
    lateinit var analytics: Analytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens in onCreate so analytics is set before onViewCreated reads it.
        UiComponent.holder.component.injectPriceFilterDialogFragment(this)
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart because the dialog window exists by then; it makes the dialog span
        // the full width along the bottom edge with a rounded background.
        dialog?.window?.apply {
            setLayout(MATCH_PARENT, WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.drawable_rounded_ripple))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            title.setTypeface(title.typeface, Typeface.BOLD)
            selectPrice.apply {
                // Both the update and request callbacks only push the new price back into the same
                // widget, so its currentFilter always reflects the latest value submitFilter
                // reads.
                bindPriceInputs(
                    lifecycleCoroutineScope = lifecycleScope,
                    onUpdatePriceViewStateCallback = { filterPrice ->
                        selectPrice.setFilter(filterPrice)
                    },
                    onRequestCallback = { filterPrice ->
                        selectPrice.setFilter(filterPrice)
                    },
                    onKeyboardDoneClickCallback = { editText ->
                        requireActivity().hideKeyboard(editText)
                        submitFilter()
                    },
                )
                // Seeds the inputs with the incoming price, or with null when there is no filter.
                setFilter(filter?.price)
            }

            button.setOnClickListener {
                submitFilter()
            }

            selectPrice.assignAnalytics(analytics)
        }
    }

    private fun submitFilter() {
        val selectPrice = binding.selectPrice
        // Copying keeps every other field of the existing filter and replaces only price; with no
        // filter the new one carries just the price.
        val newFilter = filter?.copy(price = selectPrice.currentFilter) ?: FilterDTO(
            price = selectPrice.currentFilter,
        )
        // The result goes to the FragmentManager that holds the parent fragment, so the listener
        // must be registered there under the same fromFragment key.
        requireParentFragment().parentFragmentManager.setFragmentResult(
            fromFragment,
            bundleOf("set_result_filter" to newFilter),
        )
        dismiss()
    }

    companion object {
        private val className = PriceFilterDialogFragment::class.java.name

        fun newInstance(
            currentSelectedPriceFilter: FilterDTO?,
            from: String,
        ): PriceFilterDialogFragment {
            return PriceFilterDialogFragment().apply {
                arguments =
                    bundleOf(
                        "currentSelectedPriceFilter" to currentSelectedPriceFilter,
                        "fromFragmentKey" to from,
                    )
            }
        }

        /**
         * Returns the fully qualified class name, kept once in the companion.
         */
        fun getClassName(): String {
            return className
        }
    }
}
