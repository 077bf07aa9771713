/*
 * Renders the event's reviews section as one lazy-list item, driven entirely by a ReviewsState and
 * callbacks supplied by the caller. addReviewsItem decides whether the section exists.
 * ReviewsContent draws a header, an optional write-review button and an optional rating summary,
 * then exactly one body: a shimmer placeholder, an error row with retry, or a horizontal pager of
 * review cards. ReviewSummary and ReviewStars format the average rating. The only state held here
 * is the pager's position; every user action is passed back through the lambdas.
 */
package ui.compose.event

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.modifier.debouncedClickable
import app.review.ui.ReviewUi
import app.ui.state.ReviewsState
import app.ui.typography.AppColors
import review.ui.ReviewCard
import ui.compose.base.RalvaraTextButton as AppTextButton
import ui.compose.base.ShimmerCard
import ui.compose.base.TextFunctions.bodyMediumText as BodyMediumText
import ui.compose.base.TextFunctions.labelLargeText as LabelLargeText
import ui.compose.base.TextFunctions.titleLargeText as TitleLargeText
import ui.compose.base.TextFunctions.titleSmallText as TitleSmallText
import kotlin.math.roundToInt

/**
 * Height in dp of the shimmer placeholder shown while the first batch of reviews is loading.
 */
internal const val EmptyStateHeight = 200

internal fun LazyListScope.addReviewsItem(
    state: ReviewsState,
    onOpenReviews: () -> Unit,
    onOpenReview: (ReviewUi) -> Unit,
    onRetry: () -> Unit,
    onWriteReview: () -> Unit,
) {
    // Without an activity id nothing is emitted, not even the header, so the list has no reviews
    // item at all.
    if (state.activityId != null) {
        // Compose lazy lists require keys to be unique, so no other item in the same list may use
        // this key.
        item(key = "EventReviews") {
            ReviewsContent(state, onOpenReviews, onOpenReview, onRetry, onWriteReview)
        }
    }
}

/**
 * Header and button are always laid out; the body below them takes the first matching branch of
 * the when, and it renders nothing when the state is idle, error-free and empty.
 */
@Composable
private fun ReviewsContent(
    state: ReviewsState,
    onOpenReviews: () -> Unit,
    onOpenReview: (ReviewUi) -> Unit,
    onRetry: () -> Unit,
    onWriteReview: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight takes all remaining width, which pushes the all-reviews link to the row's
            // end.
            TitleSmallText(
                text = stringResource(R.string.topic_reviews),
                modifier = Modifier.weight(1f).semantics(mergeDescendants = false) {
                    hideFromAccessibility()
                },
                color = AppColors.colorSchemeProvider.current.titleColor,
            )
            // Tapping this link goes through debouncedClickable to onOpenReviews.
            Text(
                text = stringResource(R.string.all_reviews),
                color = AppColors.colorSchemeProvider.current.textColor,
                lineHeight = 16.sp,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.SansSerif,
                letterSpacing = 0.5.sp,
                textAlign = TextAlign.End,
                modifier = Modifier.debouncedClickable(onClick = onOpenReviews),
            )
        }

        // A guest is asked to sign in first; a user who has rated is not offered it again.
        if (state.ownRating == null && (state.isWriteReviewAvailable || !state.isAuthorized)) {
            // For example, ownRating null with isWriteReviewAvailable false and isAuthorized false
            // still shows the button, while an ownRating of 4 hides it whatever the other flags
            // are.
            AppTextButton(onClick = onWriteReview, modifier = Modifier.padding(horizontal = 8.dp)) {
                LabelLargeText(
                    text = stringResource(R.string.reviews_write),
                    color = AppColors.colorSchemeProvider.current.titleColor,
                )
            }
        }

        // The summary is only shown for ratings within the 1..5 range
        val averageRating = state.averageRating?.takeIf { it in 1.0..5.0 }
        // For example, 4.6 passes and shows the summary, while 0.0 or 5.2 become null and it is
        // skipped.
        if (averageRating != null) {
            ReviewSummary(averageRating, state.reviewTotal, state.ratingTotal)
        }

        when {
            // Branch order matters: the shimmer appears only when nothing has loaded yet, so a
            // reload with reviews already present falls through; an error is checked before the
            // reviews, so it replaces reviews that are already shown.
            state.isLoading && state.reviews.isEmpty() -> {
                // The 56 dp end padding matches the pager's content padding, so the placeholder
                // lines up with where a card will appear.
                ShimmerCard(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 56.dp).height(EmptyStateHeight.dp))
            }
            state.error != null -> {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    BodyMediumText(
                        text = stringResource(R.string.no_event_reviews),
                        modifier = Modifier.weight(1f),
                        color = AppColors.colorSchemeProvider.current.textColor,
                    )
                    // Retry only calls onRetry; clearing the error and reloading are up to the
                    // caller.
                    AppTextButton(onClick = onRetry) {
                        LabelLargeText(
                            text = stringResource(R.string.info_title),
                            color = AppColors.colorSchemeProvider.current.titleColor,
                        )
                    }
                }
            }
            state.reviews.isNotEmpty() -> {
                // The page count is read through a lambda, so it follows the current size of
                // state.reviews on each recomposition.
                val pagerState = rememberPagerState { state.reviews.size }
                // Keying pages by reviewId keeps each page tied to its review when the list
                // changes. The 56 dp end padding plus 8 dp spacing leaves part of the next card in
                // view.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(start = 16.dp, end = 56.dp),
                    pageSpacing = 8.dp,
                    key = { index -> state.reviews[index].reviewId },
                ) { page ->
                    val review = state.reviews[page]
                    // Each page captures its own review, so a click opens that page's review.
                    ReviewCard(
                        review = review,
                        modifier = Modifier.fillMaxWidth().wrapContentHeight().clickable { onOpenReview(review) },
                        5,
                        5,
                    )
                }
            }
        }

    }
}

