/*
 * Shows a price filter as a two-thumb slider whose positions run from 0 to 101 and map piecewise
 * onto the prices 500, 1 000, 3 000, 5 000 and 20 000, plus an open top end. PriceRangeSlider
 * turns the incoming FilterPriceRange into a pair of positions through priceRangeToBounds and
 * priceToPosition. It keeps those positions in local state that RangeSlider edits, and on a drag
 * it maps them back through boundsToPriceRange and positionToPrice before calling onValueChange.
 * RangeSlider takes input from two transparent sliders side by side and paints the visible track,
 * ticks and thumbs on a Canvas. The quarter marks computed in PriceRangeSlider are passed to every
 * mapping function, so both directions share the same breakpoints.
 */
package ui.compose.base

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.dp
import app.format.roundPercent
import ru.ralvara.core.domain.FilterPriceRange
import ru.ralvara.core.domain.FilterPriceType
import app.ui.typography.AppColors.colorSchemeProvider as LocalAppColors

/**
 * Holds the slider positions as state derived from value, and reports a new FilterPriceRange only
 * when a drag moves the positions away from what value maps to.
 */
@Composable
fun PriceRangeSlider(
    value: FilterPriceRange,
    onValueChange: (FilterPriceRange) -> Unit
) {
    val minValue = 0f
    // Positions above 100 map back to Infinity in positionToPrice, so the span from 100 to 101 is
    // the open upper end.
    val maxValue = 101f
    val valueRange = minValue..maxValue
    // With maxValue 101 the marks are 25.25, 50.5 and 75.75. valueThreeQuartersDivided is 18.9375,
    // the width of the 5 000 to 20 000 segment, which therefore ends at 94.6875.
    val valueQuarter = maxValue / 4
    val valueHalf = valueQuarter * 2
    val valueThreeQuarters = valueQuarter * 3
    val valueThreeQuartersDivided = valueQuarter * 3 / 4

    // Because remember is keyed on value, the state is discarded whenever value changes and starts
    // again from the mapped bounds.
    var sliderPosition by remember(value) {
        mutableStateOf(
            priceRangeToBounds(
                range = value,
                valueRange = valueRange,
                valueQuarter = valueQuarter,
                valueHalf = valueHalf,
                valueThreeQuarters = valueThreeQuarters,
                valueThreeQuartersDivided = valueThreeQuartersDivided,
            )
        )
    }

    // Writes the mapped bounds again on each new value, so the positions follow changes to the
    // filter made outside the slider.
    LaunchedEffect(key1 = value) {
        sliderPosition = priceRangeToBounds(
            range = value,
            valueRange = valueRange,
            valueQuarter = valueQuarter,
            valueHalf = valueHalf,
            valueThreeQuarters = valueThreeQuarters,
            valueThreeQuartersDivided = valueThreeQuartersDivided,
        )
    }

    // Positions that only mirror value are skipped, so the caller receives nothing before any
    // drag. A null from comes back as a Number, not null.
    LaunchedEffect(key1 = sliderPosition) {
        if (sliderPosition == priceRangeToBounds(
                range = value,
                valueRange = valueRange,
                valueQuarter = valueQuarter,
                valueHalf = valueHalf,
                valueThreeQuarters = valueThreeQuarters,
                valueThreeQuartersDivided = valueThreeQuartersDivided,
            )
        ) return@LaunchedEffect
        // Runs for each position change that differs from the mapped value, so one drag can emit
        // many ranges.
        onValueChange(
            boundsToPriceRange(
                bounds = sliderPosition,
                valueQuarter = valueQuarter,
                valueHalf = valueHalf,
                valueThreeQuarters = valueThreeQuarters,
                valueThreeQuartersDivided = valueThreeQuartersDivided,
            )
        )
    }

    // The five labels are spread evenly with SpaceBetween, in line with the five ticks at the
    // start, quarter, half, three-quarter and end points of the width.
    RangeSlider(
        value = sliderPosition,
        onValueChange = { sliderPosition = it },
        valueRange = valueRange,
        labels = listOf(
            "500",
            "1 000",
            "3 000",
            "5 000",
            "∞"
        ),
    )
}

