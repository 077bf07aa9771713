/*
 * Wraps the Material 3 slider in a column with optional text labels spaced evenly under the track.
 * The caller owns the value: the remembered SliderState is rebuilt only when steps or valueRange
 * change, and the incoming value is written into it on every recomposition. Each label sits at its
 * fraction of the measured width.
 */
package ui.compose.base

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text as AppText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.ui.typography.AppColors.colorSchemeProvider as LocalAppColorScheme

/**
 * The default thumb reads outlineColor before drawBehind because a composition local can only be
 * read in composable code, not inside the draw lambda.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    valueRange: ClosedFloatingPointRange<Float>,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    steps: Int = 0,
    tickLabels: List<String> = emptyList(),
    colors: SliderColors = AppSliderDefaults.sliderColors(),
    onValueChangeFinished: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    thumb: @Composable (
        sliderState: SliderState
    ) -> Unit = {
        val outlineColor = LocalAppColorScheme.current.sliderThumbOutline

        SliderDefaults.Thumb(
            interactionSource = interactionSource,
            modifier = Modifier
                .size(24.dp)
                .background(
                    color = LocalAppColorScheme.current.sliderThumb,
                    shape = CircleShape,
                )
                .drawBehind {
                    // Outline ring drawn 4dp beyond the thumb's edge
                    drawCircle(
                        color = outlineColor,
                        radius = size.width / 2 + 4.dp.toPx()
                    )
                }
        )
    },
    track: @Composable (
        sliderState: SliderState
    ) -> Unit = {
        SliderDefaults.Track(
            sliderState = it,
            colors = colors,
        )
    },
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
    ) {
        // Because value is not a remember key, the also block copies the caller's value into the
        // state on each recomposition so the thumb follows it.
        Slider(
            state = remember(steps, valueRange) {
                // steps counts every stop, including both ends, while SliderState counts only the
                // inner ones. For example, steps = 5 gives 3 inner stops, placing positions at 0,
                // 0.25, 0.5, 0.75 and 1 of the range. Steps of 0, 1 or 2 all give a continuous
                // slider.
                SliderState(value, (steps - 2).coerceAtLeast(0), valueRange)
            }.also { it.value = value },
            onValueChange = onValueChange,
            modifier = Modifier.height(24.dp),
            enabled = enabled,
            onValueChangeFinished = onValueChangeFinished,
            colors = colors,
            interactionSource = interactionSource,
            thumb = thumb,
            track = track,
        )

        Spacer(modifier = Modifier.height(4.dp))

        if (tickLabels.isNotEmpty()) {
            // The 12dp inset on each side is half the 24dp thumb, and maxWidth is measured inside
            // that inset.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
            ) {
                val width = maxWidth

                val colorSchemeProvider = LocalAppColorScheme.current

                // Each label's fraction is its index divided by size minus one, floored at 1 so
                // that a single label gets 0 instead of dividing by zero. With 3 labels the
                // fractions are 0, 0.5 and 1.
                tickLabels.forEachIndexed { index, text ->
                    val value = (index / (tickLabels.size - 1f).coerceAtLeast(1f))

                    // Centers each label horizontally on its tick position
                    AppText(
                        text,
                        Modifier
                            .align(Alignment.CenterStart)
                            .graphicsLayer {
                                // For example, a width of 200px, a fraction of 0.5 and a 40px
                                // label give 80px, which centers the label on its point.
                                translationX = width.toPx() * value - size.width / 2
                            },
                        colorSchemeProvider.sliderLabel
                    )
                }
            }
        }
    }
}
