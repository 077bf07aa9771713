/*
 * Shows a paged list of reviews with Jetpack Compose, driven by an ActivityReviewsStore.
 * ReviewsScreen collects the store's state in a lifecycle-aware way and its one-off effects,
 * turning the back effect into a navigation action and the error effect into a snackbar. It then
 * passes the state and a wish callback to ReviewsScreenContent, which picks shimmer placeholders,
 * a View-based error screen, an empty message or the list. ReviewsList asks for further pages with
 * LoadMore wishes as the user nears the end, and offers a retry button after a page fails.
 */
package reviews.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.compose.utils.LocalSnackBarHostState
import app.compose.utils.showRalvaraSnackbar as showSnackbar
import app.compose.utils.withPadding
import androidx.compose.ui.res.stringResource
import app.ui.typography.AppColors
import feature.review.ActivityReviewsStore.ActivityReviewsEffect
import feature.review.ActivityReviewsStore
import feature.review.ActivityReviewsStore.UiState as ActivityReviewsUiState
import feature.review.ActivityReviewsStore.ActivityReviewsWish
import reviews.ReviewStrings as ReviewsStrings
import review.ui.ReviewCard
import ui.base.sendWish
import ru.ralvara.core.ui.views.FullScreenErrorView
import ui.compose.base.CloseIconButton
import ui.compose.base.MainAppBar
import ui.compose.base.RalvaraTextButton
import ui.compose.base.ShimmerCard
import ui.compose.base.TextFunctions.bodyLargeText
import ui.compose.base.TextFunctions.labelLargeText as labelXLargeText
import ui.review.ReviewNavAction

@Composable
fun ReviewsScreen(
    viewModel: ActivityReviewsStore,
    onNavAction: (ReviewNavAction) -> Unit,
) {
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()
    val snackbarHostState = LocalSnackBarHostState.current
    // Resolved here during composition because stringResource is composable and cannot be called
    // inside the effect's coroutine below.
    val loadMoreErrorMessage = stringResource(ReviewsStrings.loadMoreErrorMessage)

    // Keyed on the store, so effects keep being collected across recompositions and collection
    // restarts only for a new store instance.
    LaunchedEffect(viewModel) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                ActivityReviewsEffect.NavigateBackEffect -> {
                    onNavAction(ReviewNavAction.Back)
                }

                ActivityReviewsEffect.ShowErrorEffect -> {
                    showSnackbar(snackbarHostState, loadMoreErrorMessage)
                }
            }
        }
    }

    // The content gets only the state and a callback, so it holds no reference to the store
    // itself.
    ReviewsScreenContent(
        state = state,
        onWish = viewModel::sendWish,
    )
}

@Composable
fun ReviewsScreenContent(
    state: ActivityReviewsUiState,
    onWish: (ActivityReviewsWish) -> Unit,
) {
    val colors = AppColors.colorSchemeProvider.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        MainAppBar(
            title = stringResource(ReviewsStrings.screenTitle),
            navigationIcon = {
                CloseIconButton(
                    onClick = { onWish(ActivityReviewsWish.BackPressed) },
                    modifier = Modifier.withPadding(),
                )
            },
        )

        // Branch order decides ties: loading beats error and error beats empty. A state that is
        // loading and has an error still shows shimmers. Empty items with isEndReached false fall
        // through to the list, where ReviewsList requests the first page.
        when {
            state.isLoading -> {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    repeat(3) {
                        ShimmerCard(modifier = Modifier.fillMaxWidth().height(144.dp))
                    }
                }
            }

            state.error != null -> {
                // The factory builds the classic View once. The update block runs again when the
                // error it reads changes, rebinding the message and the retry action.
                AndroidView(
                    factory = { context ->
                        FullScreenErrorView(context)
                    },
                    update = { view ->
                        view.showError(state.error) {
                            // Retry sends Init rather than LoadMore, restarting the whole load
                            // instead of fetching one page.
                            onWish(ActivityReviewsWish.Init)
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            }

            state.items.isEmpty() && state.isEndReached -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    bodyLargeText(
                        text = stringResource(ReviewsStrings.emptyListMessage),
                        color = colors.text,
                    )
                }
            }

            else -> {
                ReviewsList(
                    state = state,
                    onWish = onWish,
                )
            }
        }
    }
}

@Composable
fun ReviewsList(
    state: ActivityReviewsUiState,
    onWish: (ActivityReviewsWish) -> Unit,
) {
    val listState = rememberLazyListState()

    // The effect exists only while more pages may come and no page load is running or has failed.
    // When any of these flags flips, it leaves composition and its collection is cancelled.
    if (!state.isEndReached && !state.isLoadMoreFailed && !state.isLoadingMore) {
        // Relaunching when nextOffset changes makes the check run again on the new page. If the
        // user is still near the end after a page arrives, another LoadMore fires without further
        // scrolling. snapshotFlow emits only when the boolean changes.
        LaunchedEffect(listState, state.nextOffset) {
            // Request the next page when the list is empty or scrolled near its end.
            snapshotFlow {
                // Null before anything is laid out.
                val lastVisibleIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                // Example: with 10 items lastIndex is 9, so a load is requested once item 7 or
                // later is visible.
                state.items.isEmpty() ||
                    (lastVisibleIndex != null && lastVisibleIndex >= state.items.lastIndex - 2)
            }.collect { shouldLoadMore ->
                if (shouldLoadMore) {
                    onWish(ActivityReviewsWish.LoadMore)
                }
            }
        }
    }

    LazyColumn(
        state = listState,
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // reviewId is the key, so it must be unique within items, because LazyColumn rejects
        // duplicate keys. Stable keys keep the scroll position as pages are appended.
        items(
            count = state.items.size,
            key = { index -> state.items[index].reviewId },
        ) { index ->
            ReviewCard(
                review = state.items[index],
                modifier = Modifier.fillMaxWidth(),
            )
        }

        if (state.isLoadingMore) {
            item {
            }
        }

        // The retry click sends LoadMore directly, because the automatic load effect is switched
        // off while isLoadMoreFailed is true.
        if (state.isLoadMoreFailed) {
            item {
                RalvaraTextButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { onWish(ActivityReviewsWish.LoadMore) },
                    content = {
                        labelXLargeText(
                            text = stringResource(ReviewsStrings.retryTextButton),
                        )
                    },
                )
            }
        }
    }
}
