/*
 * Shares two fixed composable lambdas: a 48dp spacer for a top bar row slot, and a title that
 * renders SchemeScreenAppBar with hard-coded text and an empty callback.
 */
package app.ticket.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SchemeScreenAppBarSingletons {
    val SchemeTopBarLambda: @Composable RowScope.() -> Unit = {
            Spacer(
                modifier = Modifier.size(48.dp)
            )
        }
    /**
     * The arguments are positional, so their meaning follows SchemeScreenAppBar's parameter order;
     * the third is a no-op lambda.
     */
    val SchemeTitleLambda: @Composable () -> Unit = {
        SchemeScreenAppBar(
            "Симфо–Экспресс",
            "23 апреля, 20:00",
            {}
        )
    }
}
