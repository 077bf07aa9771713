package app.schedule

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.common.ZeroData
import app.compose.utils.LocalSnackBarHostState
import app.compose.utils.SnackbarType
import app.compose.utils.showRalvaraSnackbar as showSnackbar
import app.events.EventPageViewModel
import app.events.EventPageViewModel.Effect
import app.events.EventPageViewModel.Intent2
import app.modifier.debouncedClickable
import app.reviews.model.ReviewStatus
import app.ui.state.AboutState
import app.ui.typography.AppColors
import event.badges.EventItem
import event.badges.Badge
import ru.ralvara.feature.event.R
import ru.ralvara.feature.event.ui.fragments.NewEventFragment.NavAction
import ru.ralvara.feature.showcase.domain.ShowcaseBubble
import ru.ralvara.feature.showcase.ui.activity.ShowcaseActivity
import ui.compose.base.RalvaraButton
import ui.compose.event.EventActions
import ui.compose.event.EventAppBar
import ui.compose.event.EventBadges
import ui.compose.event.EventBanner
import ui.compose.event.EventInfoText
import ui.compose.event.EventSkeleton
import ui.compose.event.EventTimeTableTitle
import ui.compose.event.EventTitle
import ui.compose.event.addReviewsItem

/**
 * The new event page: app bar (favourite, share), title, badges, schedule heading, reviews and the buy
 * button, drawn from the view model's state. User actions go to the view model as intents; its
 * effects that leave the screen go to the host as NavActions.
 */
@Composable
fun NewEventScreen(viewModel: EventPageViewModel, onNavAction: (NavAction) -> Unit) {
    val state by viewModel.stateFlow.collectAsState()
    val send: (Intent2) -> Unit = { viewModel.stateChannel.trySend(it) }

    // A posted review's status is told on the page, in its snackbar, as the reviews list tells its errors.
    val snackbarHostState = LocalSnackBarHostState.current
    val pendingMessage = stringResource(R.string.reviews_pending)
    LaunchedEffect(viewModel) {
        viewModel.eventFlow.collect { effect ->
            if (effect is Effect.ShowEventStatus && effect.status == ReviewStatus.PENDING) showSnackbar(snackbarHostState, pendingMessage, SnackbarType.INFO)
            effect.toNavAction()?.let(onNavAction)
        }
    }

    val event = state.event
    val error = state.error
    if (!state.loading && event == null && error != null) {
        ZeroData(Modifier.fillMaxSize(), error) { onNavAction(NavAction.RefreshEvents) }
        return
    }
    if (state.loading || event == null) {
        EventSkeleton(onNavAction)
        return
    }
    val header = state.headerState
    // The showcase of the bar's buttons, once both are laid out, until the user has walked it to its end.
    val context = LocalContext.current
    var favoriteBubble by remember { mutableStateOf<ShowcaseBubble?>(null) }
    var shareBubble by remember { mutableStateOf<ShowcaseBubble?>(null) }
    val bubbles = listOfNotNull(favoriteBubble, shareBubble).takeIf { it.size == 2 }
    LaunchedEffect(bubbles != null) {
        if (bubbles != null && !ShowcaseActivity.isCompleted(context, "event_onboarding_completed")) {
            onNavAction(NavAction.ShowShowcase(ArrayList(bubbles)))
        }
    }
    Column(Modifier.fillMaxSize()) {
        EventAppBar(
            title = header.title,
            showNavigation = true,
            isFavorite = state.isFavorite,
            actions = EventActions(
                onNavigation = { onNavAction(NavAction.GoBack) },
                onFavorite = { send(Intent2.SetSelectedEvent()) },
                onShare = { send(Intent2.ShareClick) },
            ),
            onTitleBubble = { favoriteBubble = it },
            onActionBubble = { shareBubble = it },
        )
        LazyColumn(Modifier.weight(1f)) {
            item {
                (header.image ?: header.poster)?.let { EventBanner(it, Modifier.fillMaxWidth().height(220.dp)) }
                EventTitle(title = header.title)
                EventBadges(badges = header.badges) { badge ->
                    if (badge is Badge.BonusBadge) send(Intent2.SelectCashback(badge))
                }
            }
            state.timeTableState?.let { schedule ->
                item { EventTimeTableTitle(schedule, showSchedule = true) { send(Intent2.OpenEventInfo) } }
                items(schedule.items) { ScheduleItem(it, send) }
            }
            item { About(state.aboutState, send) { onNavAction(NavAction.OpenTickets) } }
            addReviewsItem(
                state = state.reviewsState,
                onOpenReviews = { send(Intent2.OpenReviews) },
                onOpenReview = { send(Intent2.SelectSector(it.reviewId)) },
                onRetry = { send(Intent2.Reload) },
                onWriteReview = { send(Intent2.ConfirmAge) },
            )
        }
        if (state.buyButtonState.isVisible) RalvaraButton(
            onClick = { send(Intent2.Back) },
            enabled = state.buyButtonState.buyBtnEnabled,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        ) { Text(state.buyButtonState.text.ifEmpty { stringResource(R.string.to_tickets_buy) }) }
    }
    if (state.needAgeConfirmation && !state.isAgeConfirmed) {
        ShowAgeConfirmationDialog(
            onConfirm = { send(Intent2.AgeConfirmation(true)) },
            onCancel = { send(Intent2.AgeConfirmation(false)) },
        )
    }
    state.dorrerixDialogData?.let { ShowDorrerixDialog(it) { send(Intent2.ClearError()) } }
}

