/*
 * Draws grey placeholder cards for events while data loads, and builds a list adapter delegate
 * that shows such a placeholder in a RecyclerView. Both composables make a Card with 12 dp corners
 * filled with the theme's skeleton colour. They differ in height (the shared event card height
 * versus a fixed 184 dp) and in the content lambda taken from EventLoadingItemSingletons. The
 * delegate inflates a plain ComposeView and sets its Compose content each time a row is bound.
 */
package app.event.ui

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import app.compose.utils.EventCardDimens as EventDimens
import app.feed.items.LoadingItem
import app.ui.typography.AppColors.colorSchemeProvider as LocalAppColors
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate

@Composable
internal fun EventLoadingView(modifier: Modifier = Modifier) {
    Card(
        modifier = modifier
            .height(EventDimens.cardHeight),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.elevatedCardColors(
            containerColor = LocalAppColors.current.skeleton
        ),
        content = EventLoadingItemSingletons.getEventLoadingCardContent()
    )
}

@Composable
internal fun SearchResultEventLoadingView(modifier: Modifier = Modifier) {
    Card(
        modifier = modifier
            .height(184.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.elevatedCardColors(
            containerColor = LocalAppColors.current.skeleton
        ),
        content = EventLoadingItemSingletons.getEventLoadingCardBody()
    )
}

// The item view is a ComposeView created directly, so no layout resource is used.
internal fun eventLoadingAdapterDelegate() = adapterDelegate<LoadingItem, Any>(
    layout = 0,
    on = { item, _, _ -> item is LoadingItem },
    layoutInflater = { parent, _ -> ComposeView(parent.context) }
) {
    val composeView = itemView.rootView as ComposeView
    // bind runs each time a holder is reused for a row, so setContent replaces whatever
    // composition the view held before.
    bind {
        composeView.setContent(EventLoadingItemSingletons.getEventLoadingItemWrapper())
    }
}
