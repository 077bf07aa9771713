/*
 * Shows a price range as a minimum field, a maximum field and a range slider, and reports the
 * user's changes as FilterPriceRange values. bindPriceInputs wires all input: slider moves update
 * view state at once and send a request after a pause; the Done key and focus loss on either field
 * send a request built from both fields; typed digits are re-formatted with grouping. setFilter
 * pushes an outside range into the fields and slider, and currentFilter reads the fields back.
 * Blank fields show the zero or infinity text, which is cleared on focus and parsed as blank.
 */
package ru.ralvara.core.ui.views

import analytics.Analytics
import analytics2.PriceFilterEvents
import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputEditText
import app.format.DateTimeFormats as Formats
import app.format.lazyNone
import app.ui.binding3.PriceFilterBinding
import com.google.android.material.slider.RangeSlider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import reactivecircus.flowbinding.android.view.focusChanges
import reactivecircus.flowbinding.android.widget.EditorActionEvent
import reactivecircus.flowbinding.android.widget.editorActionEvents
import reactivecircus.flowbinding.android.widget.textChanges
import app.res.ResourceIdsSecondary
import ru.ralvara.core.domain.FilterPriceRange
import ru.ralvara.core.domain.FilterPriceType
import ru.ralvara.core.domain.matchesPriceText
import ru.ralvara.core.domain.numberValueOrNull

class SelectPriceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Null until set directly or through assignAnalytics; while null, every analytics call below
     * does nothing.
     */
    var analytics: Analytics? = null

    private var binding: PriceFilterBinding

    init {
        // Passing this as the parent attaches the inflated layout to this view.
        binding = PriceFilterBinding.inflate(LayoutInflater.from(context), this)
        // Lets the root take focus, so clearFocus on an edit text can move focus off the fields
        // and fire their focus-loss handlers.
        binding.root.isFocusable = true
        binding.root.isFocusableInTouchMode = true
        binding.priceSlider.addOnSliderTouchListener(object : RangeSlider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: RangeSlider) {
            }

            override fun onStopTrackingTouch(slider: RangeSlider) {
                // Index 0 is taken as the minimum thumb; any other index is tracked as the
                // maximum.
                if (slider.focusedThumbIndex == 0) {
                    analytics?.track(PriceFilterEvents.INSTANCE.priceFilterMinSliderEvent())
                } else {
                    analytics?.track(PriceFilterEvents.INSTANCE.priceFilterMaxSliderEvent())
                }
            }
        })
    }

    fun assignAnalytics(analytics: Analytics) {
        this.analytics = analytics
    }

    /**
     * Both texts are read from resources on first use, through the view's context.
     */
    private val infinityTextLazy = lazyNone {
        loadInfinityText(context)
    }
    private val zeroTextLazy = lazyNone {
        loadZeroText(context)
    }
    /**
     * matches() needs the whole string to be digits, so an empty string, grouped text or the
     * infinity text never matches.
     */
    private val digitsRegex = Regex("[0-9]+")

    private val zeroText: String
        get() = zeroTextLazy.value
    private val infinityText: String
        get() = infinityTextLazy.value

    /**
     * A null price gives the zero text; otherwise the string must parse as a Long or toLong throws
     * NumberFormatException.
     */
    fun formatFromPrice(price: String?): String =
        if (price == null) zeroText else Formats.integerFormat.format(price.toLong())

    /**
     * Same as formatFromPrice, but a null price gives the infinity text.
     */
    fun formatToPrice(price: String?): String =
        if (price == null) infinityText else Formats.integerFormat.format(price.toLong())

    /**
     * Every flow is launched in lifecycleCoroutineScope and ends with it, but the returned Job
     * belongs only to the minimum field's formatting flow, so cancelling it stops only that flow.
     */
    fun bindPriceInputs(
        lifecycleCoroutineScope: LifecycleCoroutineScope,
        onUpdatePriceViewStateCallback: (filterText: FilterPriceRange) -> Unit,
        onRequestCallback: (filterType: FilterPriceRange) -> Unit,
        onKeyboardDoneClickCallback: (TextInputEditText) -> Unit,
    ): Job {
        val binding = this.binding

        // The filter also applies to setText, so formatted text is cut to 10 characters,
        // separators included.
        binding.priceEditText.filters = arrayOf(InputFilter.LengthFilter(10))
        binding.priceMinEditText.filters = arrayOf(InputFilter.LengthFilter(10))

        // Skip the current slider state and react only to later changes
        binding.priceSlider.priceStateFlow
            .drop(1)
            .onEach {
                // Called on every slider emission, so the view state follows the slider without
                // delay.
                onUpdatePriceViewStateCallback(it)
            }.debounce(FILTER_DEBOUNCE)
            .onEach {
                // Reached only after the slider has stayed unchanged for FILTER_DEBOUNCE, so a
                // drag sends one request.
                onRequestCallback(it)
            }
            .launchIn(lifecycleCoroutineScope)

        binding.priceEditText.editorActionEvents { it.isDoneKey() }
            .onEach {
                // The callback runs first; clearFocus then fires the focus-loss handler below,
                // which sends the request.
                onKeyboardDoneClickCallback(this@SelectPriceView.binding.priceEditText)
                binding.priceEditText.clearFocus()
            }
            .launchIn(lifecycleCoroutineScope)

        binding.priceMinEditText.editorActionEvents { it.isMinDoneKey() }
            .onEach {
                onKeyboardDoneClickCallback(this@SelectPriceView.binding.priceMinEditText)
                binding.priceMinEditText.clearFocus()
            }
            .launchIn(lifecycleCoroutineScope)

        // skipInitialValue ignores the focus state at the time of binding and reacts only to later
        // changes.
        binding.priceEditText.focusChanges().skipInitialValue()
            .onEach { hasFocus ->
                if (hasFocus) {
                    // Clears the infinity text so the user types into an empty field.
                    if (binding.priceEditText.text.toString() == infinityText) {
                        binding.priceEditText.text?.clear()
                    }
                } else {
                    analytics?.track(PriceFilterEvents.INSTANCE.priceFilterMaxInputEvent())

                    // Removes no-break spaces so grouped text is parsed as plain digits; a blank
                    // minimum counts as zero, a blank maximum does not.
                    val fromPrice =
                        FilterPriceType.parse(binding.priceMinEditText.text.toString().replace("\u00A0", ""), zeroIfBlank = true)
                    val toPrice = FilterPriceType.parse(
                        binding.priceEditText.text.toString().replace("\u00A0", ""), zeroIfBlank = false,
                    )
                    onRequestCallback(FilterPriceRange(fromPrice, toPrice))

                    // The request is built before the field is refilled, so the blank value is
                    // what gets parsed.
                    if (binding.priceEditText.text?.isBlank() == true) {
                        binding.priceEditText.setText(infinityText)
                    }
                }
            }
            .launchIn(lifecycleCoroutineScope)

        binding.priceMinEditText.focusChanges().skipInitialValue()
            .onEach { hasFocus ->
                if (hasFocus) {
                    if (binding.priceMinEditText.text.toString() == zeroText) {
                        binding.priceMinEditText.text?.clear()
                    }
                } else {
                    analytics?.track(PriceFilterEvents.INSTANCE.priceFilterMinInputEvent())

                    val fromPrice = FilterPriceType.parse(
                        binding.priceMinEditText.text.toString().replace("\u00A0", ""), zeroIfBlank = true
                    )
                    val toPrice = FilterPriceType.parse(
                        binding.priceEditText.text.toString().replace("\u00A0", ""), zeroIfBlank = false
                    )
                    onRequestCallback(FilterPriceRange(fromPrice, toPrice))

                    if (binding.priceMinEditText.text?.isBlank() == true) {
                        binding.priceMinEditText.setText(zeroText)
                    }
                }
            }.launchIn(lifecycleCoroutineScope)

        // setText inside these handlers emits again; the previousPrice checks stop that second
        // emission from formatting once more.
        val toInputFlow = binding.priceEditText.textChanges().skipInitialValue()
        val fromInputFlow = binding.priceMinEditText.textChanges().skipInitialValue()

        // Re-format typed digits with grouping and keep the cursor within the length limit
        var previousPrice: String? = ""
        toInputFlow
            .onEach {
                // For example, typing 12345 gives str 12345, which differs from previousPrice, so
                // the field is re-formatted; the emission from that setText strips back to 12345,
                // equals previousPrice and is skipped.
                val str = it.toString().replace("\u00A0", "").replace(infinityText, "")
                if (str.matches(digitsRegex) && previousPrice != str) {
                    val formatted = Formats.integerFormat.format(str.toLong())
                    binding.priceEditText.setText(formatted)
                    // If grouping makes the text longer than 10 characters, the length filter cuts
                    // it, so the cursor is capped at 10 to stay in range.
                    if (formatted.length <= 10) {
                        binding.priceEditText.setSelection(formatted.length)
                    } else {
                        binding.priceEditText.setSelection(10)
                    }
                    previousPrice = str
                }
            }
            .launchIn(lifecycleCoroutineScope)

        var previousPrice2: String? = ""

        return fromInputFlow
            .onEach {
                // Unlike the maximum field, only no-break spaces are removed here; the zero text
                // is not.
                val str = it.toString().replace("\u00A0", "")
                if (str.matches(digitsRegex) && previousPrice2 != str) {
                    val formatted = Formats.integerFormat.format(str.toLong())
                    binding.priceMinEditText.setText(formatted)
                    if (formatted.length <= 10) {
                        binding.priceMinEditText.setSelection(formatted.length)
                    } else {
                        binding.priceMinEditText.setSelection(10)
                    }
                    previousPrice2 = str
                }
            }.launchIn(lifecycleCoroutineScope)
    }

    /**
     * Parses the fields the same way the focus-loss handlers do, so it matches what they last
     * requested.
     */
    val currentFilter: FilterPriceRange
        get() {
            val fromPrice =
                FilterPriceType.parse(binding.priceMinEditText.text.toString().replace("\u00A0", ""), zeroIfBlank = true)
            val toPrice = FilterPriceType.parse(
                binding.priceEditText.text.toString().replace("\u00A0", ""), zeroIfBlank = false
            )
            return FilterPriceRange(fromPrice, toPrice)
        }

    /**
     * Returns early only if each bound is null or already matches its field's text, and the slider
     * already holds this exact filter; a null filter returns early only when the slider value is
     * null.
     */
    fun setFilter(priceFilter: FilterPriceRange?) {
        val binding = this.binding
        val priceFormatTo = priceFilter?.to
        val priceFormatFrom = priceFilter?.from
        // Nothing to update when the inputs and the slider already show this filter
        if ((priceFilter == null || priceFormatFrom == null || priceFormatFrom
                .matchesPriceText(binding.priceMinEditText.text.toString()))
            &&
            (priceFilter == null || priceFormatTo == null || priceFormatTo
                .matchesPriceText(binding.priceEditText.text.toString()))
            &&
            binding.priceSlider.priceStateFlow.value == priceFilter
        ) {
            return
        }

        // A bound with no number gives null, which formatFromPrice and formatToPrice show as the
        // zero or infinity text.
        val from = priceFormatFrom?.numberValueOrNull()
        val to = priceFormatTo?.numberValueOrNull()

        val fromText = formatFromPrice(from)
        val toText = formatToPrice(to)

        // These setText calls emit text changes, which the formatting flows handle like typed
        // input.
        binding.priceMinEditText.setText(fromText)
        binding.priceEditText.setText(toText)

        // A null filter resets the slider to the full range, Zero to Infinity.
        binding.priceSlider.setPriceFilter(
            priceFilter ?: FilterPriceRange(FilterPriceType.Zero, FilterPriceType.Infinity)
        )
    }

    /**
     * Forwards the callback to the slider, which decides when it is called.
     */
    fun setSliderTrackingCallback(isSliderTrackingCallback: (Boolean) -> Unit) {
        binding.priceSlider.setSliderTrackingCallback(isSliderTrackingCallback)
    }

    companion object {
        /**
         * In milliseconds, as kotlinx debounce takes a Long timeout.
         */
        private const val FILTER_DEBOUNCE = 600L

        private fun loadInfinityText(context: Context): String =
            context.getString(ResourceIdsSecondary.infinityText)

        private fun loadZeroText(context: Context): String =
            context.getString(ResourceIdsSecondary.zeroText)

        /**
         * Both checks match only the Done action, so other editor actions are ignored.
         */
        private fun EditorActionEvent.isDoneKey(): Boolean = actionId == EditorInfo.IME_ACTION_DONE

        private fun EditorActionEvent.isMinDoneKey(): Boolean = actionId == EditorInfo.IME_ACTION_DONE
    }
}