/** One item of the dates block: its venue (a tap opens the venue page), dates with their prices, or a linked event. */
@Composable
private fun ScheduleItem(item: EventItem, send: (Intent2) -> Unit) {
    val padding = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
    when (item) {
        is EventItem.SingleEvent -> {
            Venue(item.id, item.venueName, item.venueAddress, send)
            item.date?.let { EventInfoText(padding, it) }
        }
        is EventItem.DifferentEvents -> {
            Venue(item.id, item.venueName, item.venueAddress, send)
            item.dates.forEach { date ->
                EventInfoText(
                    padding.debouncedClickable { send(Intent2.SelectBucket(date.id)) },
                    "${date.dateText}, ${date.time} · ${date.cost}",
                )
            }
        }
        is EventItem.MultipleEvents -> EventInfoText(
            padding.debouncedClickable { send(Intent2.SelectActivityEvent(item.id)) },
            "${item.title}, ${item.date} · ${item.price}",
        )
    }
}

@Composable
private fun Venue(venueId: Int, name: String, address: String, send: (Intent2) -> Unit) {
    // The view model's SetRating carries the venue id on to the venue page.
    Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp).debouncedClickable { send(Intent2.SetRating(venueId)) }) {
        EventInfoText(text = name)
        EventInfoText(text = address, color = AppColors.colorSchemeProvider.current.secondaryText)
    }
}

/** The description with its "read all" link (the full description page), duration and gallery; a picture opens the fullscreen gallery at its place. */
@Composable
private fun About(about: AboutState, send: (Intent2) -> Unit, onReadAll: () -> Unit) {
    Text(stringResource(R.string.event_about_read_all), Modifier.padding(16.dp).debouncedClickable(useIndication = false, onClick = onReadAll))
    about.description?.let { Text(it, Modifier.padding(16.dp)) }
    about.duration?.let { EventInfoText(Modifier.padding(horizontal = 16.dp), it) }
    if (about.gallery.isNotEmpty()) Row(Modifier.horizontalScroll(rememberScrollState()).padding(16.dp)) {
        about.gallery.forEachIndexed { index, media ->
            EventBanner(
                media.mediaObject.externalUrl,
                Modifier.height(120.dp).padding(end = 8.dp).debouncedClickable { send(Intent2.OpenGalleryAt(index)) },
            )
        }
    }
}

/** The effects that leave the page; the rest (messages, progress, counters) stay on it. */
private fun Effect.toNavAction(): NavAction? = when (this) {
    is Effect.OpenEventSlug -> NavAction.OpenEvent(eventId, eventSlug)
    is Effect.OpenEventPage -> NavAction.OpenGlobalScheme(event)
    is Effect.OpenEventDates -> NavAction.OpenSector(event)
    is Effect.ShowEventInfo -> NavAction.OpenSchedule(event)
    is Effect.OpenLink -> NavAction.OpenLink(link)
    is Effect.OpenFilter -> NavAction.ApplyFilter(filter)
    is Effect.OpenBooking ->
        NavAction.OpenWriteReview(eventId, eventName, posterUrl, activityDomain, promoCode, ageLimit)
    is Effect.OpenGallery -> NavAction.OpenFullscreenPhotoFragment(eventTitle, position, galleryItemList)
    is Effect.ShowReviews -> NavAction.OpenReviews(count)
    is Effect.ShowFavoriteCount -> NavAction.OpenVenue(count)
    is Effect.ShareEvent -> NavAction.OpenEventByName(eventId, eventName)
    is Effect.ShareLink -> NavAction.ShareEvent(uri, text)
    Effect.ShowSharing -> NavAction.OpenShareFragment
    Effect.Restart -> NavAction.RefreshEvents
    Effect.ShowAgeConfirm -> NavAction.ShowConfirmDialog
    Effect.OpenLogin -> NavAction.OpenAuthorization
    Effect.ShowCashbackInfo -> NavAction.OpenLoyaltyProgram
    else -> null
}
