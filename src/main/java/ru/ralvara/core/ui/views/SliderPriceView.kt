/*
 * A Material slider that maps the thumb position onto a piecewise price scale, publishes the
 * result as a StateFlow of FilterPriceType and draws five tick dots along the track. A change
 * listener sends each new value through onThumbMoved. onThumbMoved snaps positions near the
 * maximum to the end and, unless setPriceFilter is running, turns the position into a price.
 * setPriceFilter runs the inverse mapping to place the thumb for a given filter, raising
 * settingPriceFilter so the listener does not overwrite the state it just set. Touch down, and
 * touch up or cancel, are reported to an optional tracking callback.
 */
package ru.ralvara.core.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent

import com.google.android.material.slider.Slider

import app.ui2.dpToPx
import app.ui2.resolveThemeAttribute as getColorFromAttr
import kotlin.math.roundToInt

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import resources.R

import ru.ralvara.core.domain.FilterPriceType

import utils.formatPrice

@SuppressLint("ClickableViewAccessibility")
class SliderPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Slider(context, attrs, defStyleAttr) {

    companion object {
        private val tickRadius = dpToPx(2).toFloat()

        private val sidePadding = dpToPx(18).toFloat()

        private fun createActivePaint(context: Context): Paint {
            return Paint().apply {
                color = context.getColorFromAttr(R.attr.tickActiveColor)
                style = Paint.Style.FILL
                // Alpha 128 of 255 draws the ticks at about half opacity over the theme colour.
                alpha = 128
            }
        }

        private fun createInactivePaint(context: Context): Paint {
            return Paint().apply {
                color = context.getColorFromAttr(R.attr.tickInactiveColor)
                style = Paint.Style.FILL
                alpha = 128
            }
        }

        private fun onThumbMoved(view: SliderPriceView, thumb: Slider, thumbPosition: Float, fromUser: Boolean) {
            with(view) {
                // Positions past 31/32 of the range jump to the maximum, so the thumb never rests
                // in the last sliver; with valueTo 100, a position of 97 snaps to 100.
                if (thumbPosition > infinityThreshold) {
                    setValue(maxValue)
                }

                if (!settingPriceFilter) {
                    updatePriceFromThumb(thumbPosition)
                }
            }
        }
    }

    private val tickActivePaintLazy = lazy { createActivePaint(context) }
    private val tickInactivePaintLazy = lazy { createInactivePaint(context) }

    private val tickActivePaint get() = tickActivePaintLazy.value
    private val tickInactivePaint get() = tickInactivePaintLazy.value

    /**
     * The breakpoints are read from valueTo once, at construction, so later changes to valueTo do
     * not move them. With valueTo 100 they are 25, 50, 75, 93.75 and 96.875, and the upper segment
     * is 18.75 wide.
     */
    private val maxValue = valueTo
    private val minValue = valueFrom
    private val quarterRange = maxValue / 4f
    private val halfRange = maxValue / 2
    private val threeQuarterRange = 3 * maxValue / 4f
    private val upperThreshold = 15 * maxValue / 16f
    private val infinityThreshold = 31 * maxValue / 32
    private val upperSegmentWidth = 3 * maxValue / 16f

    private val mutablePriceState = MutableStateFlow<FilterPriceType>(FilterPriceType.Infinity)
    val priceStateFlow = mutablePriceState.asStateFlow()

    private var sliderTrackingCallback: ((Boolean) -> Unit)? = null
    /**
     * True only while setPriceFilter is moving the thumb.
     */
    private var settingPriceFilter = false