/**
 * Always draws five 16 dp icons, and the first filledStars of them are filled. For example, 3
 * fills indexes 0 to 2 and leaves 3 and 4 as outlines; 0 or less fills none, and 5 or more fills
 * all.
 */
@Composable
private fun ReviewStars(filledStars: Int) {
    Row(
        verticalAlignment = Alignment.Top,
    ) {
        repeat(5) { starIndex ->
            val isFilled = starIndex < filledStars
            // contentDescription is null, so the stars are not announced; the tint switches
            // between the active and inactive colors together with the icon.
            Image(
                painter = painterResource(if (isFilled) R.drawable.ic_star_filled else R.drawable.ic_star_outline),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                colorFilter = ColorFilter.tint(
                    if (isFilled) {
                        AppColors.colorSchemeProvider.current.starActive
                    } else {
                        AppColors.colorSchemeProvider.current.starInactive
                    },
                ),
            )
        }
    }
}

/**
 * FlowRow moves items onto a new line when the average, stars and counts do not fit in the width.
 */
@Composable
private fun ReviewSummary(
    averageRating: Double,
    reviewTotal: Int?,
    ratingTotal: Int?,
) {
    FlowRow(
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        itemVerticalAlignment = Alignment.CenterVertically,
    ) {
        TitleLargeText(
            text = stringResource(R.string.average_rating, averageRating),
            color = AppColors.colorSchemeProvider.current.titleColor,
            fontSize = 17.sp,
        )
        // roundToInt sends 4.4 to 4 and 4.5 to 5; because the average is already limited to 1..5,
        // the result stays within 1..5.
        ReviewStars(averageRating.roundToInt())
        // The counts line appears only when both totals are known; otherwise just the average and
        // stars are shown.
        if (reviewTotal != null && ratingTotal != null) {
            // Each plural resource chooses its form from the count and also inserts that count,
            // and both finished phrases are then placed into ratings_summary.
            BodyMediumText(
                text = stringResource(
                    R.string.ratings_summary,
                    pluralStringResource(R.plurals.reviews, reviewTotal, reviewTotal),
                    pluralStringResource(R.plurals.ratings, ratingTotal, ratingTotal),
                ),
                color = AppColors.colorSchemeProvider.current.textColor,
            )
        }
    }
}
