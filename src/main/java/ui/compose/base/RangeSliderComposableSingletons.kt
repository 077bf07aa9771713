/*
 * Holds two reusable composable lambdas that accept a RangeSliderState and emit no UI, usable as
 * empty slots.
 */
package ui.compose.base

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RangeSliderState
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
internal object RangeSliderComposableSingletons {
    val lambdaAt90: @Composable (RangeSliderState) -> Unit = { _ -> }

    val lambdaAt105: @Composable (RangeSliderState) -> Unit = { _ -> }
}
