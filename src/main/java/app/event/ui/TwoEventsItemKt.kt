/*
 * Shows feed events two per row in a RecyclerView adapter. The list extensions use chunked(2) to
 * turn each pair of inputs into one TwoEventsItem, leaving the second slot null for an odd
 * trailing element. withFavoriteState and updateFavoriteById return copies with refreshed favorite
 * flags and leave the original unchanged. twoEventsItemAdapterDelegate creates a ComposeView per
 * row, and on every bind it renders TwoEventsItemView inside LoadingItem, forwarding the six
 * callbacks unchanged.
 */
package app.event.ui

import app.feed.items.EventItem as FavoriteEvent
import app.ui.typography.AppTheme as LoadingItem
import app.ui.typography.AppColors.colorSchemeProvider as LocalAppColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.EventMappers.resolveSlug
import ru.ralvara.core.domain.event.EventType
import ui.base.DiffItem

/**
 * Two equal-weight cards sit side by side, so each half keeps the same width whether the second
 * slot holds an event, a skeleton or nothing.
 */
@Composable
fun TwoEventsItemView(
    firstEventItem: EventItem,
    secondEventItem: EventItem?,
    backgroundColorForVenueDetails: Boolean = false,
    skeletonOnSecondEvent: Boolean = false,
    firstOnClick: (EventItem) -> Unit,
    secondOnClick: (EventItem) -> Unit,
    firstOnAdvertClick: (EventItem) -> Unit,
    secondOnAdvertClick: (EventItem) -> Unit,
    firstOnFavoriteClick: (EventItem) -> Unit,
    secondOnFavoriteClick: (EventItem) -> Unit
) {
    // Only the venue-details variant gets a background, taken from LocalAppColors.current. Every
    // other row adds no background.
    val backgroundModifier = when (backgroundColorForVenueDetails) {
        true -> Modifier.background(LocalAppColors.current.venueDetailsBackground)

        else -> Modifier
    }

    // IntrinsicSize.Max together with the children's fillMaxHeight makes both cards as tall as the
    // taller one. The background comes before padding in the chain, so the padded margin is
    // colored too.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Max)
            .then(backgroundModifier)
            .padding(
                horizontal = 16.dp,
                vertical = 6.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // onClick and onAdvertClick are bound to firstEventItem here. onFavoriteClick is passed as
        // is, so the item it receives comes from SearchResultEventItemView.
        SearchResultEventItemView(
            eventItem = firstEventItem,
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            onClick = { firstOnClick(firstEventItem) },
            onAdvertClick = { firstOnAdvertClick(firstEventItem) },
            onFavoriteClick = firstOnFavoriteClick,
        )
        Spacer(modifier = Modifier.width(12.dp))
        // Branch order matters: skeletonOnSecondEvent wins even when secondEventItem is present.
        when {
            skeletonOnSecondEvent -> {
                SearchResultEventLoadingView(
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                )
            }

            secondEventItem == null -> {
                // An empty weighted Box keeps the first card at half width when there is no second
                // event.
                Box(modifier = Modifier.weight(1f))
            }

            else -> {
                SearchResultEventItemView(
                    eventItem = secondEventItem,
                    modifier = Modifier.fillMaxHeight().weight(1f),
                    onClick = { secondOnClick(secondEventItem) },
                    onAdvertClick = { secondOnAdvertClick(secondEventItem) },
                    onFavoriteClick = secondOnFavoriteClick,
                )
            }
        }
    }
}

/**
 * Recomputes isFavorite for both events by calling isInFavorites with the event's id, its resolved
 * slug and its type. A null secondEvent stays null and is not looked up.
 */
internal fun TwoEventsItem.withFavoriteState(
    isInFavorites: (Int, String?, EventType) -> Boolean,
): TwoEventsItem {
    return copy(
        firstEvent = firstEvent.copy(
            isFavorite = isInFavorites(
                firstEvent.id,
                resolveSlug(firstEvent.eventDTO),
                firstEvent.type
            )
        ),
        secondEvent = secondEvent?.copy(
            isFavorite = isInFavorites(
                secondEvent.id,
                resolveSlug(secondEvent.eventDTO),
                secondEvent.type,
            )
        ),
    )
}

