/*
 * Holds reusable composable lambdas for the reviews screen: a shimmer placeholder for list items,
 * a label for a button row, and a ReviewsScreenContent call with a one-item state. Keeping them as
 * vals on an object lets callers pass the same lambda instances on every composition instead of
 * creating new ones.
 */
package reviews.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import app.res.ResourceIdsSecondary
import app.review.ui.ReviewUi
import app.ui.typography.AppColors
import feature.review.ActivityReviewsStore
import androidx.compose.ui.res.stringResource
import ui.compose.base.ShimmerCard
import ui.compose.base.TextFunctions.labelLargeText
import app.ui.typography.invoke
object ReviewsScreenComposables {
    /**
     * Runs in LazyItemScope, so it serves as a lazy list item body, and each placeholder spans the
     * full width at a fixed 96 dp height.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        ShimmerCard(Modifier.fillMaxWidth().height(96.dp))
    }

    /**
     * Reads the label color from the current colorSchemeProvider value, so the text follows
     * whichever scheme is provided where the lambda runs.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = {
        labelLargeText(
            text = stringResource(ResourceIdsSecondary.textButtonLabel),
            color = AppColors.colorSchemeProvider.current.labelColor(),
        )
    }

    // Sample content with a single review
    val reviewsLambda: @Composable () -> Unit = {
        ReviewsScreenContent(
            state = ActivityReviewsStore.ActivityReviewsUiState(
                items = listOf(
                    ReviewUi(
                        id = "1",
                        authorName = "Анна",
                        rating = 4,
                        status = "Понравились музыка и костюмы.",
                        createdAt = "6 января 2024",
                    )
                ),
            ),
            onItemClicked = { },
        )
    }
}
