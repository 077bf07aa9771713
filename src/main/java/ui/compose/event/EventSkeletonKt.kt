/*
 * Renders a placeholder event screen from layered content. A tall full-width block and a padded
 * column of fixed-size bars sit at the back, with an app bar and a bottom panel drawn over them.
 * The outer Box stacks its children in declaration order, so later children paint over earlier
 * ones. Only the back action does anything: it forwards GoBack to the caller's navigation handler.
 */
package ui.compose.event

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.ralvara.feature.event.ui.fragments.NewEventFragment
import app.ui.typography.AppColors.colorSchemeProvider as LocalAppColors
import ui.compose.base.ShimmerCard

@Composable
fun EventSkeleton(
    onNavAction: (NewEventFragment.NavAction) -> Unit
) {
    // Favorite and share are empty lambdas, so tapping them here has no effect.
    val actions = EventActions(
        onNavigation = { onNavAction(NewEventFragment.NavAction.GoBack) },
        onFavorite = { },
        onShare = { }
    )
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The app bar is declared later at the Box's top-start, so it overlays the upper part
            // of this 275 dp block.
            ShimmerCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(275.dp)
            )
            // Holds twelve bars spaced 10 dp apart inside 16 dp padding. Their widths vary between
            // full width, 260 dp and 75 dp, and one is 153 dp tall rather than 24 dp.
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                ShimmerCard(
                    modifier = Modifier.fillMaxWidth().height(24.dp)
                )
                ShimmerCard(
                    modifier = Modifier.width(260.dp).height(24.dp)
                )
                ShimmerCard(
                    modifier = Modifier.fillMaxWidth().height(24.dp)
                )
                ShimmerCard(
                    modifier = Modifier.width(260.dp).height(24.dp)
                )
                ShimmerCard(
                    modifier = Modifier.width(75.dp).height(24.dp)
                )
                ShimmerCard(
                    modifier = Modifier.fillMaxWidth().height(153.dp)
                )
                ShimmerCard(
                    modifier = Modifier.width(260.dp).height(24.dp)
                )
                ShimmerCard(
                    modifier = Modifier.width(260.dp).height(24.dp)
                )
                ShimmerCard(
                    modifier = Modifier.fillMaxWidth().height(24.dp)
                )
                ShimmerCard(
                    modifier = Modifier.fillMaxWidth().height(24.dp)
                )
                ShimmerCard(
                    modifier = Modifier.width(260.dp).height(24.dp)
                )
                ShimmerCard(
                    modifier = Modifier.fillMaxWidth().height(24.dp)
                )
            }
        }
        // The empty title and isFavorite true are fixed values and are not read from any event.
        EventAppBar(
            title = "",
            isFavorite = true,
            actions = actions
        )
        // navigationBarsPadding comes before background, so the panel color stops above the system
        // navigation bar instead of filling behind it.
        Box(
            modifier = Modifier
                .navigationBarsPadding()
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .background(LocalAppColors.current.panelBackground)
        ) {
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter),
                thickness = 1.dp,
                color = LocalAppColors.current.divider
            )
            // Padding is applied before height, so the bar is 48 dp tall inside 16 dp on every
            // side, and the panel is 80 dp high.
            ShimmerCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .height(48.dp)
            )
        }
    }
}
