package app.schedule

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.events.EventPageViewModel
import app.events.EventPageViewModel.Effect
import app.events.EventPageViewModel.Intent2
import app.promo2.toHeroInfo
import event.badges.Badge
import ru.ralvara.feature.event.R
import ru.ralvara.feature.event.ui.fragments.NewEventFragment.NavAction
import ui.compose.base.RalvaraButton
import ui.compose.event.EventActions
import ui.compose.event.EventAppBar
import ui.compose.event.EventBadges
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

    LaunchedEffect(viewModel) {
        viewModel.eventFlow.collect { effect -> effect.toNavAction()?.let(onNavAction) }
    }

    val event = state.event
    if (state.loading || event == null) {
        EventSkeleton(onNavAction)
        return
    }
    // The view model keeps the header empty until it fills it; until then it is read from the event.
    val context = LocalContext.current
    val header = state.headerState.takeIf { it.title.isNotEmpty() } ?: remember(event) { event.toHeroInfo(context) }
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
        )
        LazyColumn(Modifier.weight(1f)) {
            item {
                EventTitle(title = header.title)
                EventBadges(badges = header.badges) { badge ->
                    if (badge is Badge.BonusBadge) send(Intent2.SelectCashback(badge))
                }
            }
            state.timeTableState?.let { schedule ->
                item { EventTimeTableTitle(schedule, showSchedule = true) { send(Intent2.OpenEventInfo) } }
            }
            addReviewsItem(
                state = state.reviewsState,
                onOpenReviews = { send(Intent2.OpenReviews) },
                onOpenReview = { send(Intent2.SelectSector(it.reviewId)) },
                onRetry = { send(Intent2.Reload) },
                onWriteReview = { send(Intent2.ConfirmAge) },
            )
        }
        RalvaraButton(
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
