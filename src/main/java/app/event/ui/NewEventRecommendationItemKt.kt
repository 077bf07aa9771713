/*
 * Shows a titled, horizontally scrolling row of event cards that snaps to items, and wraps it in
 * an adapter delegate so a RecyclerView list can host it. The delegate gives each view holder a
 * bare ComposeView. Every bind replaces that view's content with the themed row built from the
 * bound item's events. The click and advert callbacks are wrapped so they receive the card's item,
 * and the favorite callback is passed through unchanged.
 */
package app.event.ui

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.AppStrings
import app.ui.typography.AppColors
import app.ui.typography.AppTheme
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import ui.base.DiffItem
import ui.compose.base.TextFunctions.titleLargeText
@Composable
fun EventRecommendationItemView(
    items: List<EventItem>,
    modifier: Modifier = Modifier,
    onClick: (EventItem) -> Unit,
    onAdvertClick: (EventItem) -> Unit,
    onFavoriteClick: (EventItem) -> Unit,
) {
    // One remembered state drives both the row and its snap fling, so a fling settles on an item
    // boundary and the scroll position survives recomposition.
    val state = rememberLazyListState()
    Column(
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 30.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        titleLargeText(
            stringResource(AppStrings.recommendationsTitle),
            Modifier.padding(horizontal = 16.dp),
            AppColors.colorSchemeProvider.current.textPrimary,
        )
        Spacer(Modifier.height(16.dp))
        // The 16 dp content padding lines the first card up with the title's inset while still
        // letting cards scroll to the edges.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            state = state,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            flingBehavior = rememberSnapFlingBehavior(state),
        ) {
            // Keying by id keeps each card's composition state when the list changes; LazyRow
            // throws if two items share an id.
            items(items, key = EventItem::id) { item ->
                EventItemView(item, modifier = Modifier, onClick = { onClick(item) }, onFavoriteClick = onFavoriteClick, onAdvertClick = { onAdvertClick(item) })
            }
        }
    }
}

/**
 * Layout id 0 is never inflated, because the custom inflater ignores it and returns a new
 * ComposeView.
 */
fun newEventRecommendationItemAdapterDelegate(
    onClick: (EventItem) -> Unit,
    onAdvertClick: (EventItem) -> Unit,
    onFavoriteClick: (EventItem) -> Unit,
): AdapterDelegate<List<Any>> =
    adapterDelegate<NewEventRecommendationItem, Any>(
        0,
        layoutInflater = { parent, _ -> ComposeView(parent.context) },
    ) {
        // The item view is inflated as a ComposeView by the layout inflater above.
        val view = itemView.rootView as ComposeView
        // Runs on every rebind of a reused view holder, so setContent must replace the previous
        // item's row.
        bind {
            view.setContent {
                // Wraps the row in AppTheme because a ComposeView starts a new composition that
                // inherits no theme from the list.
                AppTheme {
                    // The default modifier applies here, so the row fills the width with 30 dp of
                    // vertical padding.
                    EventRecommendationItemView(
                        item.items,
                        onClick = onClick,
                        onAdvertClick = onAdvertClick,
                        onFavoriteClick = onFavoriteClick,
                    )
                }
            }
        }
    }
