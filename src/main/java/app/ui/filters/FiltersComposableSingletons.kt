/*
 * Holds composable lambdas for the filters screen: a loading row of shimmer cards, a title text
 * from the events_date string, and a FiltersScreen rendered with default state and no-op
 * callbacks. Each lambda is stored once in a property, so every access returns the same instance.
 */
package app.ui.filters

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import search.filter.FilterViewModel
import ui.compose.base.ShimmerCard
import ui.compose.base.TextFunctions

object FiltersComposableSingletons {

    /**
     * Four 36dp-high shimmer cards of widths 120, 220, 154 and 120dp, each clipped to 8dp rounded
     * corners; with FlowRowScope as receiver, they can wrap onto the next line when width runs
     * out.
     */
    private val filterRowsLambda: @Composable FlowRowScope.() -> Unit =
        {
            val modifier = Modifier
            ShimmerCard(
                modifier = modifier.size(
                    width = 120.dp,
                    height = 36.dp,
                ).clip(
                    shape = RoundedCornerShape(8.dp)
                )
            )
            ShimmerCard(
                modifier = modifier.size(
                    width = 220.dp,
                    height = 36.dp,
                ).clip(
                    shape = RoundedCornerShape(8.dp)
                ),
            )
            ShimmerCard(
                modifier = modifier.size(
                    width = 154.dp,
                    height = 36.dp,
                ).clip(
                    shape = RoundedCornerShape(8.dp)
                ),
            )
            ShimmerCard(
                modifier = modifier.size(
                    width = 120.dp,
                    height = 36.dp,
                ).clip(
                    shape = RoundedCornerShape(8.dp)
                ),
            )
        }

    /**
     * The getter returns the stored placeholder lambda, not a new one.
     */
    val lambda: @Composable FlowRowScope.() -> Unit
        get() = filterRowsLambda

    /**
     * Reads the events_date string at composition, so it follows the current locale.
     */
    private val dateTitleLambda: @Composable () -> Unit =
        {
            TextFunctions.bodyMediumText(stringResource(R.string.events_date))
        }

    /**
     * Builds a new default State on each composition and passes callbacks that ignore every wish
     * and action.
     */
    val previewLambda: @Composable () -> Unit =
        {
            FiltersScreen(
                state = FilterViewModel.State(),
                onWish = {},
                onAction = {},
            )
        }

    val lambda2: @Composable () -> Unit
        get() = dateTitleLambda
}
