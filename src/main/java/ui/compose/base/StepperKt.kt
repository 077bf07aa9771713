/*
 * Draws counter steppers: a row with a minus button, the current value as centered text, and a
 * plus button. Both stepper variants only display the value passed in and report taps through
 * onMinus and onPlus. The caller must change value itself, and the new number appears on the next
 * recomposition. Each button is enabled only while value lies strictly inside StepperConfig's
 * minValue or maxValue bound. At a bound, that side's button stops taking clicks and is tinted
 * with the divider color. stepperActionButton draws the bordered, rounded icon that both variants
 * use.
 */
package ui.compose.base

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.resources.R
import app.ui.typography.AppColors.colorSchemeProvider as LocalThemeColors
import app.ui.typography.AppTextStyles.bodyLargeEmphasis
import app.ui.typography.AppTextStyles.bodyMedium

/**
 * Compact variant: 32 dp buttons with 8 dp padding and a 32 dp value column in the emphasized
 * large body style, against 48 dp buttons and a 48 dp column in stepper below.
 */
@Composable
fun multiTariffStepper(
    modifier: Modifier = Modifier,
    value: Int,
    onPlus: () -> Unit,
    onMinus: () -> Unit,
    stepperConfig: StepperConfig = StepperConfig()
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Minus is enabled only while value > minValue; with a minValue of 1, for example, value 1
        // disables it and value 2 enables it.
        stepperActionButton(
            painter = painterResource(R.drawable.ic_minus),
            enabled = value > stepperConfig.minValue,
            onClick = onMinus,
            buttonSize = 32.dp,
            contentPadding = 8.dp
        )
        // The fixed width keeps the row layout the same whichever number is shown, so longer
        // numbers must fit in 32 dp.
        Text(
            text = value.toString(),
            modifier = Modifier.width(32.dp).align(Alignment.CenterVertically),
            color = LocalThemeColors.current.primaryText,
            textAlign = TextAlign.Center,
            style = bodyLargeEmphasis
        )
        // Plus is enabled only while value < maxValue, so onPlus is never called at or above the
        // upper bound.
        stepperActionButton(
            painter = painterResource(R.drawable.ic_plus),
            enabled = value < stepperConfig.maxValue,
            onClick = onPlus,
            buttonSize = 32.dp,
            contentPadding = 8.dp
        )
    }
}

@Composable
fun stepper(
    modifier: Modifier = Modifier,
    value: Int,
    onPlus: () -> Unit,
    onMinus: () -> Unit,
    stepperConfig: StepperConfig = StepperConfig()
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        stepperActionButton(
            painter = painterResource(R.drawable.ic_minus),
            enabled = value > stepperConfig.minValue,
            onClick = onMinus
        )
        Text(
            text = value.toString(),
            modifier = Modifier.width(48.dp).align(Alignment.CenterVertically),
            color = LocalThemeColors.current.primaryText,
            textAlign = TextAlign.Center,
            style = bodyMedium
        )
        stepperActionButton(
            painter = painterResource(R.drawable.ic_plus),
            enabled = value < stepperConfig.maxValue,
            onClick = onPlus
        )
    }
}

/**
 * The Icon itself is the button: size, border, clip, click area and padding all go on its
 * modifier. The padding shrinks the icon inside the fixed box, so with the defaults 48 dp minus 2
 * × 12 dp leaves a 24 dp icon.
 */
@Composable
fun stepperActionButton(
    painter: Painter,
    enabled: Boolean,
    onClick: () -> Unit,
    buttonSize: Dp = 48.dp,
    contentPadding: Dp = 12.dp
) {
    val shape = RoundedCornerShape(8.dp)
    // Order matters: clip keeps the click ripple inside the rounded corners, and padding comes
    // after clickable so the whole buttonSize square takes taps.
    val modifier = Modifier
        .size(buttonSize)
        .border(1.dp, LocalThemeColors.current.stroke, shape)
        .clip(RoundedCornerShape(8.dp))
        .clickable(enabled = enabled, onClick = onClick)
        .padding(contentPadding)
    // Disabled buttons switch to the divider color, the only visual sign besides taps being
    // ignored.
    val contentColor = if (enabled) LocalThemeColors.current.primaryText else LocalThemeColors.current.divider
    Icon(
        painter = painter,
        contentDescription = "sign",
        modifier = modifier,
        tint = contentColor
    )
}