    init {
        addOnChangeListener { slider, value, fromUser -> onThumbMoved(this, slider, value, fromUser) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val yPos = (height / 2).toFloat()
        // Thumb centre in pixels: the value is scaled over the width between the side paddings,
        // then offset by the left padding.
        val progressWidth = getValue() * ((width - 2 * sidePadding) / valueTo) + sidePadding

        // touchRight is the thumb's left extent and touchLeft its right extent, both including the
        // stroke.
        val touchRight = (progressWidth - thumbRadius - thumbStrokeWidth).roundToInt()
        val touchLeft = (progressWidth + thumbRadius + thumbStrokeWidth).roundToInt()

        val leftEdge = (tickRadius + sidePadding).roundToInt()
        val rightEdge = (width - sidePadding - tickRadius).roundToInt()
        // An integer step over four gaps gives five ticks; width 400, padding 36 and radius 4 give
        // edges 40 and 360, step 80, and ticks at 40, 120, 200, 280 and 360.
        val step = (rightEdge - leftEdge) / 4

        // Ticks covered by the thumb are not drawn
        for (x in leftEdge..rightEdge step step) {
            if (x >= touchLeft || x <= touchRight) {
                // Ticks left of the thumb use the active paint and ticks right of it the inactive
                // one; a tick exactly on either extent is skipped.
                if (x < touchRight) {
                    canvas.drawCircle(x.toFloat(), yPos, tickRadius, tickActivePaint)
                } else if (x > touchLeft) {
                    canvas.drawCircle(x.toFloat(), yPos, tickRadius, tickInactivePaint)
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The callback fires before the slider itself handles the event.
                sliderTrackingCallback?.invoke(true)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                sliderTrackingCallback?.invoke(false)
            }
        }
        return super.onTouchEvent(event)
    }

    fun updatePriceFromThumb(thumbPosition: Float) {
        // Each band is linear: up to quarterRange gives 500 to 1000, up to halfRange 1000 to 3000,
        // up to threeQuarterRange 3000 to 5000, and up to upperThreshold 5000 to 20000. Up to
        // infinityThreshold the price stays at 20000, and beyond it is Infinity. With valueTo 100,
        // position 60 gives 3000 + 10 × 2000 / 25 = 3800, and position 85 gives 5000 + 10 × 15000
        // / 18.75 = 13000.
        val priceState = when {
            thumbPosition <= quarterRange -> {
                val value = formatPrice(500f + 500f / quarterRange * thumbPosition)
                FilterPriceType.Number(value)
            }
            thumbPosition > quarterRange && thumbPosition <= halfRange -> {
                val value = formatPrice(1_000 + (thumbPosition - quarterRange) * 2_000 / quarterRange)
                FilterPriceType.Number(value)
            }
            // This branch is reached only above halfRange, because the earlier branches catch
            // lower positions.
            thumbPosition <= threeQuarterRange -> {
                val value = formatPrice(3_000 + (thumbPosition - halfRange) * 2_000 / quarterRange)
                FilterPriceType.Number(value)
            }
            thumbPosition > threeQuarterRange && thumbPosition <= upperThreshold -> {
                val value = formatPrice(5_000 + (thumbPosition - threeQuarterRange) * 15_000 / upperSegmentWidth)
                FilterPriceType.Number(value)
            }
            thumbPosition <= infinityThreshold -> {
                FilterPriceType.Number("20000")
            }
            else -> {
                FilterPriceType.Infinity
            }
        }
        mutablePriceState.value = priceState
    }

    fun setPriceFilter(filterPriceType: FilterPriceType) {
        // The flag keeps the change listener from recomputing a price for the thumb moves below,
        // so the published state stays the given filter.
        settingPriceFilter = true
        mutablePriceState.value = filterPriceType

        when (filterPriceType) {
            is FilterPriceType.Infinity -> {
                setValue(maxValue)
            }
            is FilterPriceType.Zero -> {
                setValue(minValue)
            }
            is FilterPriceType.Number -> {
                // The value text must parse as a plain integer, or toInt throws.
                var v = filterPriceType.value.toInt()
                // Inverse of updatePriceFromThumb for each band; with valueTo 100, 3800 gives 50 +
                // 800 × 25 / 2000 = 60 and 13000 gives 75 + 8000 × 18.75 / 15000 = 85. Prices
                // above 20000 park the thumb at upperThreshold, which is still below the Infinity
                // cutoff.
                val value = when {
                    v < 500 -> minValue
                    v in 500..1000 -> (quarterRange * (v - 500) / 500)
                    v in 1001..3000 -> quarterRange + (v - 1_000) * quarterRange / 2_000
                    v in 3001..5000 -> halfRange + (v - 3_000) * quarterRange / 2_000
                    v in 5001..20000 -> threeQuarterRange + (v - 5_000) * upperSegmentWidth / 15_000
                    else -> upperThreshold
                }
                setValue(value)
            }
        }

        settingPriceFilter = false
    }

    fun setSliderTrackingCallback(isSliderTrackingCallback: (Boolean) -> Unit) {
        // Replaces any earlier callback; only one is held.
        sliderTrackingCallback = isSliderTrackingCallback
    }

}
