/*
 * Renders the schedule block of an event screen, choosing one of three layouts by the runtime
 * subtype of EventItem. For several dates it shows the venue, then either a not-active notice for
 * past events or a horizontal row of date cards. When haveManyItems is set, that row ends with an
 * all-dates card whose height copies the first measured date card through a shared remembered
 * MutableState. Multiple events go to a card view, and a single event shows the venue and its date
 * or notice, with clicks reported through the caller's callbacks.
 */
package ui.compose.event

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import promocode.PromocodeBadge as PromoCodeBadge
import app.modifier.debouncedClickable as customClickable
import ru.ralvara.feature.event.R
import app.ui.typography.AppColors.colorSchemeProvider
import event.badges.EventItem
import event.badges.EventItem.Date as DateItem
import event.badges.EventItem.DifferentEvents
import event.badges.EventItem.MultipleEvents
import event.badges.EventItem.SingleEvent
import ui.compose.base.TextFunctions.bodyMediumText

/**
 * Dispatches on the item's subtype and forwards only the callbacks each layout uses; a subtype
 * that matches no branch renders nothing.
 */
@Composable
fun EventTimeTable(
    timeTable: EventItem,
    onAddressClick: () -> Unit,
    onDateClick: (item: Int) -> Unit,
    onSeeAllClick: () -> Unit,
    onEventClick: () -> Unit,
    onCashbackClick: (eventId: Int) -> Unit
) {
    when (timeTable) {
        is DifferentEvents -> EventTimeTableDifferentEvents(timeTable, onDateClick, onSeeAllClick, onAddressClick)
        is SingleEvent -> EventTimeTableSingleEvent(timeTable, onAddressClick)
        is MultipleEvents -> EventTimeTableMultipleEvents(timeTable, onEventClick, onCashbackClick)
    }
}

/**
 * Shows the venue, then the date row or a past-event notice; onItemClick receives a date's id, not
 * its position.
 */
