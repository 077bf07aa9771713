/*
 * Maps a price filter onto a two-thumb Material range slider with positions 0 to 100. The range is
 * split into five 20-point segments for the price bands 0–500, 500–1000, 1000–3000, 3000–5000 and
 * 5000–20000, and the top end means no upper limit. When the user moves a thumb, the change
 * listener sends the positions through thumbPositionToPrice into priceStateFlow. setPriceFilter
 * goes the other way through priceToThumbPosition and mutes the listener while it writes values.
 * onDraw draws scale labels and tick dots over the standard track, and onTouchEvent reports drag
 * start and end to an optional callback.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import app.ui2.dpIntToPxFloat as dpToPxFloat
import app.ui2.resolveThemeAttribute as resolveThemeColor
import com.google.android.material.slider.RangeSlider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.res.ColorRes
import app.res.ResourceIdsSecondary
import ru.ralvara.core.domain.FilterPriceRange
import ru.ralvara.core.domain.FilterPriceType
import utils.formatPrice
import app.format.lazyNone as unsafeLazy
import kotlin.math.abs

class SliderPriceRangeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RangeSlider(context, attrs, defStyleAttr) {

    /**
     * The paints are built on first use, not in the constructor; the active and inactive dots
     * differ only in their theme color.
     */
    private val tickActivePaint by unsafeLazy { createTickActivePaint(context) }
    private val tickInactivePaint by unsafeLazy { createTickInactivePaint(context) }
    private val labelPaint by unsafeLazy { createLabelPaint(context) }
    /**
     * One label per 20-point step of the slider, read by index in onDraw; the last one marks the
     * open-ended top.
     */
    private val tickLabels = listOf(
        context.getString(ResourceIdsSecondary.price_tick_0),
        context.getString(ResourceIdsSecondary.price_tick_500),
        context.getString(ResourceIdsSecondary.price_tick_1000),
        context.getString(ResourceIdsSecondary.price_tick_3000),
        context.getString(ResourceIdsSecondary.price_tick_5000),
        "∞"
    )

    /**
     * Starts as the full range, Zero to Infinity, which matches the initial thumbs at both ends.
     */
    private val priceRangeState = MutableStateFlow<FilterPriceRange>(
        FilterPriceRange(
            from = FilterPriceType.Zero,
            to = FilterPriceType.Infinity
        )
    )

    val priceStateFlow = priceRangeState.asStateFlow()

    /**
     * Gets true on touch down and false on up or cancel; stays null until
     * setSliderTrackingCallback is called.
     */
    private var trackingCallback: ((Boolean) -> Unit)? = null

    /**
     * Set only inside setPriceFilter, so that moving the thumbs from code does not overwrite the
     * range it stores.
     */
    private var suppressUpdates = false

    init {
        // Конфигурируем слайдер под наши нужды
        valueFrom = 0f
        valueTo = 100f // Позиция слайдера (0-100)
        values = listOf(valueFrom, valueTo)    // 2 thumb'а изначально

        // Отслеживаем изменения позиций thumb'ов
        addOnChangeListener { _, _, _ ->
            if (!suppressUpdates) {
                // Reads both thumbs from values rather than only the changed one, so the flow
                // always holds a full from/to pair.
                updatePriceRange(values[0], values[1])
            }
        }

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Позиции трека
        val centerY = height / 2f
        // Labels sit 32dp below the vertical centre, where the dots are drawn.
        val labelY = centerY + 32.dpToPxFloat()

        // Позиции шкалы (0, 500, 1000, 3000, 5000, ∞)
        val startX = sidePadding
        // Ticks span the width minus a fixed 12dp inset on each side.
        val trackWidth = width - 2 * sidePadding

        // Thumb x uses the same linear mapping as the ticks; for example, a thumb at 30 sits 30%
        // of the way across trackWidth.
        val thumbStartX = startX + (values[0] / valueTo) * trackWidth
        val thumbEndX = startX + (values[1] / valueTo) * trackWidth
        val minDistance = thumbRadius // Минимальное расстояние от thumb

        // Рассчитываем позиции для всех 6 точек
        for (i in 0 until 6) {
            // i from 0 to 5 places ticks at 0%, 20% … 100% of trackWidth, the same points as
            // slider values 0, 20 … 100.
            val x = startX + (i.toFloat() / 5) * trackWidth

            if (i < tickLabels.size) {
                val label = tickLabels[i]
                // labelPaint is shared, so the alignment is set again for every label; the outer
                // labels are aligned inward to stay inside the view.
                labelPaint.textAlign = when (i) {
                    0 -> Paint.Align.LEFT
                    5 -> Paint.Align.RIGHT
                    else -> Paint.Align.CENTER
                }

                // Рисуем подпись (всегда)
                canvas.drawText(label, x, labelY, labelPaint)
            }

            // Рисуем точки только если их не перекрывает thumb
            val isUnderStartThumb = abs(x - thumbStartX) < minDistance
            // A dot within one thumb radius of either thumb centre is skipped, so it is not drawn
            // next to the thumb.
            val isUnderTrailingThumb = abs(x - thumbEndX) < minDistance
            if (!isUnderStartThumb && !isUnderTrailingThumb) {


                // Compares the tick's slider value, i * 20, with the thumbs and allows 0.1 of
                // float drift; for example, thumbs at 20 and 60 make ticks 1 to 3 active.
                val isInRange = (i * 20f) >= values[0] - 0.1f &&
                        (i * 20f) <= values[1] + 0.1f

                val paint = if (isInRange) tickActivePaint else tickInactivePaint
                canvas.drawCircle(x, centerY, tickRadius, paint)
            }
        }
    }

    /**
     * Piecewise-linear inverse of thumbPositionToPrice, where each price band fills 20 slider
     * points; for example, 750 gives 20 + 250 * 20 / 500 = 30, and 10000 gives 80 + 5000 * 20 /
     * 15000 ≈ 86.7.
     */
    fun priceToThumbPosition(price: FilterPriceType): Float {
        return when (price) {
            is FilterPriceType.Infinity -> valueTo // 100%
            FilterPriceType.Zero -> valueFrom    // 0%
            is FilterPriceType.Number -> {
                // Text that does not parse as a number counts as 0 and lands on the left end.
                val priceValue = price.value.toFloatOrNull() ?: 0f
                when {
                    priceValue <= 0f -> valueFrom
                    priceValue <= 500f -> 0f + (priceValue - 0f) * 20f / 500f // 0-20%
                    priceValue <= 1000f -> 20f + (priceValue - 500f) * 20f / 500f // 20-40%
                    priceValue <= 3000f -> 40f + (priceValue - 1000f) * 20f / 2000f // 40-60%
                    priceValue <= 5000f -> 60f + (priceValue - 3000f) * 20f / 2000f // 60-80%
                    // Prices above 20000 are pinned to the right end, the same position as
                    // Infinity.
                    priceValue <= 20000f -> 80f + (priceValue - 5000f) * 20f / 15000f // 80-100%
                    else -> valueTo
                }
            }
        }
    }

    /**
     * The state gets range exactly as passed, so null ends stay null in the flow even though the
     * thumbs show them at 0 and 100.
     */
    fun setPriceFilter(range: FilterPriceRange) {
        suppressUpdates = true

        // Устанавливаем значения thumb'ов
        values = listOf(
            priceToThumbPosition(range.from ?: FilterPriceType.Zero),
            priceToThumbPosition(range.to ?: FilterPriceType.Infinity)
        )

        // Вручную обновляем StateFlow (без вызова обновлений UI)
        priceRangeState.value = range

        // Cleared right after the write, so later user drags feed updatePriceRange again.
        suppressUpdates = false
    }

    // Функция для преобразования позиции thumb (0-100) в цену
    fun thumbPositionToPrice(thumbPosition: Float): FilterPriceType {
        // Branches are checked in order, so a boundary such as 20 falls in the lower band, where
        // percent 1 gives 500. Positions up to 0.5 snap to Zero and from 99.5 up to Infinity, so
        // the ends work without exact placement. For example, 90 gives percent 0.5 and 5000 + 7500
        // = 12500 before formatPrice.
        return when {
            thumbPosition <= 0.5f -> FilterPriceType.Zero
            thumbPosition in 0.5f.rangeTo(20f) -> {
                val percent = (thumbPosition - 0f) / 20f
                FilterPriceType.Number(formatPrice(0 + (500 * percent))) // 0-500
            }

            thumbPosition in 20f.rangeTo(40f) -> {
                val percent = (thumbPosition - 20f) / 20f
                FilterPriceType.Number(formatPrice(500 + (500 * percent))) // 500-1000
            }

            thumbPosition in 40f.rangeTo(60f) -> {
                val percent = (thumbPosition - 40f) / 20f
                FilterPriceType.Number(formatPrice(1000 + (2000 * percent))) // 1000-3000
            }

            thumbPosition in 60f.rangeTo(80f) -> {
                val percent = (thumbPosition - 60f) / 20f
                FilterPriceType.Number(formatPrice(3000 + (2000 * percent))) // 3000-5000
            }

            thumbPosition < 99.5f -> {
                val percent = (thumbPosition - 80f) / 20f
                FilterPriceType.Number(formatPrice(5000 + (15000 * percent))) // 5000-20000
            }

            else -> FilterPriceType.Infinity
        }
    }

    // Обновление StateFlow при изменении позиций thumb'ов
    private fun updatePriceRange(startThumb: Float, endThumb: Float) {
        val from = thumbPositionToPrice(startThumb)
        val to = thumbPositionToPrice(endThumb)
        priceRangeState.value = FilterPriceRange(from, to)
    }

    /**
     * Only watches the gesture; every event still goes to RangeSlider, and its result is returned.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> trackingCallback?.invoke(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> trackingCallback?.invoke(false)
        }
        return super.onTouchEvent(event)
    }

    fun setSliderTrackingCallback(callback: (Boolean) -> Unit) {
        trackingCallback = callback
    }

    companion object {
        private val tickRadius = 2.dpToPxFloat()
        private val sidePadding = 12.dpToPxFloat()
        private fun createTickActivePaint(context: Context): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.resolveThemeColor(ColorRes.colorPrimary)
            style = Paint.Style.FILL
        }

        private fun createTickInactivePaint(context: Context): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.resolveThemeColor(ColorRes.colorTextSecondary)
            style = Paint.Style.FILL
        }

        private fun createLabelPaint(context: Context): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.resolveThemeColor(ColorRes.colorTextSecondary)
            textSize = 14.dpToPxFloat()
            textAlign = Paint.Align.CENTER
        }
    }
}
