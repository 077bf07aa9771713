/*
 * Draws a horizontal checkout progress bar. CheckoutStepper walks the step list and emits one
 * CheckoutStep per entry. Each step is a coloured circle holding the step's icon, with a
 * connecting line before it unless it is the first. Whether a step is active depends on its index
 * compared with the selected one, and that choice sets both its icon and its colour.
 */
package app.cart.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ui.compose.base.RalvaraDivider as AppDivider
import app.ui.typography.AppColors

@Composable
fun CheckoutStep(
    isFirst: Boolean,
    step: app.nav.args.CheckoutStep,
    isActive: Boolean,
) {
    val icon = if (isActive) step.activeIcon else step.inactiveIcon
    // Colours come from the current colour-scheme composition local. The divider before a step
    // uses that step's colour, so the line leading into an active step is primary too.
    val color =
        if (isActive) {
            AppColors.colorSchemeProvider.current.primary
        } else {
            AppColors.colorSchemeProvider.current.secondary
        }
    Row {
        // Every step except the first is joined to the previous one by a line
        if (!isFirst) {
            AppDivider(
                modifier = Modifier.width(32.dp).align(Alignment.CenterVertically),
                thickness = 2.dp,
                color = color,
            )
        }
        Box(
            modifier = Modifier.size(32.dp).clip(CircleShape).background(color),
        ) {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }
}

@Composable
fun CheckoutStepper(
    modifier: Modifier = Modifier,
    selected: Int,
    cartScreens: List<app.nav.args.CheckoutStep>,
) {
    // With selected = 1 and three steps, indices 0 and 1 are active and index 2 is inactive; a
    // negative selected leaves every step inactive.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
    ) {
        // Steps up to and including the selected one are shown as active
        cartScreens.forEachIndexed { index, screen ->
            CheckoutStep(
                isFirst = index == 0,
                step = screen,
                isActive = index <= selected,
            )
        }
    }
}
