/*
 * Holds one composable lambda for a row scope that shows a single large label, with its text read
 * from a string resource by numeric id.
 */
package ui.composeviews

import Oh.labelLargeText
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object MiddleNameBottomSheetComposables {

    val content:
        @Composable RowScope.() -> Unit = {
            labelLargeText(
                text = stringResource(2132017987)
            )
        }
}