internal fun TwoEventsItem.updateFavoriteById(
    id: Int,
    favorite: Boolean,
): TwoEventsItem {
    // The first event is checked before the second, so if both share the id, only the first is
    // updated. When secondEvent is null, secondEvent?.id is null and never matches an Int. When
    // nothing matches, the same instance is returned.
    return when (id) {
        firstEvent.id -> copy(firstEvent = firstEvent.copy(isFavorite = favorite))
        secondEvent?.id -> copy(secondEvent = secondEvent.copy(isFavorite = favorite))
        else -> this
    }
}

/**
 * For example, five favorites chunk into sizes 2, 2 and 1, giving three rows whose last
 * secondEvent is null. Favorite and advert state come from each FavoriteEvent itself, not from a
 * lookup.
 */
internal fun List<FavoriteEvent>.toEventItems(): List<TwoEventsItem> {
    return chunked(2).map { pair ->
        val first = pair.first()
        // A chunk has size 1 only when it is the tail of an odd-length list; with two elements,
        // last() is the second one.
        val second = if (pair.size == 1) {
            null
        } else {
            pair.last()
        }

        TwoEventsItem(
            firstEvent = first.event.toEventItem(
                isFavorite = first.isFavorite,
                advert = first.advertEvent,
            ),
            secondEvent = second?.event?.toEventItem(
                isFavorite = second.isFavorite,
                advert = second.advertEvent,
            )
        )
    }
}

/**
 * Pairs raw EventDTOs the same way, but asks isInFavorites for each event's state and takes the
 * advert from advertising. The same background flag is copied into every row, and an empty list
 * yields no rows.
 */
internal fun List<EventDTO>.toEventItemsWithFavorites(
    backgroundColorForVenueDetails: Boolean = false,
    isInFavorites: (Int, String?, EventType) -> Boolean,
): List<TwoEventsItem> {
    return chunked(2).map { pair ->
        val first = pair.first()
        val second = if (pair.size == 1) {
            null
        } else {
            pair.last()
        }

        TwoEventsItem(
            firstEvent = first.toEventItem(
                isFavorite = isInFavorites(
                    first.id,
                    resolveSlug(first),
                    first.type,
                ),
                advert = first.advertising,
            ),
            secondEvent = second?.toEventItem(
                isFavorite = isInFavorites(
                    second.id,
                    resolveSlug(second),
                    second.type,
                ),
                advert = second.advertising,
            ),
            backgroundColorForVenueDetails = backgroundColorForVenueDetails,
        )
    }
}

internal fun twoEventsItemAdapterDelegate(
    firstOnClick: (item: EventItem) -> Unit,
    secondOnClick: (item: EventItem) -> Unit,
    firstOnAdvertClick: (item: EventItem) -> Unit,
    secondOnAdvertClick: (item: EventItem) -> Unit,
    firstOnFavoriteClick: (item: EventItem) -> Unit,
    secondOnFavoriteClick: (item: EventItem) -> Unit,
): AdapterDelegate<List<Any>> {
    // Layout 0 is paired with a custom layoutInflater that builds a ComposeView from the parent's
    // context, so no layout resource is inflated.
    return adapterDelegate<TwoEventsItem, Any>(
        layout = 0,
        layoutInflater = { parent, _ ->
            ComposeView(parent.context)
        }
    ) {
        val composeView = itemView.rootView as ComposeView
        bind {
            // Each bind replaces the whole composition with the current item. The callbacks come
            // from this function's parameters, not from the item.
            composeView.setContent {
                LoadingItem {
                    TwoEventsItemView(
                        firstEventItem = item.firstEvent,
                        secondEventItem = item.secondEvent,
                        backgroundColorForVenueDetails = item.backgroundColorForVenueDetails,
                        skeletonOnSecondEvent = item.skeletonOnSecondEvent,
                        firstOnClick = firstOnClick,
                        secondOnClick = secondOnClick,
                        firstOnAdvertClick = firstOnAdvertClick,
                        secondOnAdvertClick = secondOnAdvertClick,
                        firstOnFavoriteClick = firstOnFavoriteClick,
                        secondOnFavoriteClick = secondOnFavoriteClick,
                    )
                }
            }
        }
    }
}