@Composable
fun EventTimeTableDifferentEvents(
    timeTable: DifferentEvents,
    onItemClick: (item: Int) -> Unit,
    onSeeAllClick: () -> Unit,
    onAddressClick: () -> Unit
) {
    // The address callback is wired twice, to this clickable modifier and to Venue's own
    // parameter, so either path reaches the same handler.
    Venue(
        Modifier.customClickable(useIndication = false, onClick = onAddressClick)
            .padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
        timeTable.venueName, timeTable.venueAddress, timeTable.nearestStations, onAddressClick = onAddressClick
    )
    // For a past event the date row is skipped, so no scroll or size state is created.
    if (timeTable.isPastEvent)
        EventInfoText(
            Modifier.padding(horizontal = 16.dp),
            stringResource(id = R.string.event_not_active),
            colorSchemeProvider.current.secondaryText
        )
    else {
        // Holds the height of the first measured date card in Dp, despite its name; it stays null
        // until measurement and is remembered so it survives recomposition.
        val width = remember {
            mutableStateOf<Dp?>(null)
        }
        val listState = rememberLazyListState()
        val density = LocalDensity.current
        // Re-runs whenever scrollToIndex changes. Index 0 is skipped because the list already
        // starts there, and no animation starts while the user is scrolling. For example,
        // scrollToIndex 3 brings the fourth date card to the front, since dates are the first
        // items.
        LaunchedEffect(key1 = timeTable.scrollToIndex) {
            if (timeTable.scrollToIndex != 0 && !listState.isScrollInProgress)
                listState.animateScrollToItem(timeTable.scrollToIndex)
        }
        LazyRow(
            state = listState,
            contentPadding = PaddingValues(
                start = 16.dp,
                end = 16.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ){
            populateLazyRow(timeTable, density, onItemClick, width, onSeeAllClick)
        }
    }
}

/**
 * Must run inside a lazy list's content block. It adds one item per date, keyed by id, so
 * duplicate ids would make the lazy list throw. It may then add one more item for the all-dates
 * card.
 */
fun LazyListScope.populateLazyRow(
    timeTable: DifferentEvents,
    density: Density,
    onItemClick: (Int) -> Unit,
    width: MutableState<Dp?>,
    onSeeAllClick: () -> Unit
) {
    items(
        items = timeTable.dates,
        key = DateItem::id,
        contentType = { item -> item::class }
    ) { item ->
        Column(
            modifier = Modifier
                .then(
                    // The first measured date card stores its height for the "all dates" card
                    if (width.value == null)
                        Modifier
                            .onSizeChanged {
                                // Checked again inside the callback because several cards can be
                                // composed with this modifier before the first write lands, and
                                // only the first measurement may be kept. A card 96 px tall at
                                // density 2 stores 48.dp.
                                if (width.value == null) {
                                    width.value = with(density) { it.height.toDp() }
                                }
                            } else Modifier
                )
                .clip(RoundedCornerShape(8.dp))
                .customClickable(useIndication = false, onClick = { onItemClick(item.id) })
                .background(colorSchemeProvider.current.cardBackground)
                .padding(12.dp)
        ) {
            // Time of the date card in the larger style, followed by the date text below it.
            Text(
                text = item.time,
                color = colorSchemeProvider.current.primaryText,
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.15.sp,
                lineHeight = 24.sp
            )
            Text(
                text = item.dateText,
                color = colorSchemeProvider.current.primaryText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.25.sp,
                lineHeight = 20.sp
            )
            // Cost and optional promo badge sit on one line, vertically centred and 4.dp apart.
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                bodyMediumText(
                    item.cost,
                    color = colorSchemeProvider.current.primaryText
                )
                // The badge appears only for dates flagged with a promocode.
                if (item.hasPromocode)
                    PromoCodeBadge()
            }
        }
    }
    // The "all dates" card is appended after the dates only when haveManyItems is true.
    if (timeTable.haveManyItems)
        // Before any date card is measured the height falls back to 0.dp. The later write to width
        // recomposes this card at the date card's height, so the row lines up.
        item {
            Column(
                modifier = Modifier
                    .height(width.value ?: 0.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .customClickable(useIndication = false, onClick = onSeeAllClick)
                    .background(colorSchemeProvider.current.cardBackground)
                    .padding(12.dp)
            ) {
                // weight(1f) lets the rotated icon take whatever height the text leaves inside the
                // copied card height.
                Icon(
                    painter = painterResource(id = R.drawable.ic_add_club),
                    contentDescription = null,
                    modifier = Modifier
                        .rotate(180f)
                        .weight(1f)
                        .padding(vertical = 4.dp)
                        .align(Alignment.CenterHorizontally),
                    tint = colorSchemeProvider.current.primaryText
                )
                // Limited to two lines so the label fits the fixed card height.
                Text(
                    text = stringResource(id = R.string.event_all_dates),
                    color = colorSchemeProvider.current.primaryText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.Default,
                    letterSpacing = 0.25.sp,
                    lineHeight = 20.sp,
                    maxLines = 2
                )
            }
        }
}

/**
 * Passes the item's fields straight to the card view and adds the 16.dp side padding used by the
 * other layouts.
 */
@Composable
fun EventTimeTableMultipleEvents(
    timeTable: MultipleEvents,
    onEventClick: () -> Unit,
    onCashbackClick: (eventId: Int) -> Unit
) {
    EventMultiCardView(
        img = timeTable.img,
        ageGroup = timeTable.ageGroup,
        badges = timeTable.badges,
        title = timeTable.title,
        date = timeTable.date,
        venueAddress = timeTable.venueAddress,
        price = timeTable.price,
        modifier = Modifier.padding(horizontal = 16.dp),
        onEventClick = onEventClick,
        onCashbackClick = onCashbackClick
    )
}

@Composable
fun EventTimeTableSingleEvent(
    timeTable: SingleEvent,
    onAddressClick: () -> Unit
) {
    // Created once and shared by both notice calls below.
    val padding = remember { Modifier.padding(horizontal = 16.dp) }
    // An id of -1 hides the venue but still shows the notice or date.
    if (timeTable.id != -1)
        Venue(
            Modifier.customClickable(useIndication = false, onClick = onAddressClick)
                .padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
            timeTable.venueName, timeTable.venueAddress, timeTable.nearestStations, onAddressClick = onAddressClick
        )
    // A past event shows the notice even when a date is present; a current event with a null date
    // shows nothing below the venue.
    if (timeTable.isPastEvent)
        EventInfoText(padding, stringResource(id = R.string.event_not_active), colorSchemeProvider.current.secondaryText)
    else if (timeTable.date != null)
        EventInfoText(padding, timeTable.date)
}