/**
 * Builds a range control from two invisible single-value sliders, one for the start and one for
 * the end, and a Canvas that paints the track from value. The caller owns value and must feed each
 * onValueChange result back in, because both the drawing and the clamping read only value.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RangeSlider(
    value: ClosedFloatingPointRange<Float>,
    onValueChange: (ClosedFloatingPointRange<Float>) -> Unit,
    valueRange: ClosedFloatingPointRange<Float>,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    steps: Int = 0,
    labels: List<String> = emptyList(),
    colors: SliderColors = AppSliderDefaults.sliderColors(),
    onValueChangeFinished: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    thumb: @Composable (SliderState) -> Unit = {
        val outlineColor = LocalAppColors.current.thumbOutline
        SliderDefaults.Thumb(
            interactionSource = interactionSource,
            modifier = Modifier
                .size(24.dp)
                .background(LocalAppColors.current.accent, CircleShape)
                .drawBehind {
                    // Paints a ring 4 dp wider than the 24 dp thumb behind it, which gives an
                    // outline around the accent fill.
                    drawCircle(outlineColor, radius = size.width / 2 + 4.dp.toPx())
                },
        )
    },
    track: @Composable (SliderState) -> Unit = {
        SliderDefaults.Track(sliderState = it, colors = colors)
    },
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // Transparent sliders; the visible track is drawn by the canvas below
        Row {
            // Clamps the start to at most the current end, so start never passes end. This slider
            // fills the left half of the row but still spans the whole valueRange.
            AppSlider(
                value = value.start,
                onValueChange = { onValueChange(it.coerceAtMost(value.endInclusive)..value.endInclusive) },
                valueRange = valueRange,
                modifier = Modifier
                    .weight(1f)
                    .alpha(0f),
                enabled = enabled,
                steps = steps,
                colors = colors,
                interactionSource = interactionSource,
                thumb = thumb,
                track = {},
            )
            // Clamps the end to at least the current start, which keeps start ≤ end. Both sliders
            // share interactionSource, so a press on either one is reported through the same
            // source.
            AppSlider(
                value = value.endInclusive,
                onValueChange = { onValueChange(value.start..it.coerceAtLeast(value.start)) },
                valueRange = valueRange,
                modifier = Modifier
                    .weight(1f)
                    .alpha(0f),
                enabled = enabled,
                steps = steps,
                colors = colors,
                interactionSource = interactionSource,
                thumb = thumb,
                track = {},
            )
        }
        // These colors are read here in composable scope because the Canvas draw lambda cannot
        // read CompositionLocals.
        val trackInactive = LocalAppColors.current.trackInactive
        val accent = LocalAppColors.current.accent
        val tickActive = LocalAppColors.current.tickActive
        val tickInactive = LocalAppColors.current.tickInactive
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(24.dp)
        ) {
            val maxValue = valueRange.endInclusive
            // X is proportional to the value divided by valueRange.endInclusive. With 0..101 and a
            // 404 px width, a start of 25.25 lands at 101 px.
            val startX = value.start * size.width / maxValue
            val endX = value.endInclusive * size.width / maxValue
            // The ticks sit at the quarter points, and the outer two are inset by 2 dp so their 2
            // dp circles stay inside the canvas.
            val ticks = listOf(
                2.dp.toPx(),
                size.width / 4,
                size.width / 2,
                3 * size.width / 4,
                size.width - 2.dp.toPx(),
            )
            val centerY = size.height / 2
            // The track is drawn as three 4 dp strokes: inactive up to the start, accent between
            // the thumbs, and inactive after the end.
            drawLine(
                trackInactive,
                Offset(2.dp.toPx(), centerY),
                Offset(startX, centerY),
                strokeWidth = 4.dp.toPx(),
            )
            drawLine(
                accent,
                Offset(startX, centerY),
                Offset(endX, centerY),
                strokeWidth = 4.dp.toPx(),
            )
            drawLine(
                trackInactive,
                Offset(endX, centerY),
                Offset(size.width - 2.dp.toPx(), centerY),
                strokeWidth = 4.dp.toPx(),
                pathEffect = PathEffect.cornerPathEffect(100f),
            )
            // A tick is highlighted when its x lies between the two thumb positions, edges
            // included.
            ticks.forEach { x ->
                drawCircle(
                    if (x in startX..endX) tickActive else tickInactive,
                    radius = 2.dp.toPx(),
                    center = Offset(x, centerY),
                )
            }
            // These 12 dp circles are the thumbs the user sees, because the real slider thumbs are
            // drawn at alpha 0.
            drawCircle(accent, radius = 12.dp.toPx(), center = Offset(startX, centerY))
            drawCircle(accent, radius = 12.dp.toPx(), center = Offset(endX, centerY))
        }
        Spacer(modifier = Modifier.height(4.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            labels.forEach { label ->
                Text(text = label, color = LocalAppColors.current.textSecondary)
            }
        }
    }
}

/**
 * A null from starts at position 0 and a null to ends at the top. The end is raised to at least
 * the start, so a reversed range collapses to a single point at the start.
 */
