package app.schedule

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.events.EventIxbeRiaStore
import app.events.EventIxbeRiaStore.Effect
import app.events.EventIxbeRiaStore.Wish
import app.events.ZeroDateSelectionState
import ru.ralvara.feature.event.R
import ru.ralvara.feature.event.ui.fragments.ScheduleFragment.NavAction
import schedule.ScheduleDateScrollView
import schedule.ScheduleItem
import schedule.ScheduleVenueView
import ui.base.sendState
import ui.compose.base.BackIconButton
import ui.compose.base.MainAppBar
import ui.compose.base.RalvaraIconButton

/**
 * The event's dates: by venue, or by the day picked in the date strip or the calendar. A time
 * opens the scheme or the sector list; the store's effects go to the host as NavActions.
 */
@Composable
fun ScheduleScreen(viewModel: EventIxbeRiaStore, onNavAction: (NavAction) -> Unit) {
    LaunchedEffect(viewModel) {
        viewModel.eventFlow.collect { effect ->
            onNavAction(
                when (effect) {
                    is Effect.OpenScheme -> NavAction.OpenScheme(effect.event)
                    is Effect.OpenSectors -> NavAction.OpenSectors(effect.event)
                    is Effect.OpenCalendar -> NavAction.OpenCalendar(effect.dates)
                }
            )
        }
    }
    val state by viewModel.state.collectAsState()
    ScheduleContent(state, { viewModel.sendState(it) }, onNavAction)
}

@Composable
private fun ScheduleContent(
    state: EventIxbeRiaStore.UiState,
    onWish: (Wish) -> Unit,
    onNavAction: (NavAction) -> Unit,
) {
    // The strip shows for one venue with several times a day, or on the date tab.
    val byDate = state.selectedTab == ZeroDateSelectionState.DATE ||
        (!state.hasMultipleVenues && state.hasMultiple)
    Column(Modifier.fillMaxSize()) {
        MainAppBar(
            title = state.event.name,
            navigationIcon = { BackIconButton(onClick = { onNavAction(NavAction.GoBack) }) },
            actions = {
                if (byDate) RalvaraIconButton(iconRes = R.drawable.ic_change_date, onClick = { onWish(Wish.RequestCalendar) })
            },
        )
        if (state.hasMultipleVenues) {
            TabRow(selectedTabIndex = state.selectedTab.ordinal) {
                ZeroDateSelectionState.entries.forEach { tab ->
                    Tab(
                        selected = tab == state.selectedTab,
                        onClick = { onWish(Wish.SelectTab(tab)) },
                        text = {
                            Text(stringResource(if (tab == ZeroDateSelectionState.VENUE) R.string.schedule_tab_venues else R.string.schedule_tab_dates))
                        },
                    )
                }
            }
        }
        if (byDate) {
            ScheduleDateScrollView(
                firstDate = state.firstDate,
                lastDate = state.lastDate,
                enabledDates = state.enabledDates,
                selectedDate = state.selectedDate,
                onDateSelected = { onWish(Wish.SelectDate(it)) },
            )
        }
        LazyColumn(Modifier.weight(1f)) {
            state.items.forEach { (venue, times) ->
                item { ScheduleVenueView(venue = venue) }
                items(times) { time -> ScheduleItem(event = time, onItemClick = { onWish(Wish.SelectEvent(it)) }) }
            }
        }
    }
}