private fun priceRangeToBounds(
    range: FilterPriceRange,
    valueRange: ClosedFloatingPointRange<Float>,
    valueQuarter: Float,
    valueHalf: Float,
    valueThreeQuarters: Float,
    valueThreeQuartersDivided: Float,
): ClosedFloatingPointRange<Float> {
    val start = priceToPosition(
        price = range.from ?: FilterPriceType.Zero,
        valueRange = valueRange,
        valueQuarter = valueQuarter,
        valueHalf = valueHalf,
        valueThreeQuarters = valueThreeQuarters,
        valueThreeQuartersDivided = valueThreeQuartersDivided,
    )
    val end = priceToPosition(
        price = range.to ?: FilterPriceType.Infinity,
        valueRange = valueRange,
        valueQuarter = valueQuarter,
        valueHalf = valueHalf,
        valueThreeQuarters = valueThreeQuarters,
        valueThreeQuartersDivided = valueThreeQuartersDivided,
    ).coerceAtLeast(start)
    return start .. end
}

/**
 * Converts price to position on slider
 */
private fun priceToPosition(
    price: FilterPriceType,
    valueRange: ClosedFloatingPointRange<Float>,
    valueQuarter: Float,
    valueHalf: Float,
    valueThreeQuarters: Float,
    valueThreeQuartersDivided: Float,
): Float {
    if (price is FilterPriceType.Infinity) {
        return valueRange.endInclusive
    }
    if (price == FilterPriceType.Zero) {
        return valueRange.start
    }
    // Any subtype other than Infinity, Zero and Number throws NoWhenBranchMatchedException.
    if (price !is FilterPriceType.Number) {
        throw NoWhenBranchMatchedException()
    }
    // The segment is chosen on the integer value, and each segment is linear between its
    // breakpoints. For example, 2 000 gives 25.25 + 1 000 × 25.25 / 2 000 = 37.875.
    val intValue = price.value.toInt()
    return when (intValue) {
        in Int.MIN_VALUE .. 499 -> {
            // Prices below 500 share position 0 with Zero.
            valueRange.start
        }
        in 500 .. 1000 -> {
            (intValue - 500) * valueQuarter / 500
        }
        in 1001 .. 3000 -> {
            valueQuarter + ((intValue - 1000) * valueQuarter / 2000)
        }
        in 3001 .. 5000 -> {
            valueHalf + ((intValue - 3000) * valueQuarter / 2000)
        }
        in 5001 .. 20000 -> {
            (valueThreeQuarters + ((intValue - 5000) * valueThreeQuartersDivided / 15000))
        }
        else -> {
            // Prices above 20 000 jump to the top position 101, the same as Infinity, while 20 000
            // itself sits at 94.6875.
            valueRange.endInclusive
        }
    }
}

/**
 * Reverses the segments of priceToPosition. Positions between 94.6875 and 100 are clamped to 20
 * 000, and positions past 100 become Infinity.
 */
private fun positionToPrice(
    position: Float,
    valueQuarter: Float,
    valueHalf: Float,
    valueThreeQuarters: Float,
    valueThreeQuartersDivided: Float,
): FilterPriceType {
    return when {
        // Branch bounds are the quarter marks and the literal 100, and the first match wins. So position
        // 25 gives 500 + 25 × 500 / 25.25 ≈ 995 before rounding. Position 0 gives 500, not Zero.
        position in 0f .. valueQuarter -> FilterPriceType.Number((500 + position * (500 / valueQuarter)).roundPercent())
        // For example, position 37.875 gives 1 000 + 12.625 × 2 000 / 25.25 = 2 000 before
        // rounding.
        position in valueQuarter .. valueHalf -> FilterPriceType.Number((1000 + (position - valueQuarter) * 2000 / valueQuarter).roundPercent())
        position in valueHalf .. valueThreeQuarters -> FilterPriceType.Number((3000 + (position - valueHalf) * 2000 / valueQuarter).roundPercent())
        position in valueThreeQuarters .. 100f -> FilterPriceType.Number(
            (5000 + (position - valueThreeQuarters) * 15000 / valueThreeQuartersDivided).coerceAtMost(20000f).roundPercent()
        )
        else -> FilterPriceType.Infinity
    }
}


/**
 * Both bounds always become non-null prices, with Infinity marking an open top end.
 */
private fun boundsToPriceRange(
    bounds: ClosedFloatingPointRange<Float>,
    valueQuarter: Float,
    valueHalf: Float,
    valueThreeQuarters: Float,
    valueThreeQuartersDivided: Float,
): FilterPriceRange {
    val from = positionToPrice(
        position = bounds.start,
        valueQuarter = valueQuarter,
        valueHalf = valueHalf,
        valueThreeQuarters = valueThreeQuarters,
        valueThreeQuartersDivided = valueThreeQuartersDivided,
    )
    val to = positionToPrice(
        position = bounds.endInclusive,
        valueQuarter = valueQuarter,
        valueHalf = valueHalf,
        valueThreeQuarters = valueThreeQuarters,
        valueThreeQuartersDivided = valueThreeQuartersDivided,
    )
    return FilterPriceRange(from, to)
}
