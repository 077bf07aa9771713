/*
 * Loads a venue's available dates and the events on a chosen date, and reduces wishes into an
 * immutable State. LoadDates and LoadEvents start a coroutine from inside reduce and return an
 * interim state at once. The coroutine reports back later through further wishes such as
 * DatesLoaded, EventsLoaded and Refresh. Both loading paths share the eventsByDate map, so a date
 * that has already been fetched is not searched again. Favorite toggles go through
 * favoritesManager, and the shown list is re-marked from it through FavoriteChanged or Refresh.
 */
package checkout

import androidx.lifecycle.viewModelScope
import app.checkout2.toCalendarDate
import app.checkout2.toLocalDate
import app.feed.items.ErrorItem3
import app.feed.items.SpacerItem
import app.feed.items.toEventItem
import app.format.DateTimeFormats
import app.images.FavoritesManager
import app.ralvara.settings.SessionStorage
import app.category.SearchEventsUseCase
import app.orders.KameleoonSource
import app.qualafen.GetQualaFen
import apiresult.Result2
import logging.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.dornevia.calendar.CalendarDate
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.EventMappers
import ru.ralvara.kmp.domain.search.FilterDTO
import ru.ralvara.kmp.domain.search.FilterDatesDTO
import ui.base.BaseViewModel
import ui.base.DiffItem
import ui.base.sendWish
import app.api.result.AuthResult
import java.time.LocalDate

class VenueEventsViewModel(
    private val getQualaFenUseCase: GetQualaFen,
    private val kmpPrefs: SessionStorage,
    private val searchEventsUseCase: SearchEventsUseCase,
    private val favoritesManager: FavoritesManager,
    private val kameleoon: KameleoonSource,
) : BaseViewModel<VenueEventsViewModel.State, VenueEventsViewModel.Wish, VenueEventsViewModel.Effect>() {

    data class State(
        val loading: Boolean = false,
        val dates: List<CalendarDate> = emptyList(),
        val error: Throwable? = null,
        val selectedDate: CalendarDate = CalendarDate.today,
        val events: List<DiffItem> = emptyList(),
    )

    override val mutableState: MutableStateFlow<State> = MutableStateFlow(State())

    // Events already loaded, keyed by the date they were requested for
    private val eventsByDate = mutableMapOf<CalendarDate, List<DiffItem>>()

    sealed class Effect {
        class ShowDates(val dates: List<CalendarDate>) : Effect()
        object Dismiss : Effect()
    }

    sealed class Wish {
        class LoadDates(val venueId: Int) : Wish()
        class LoadEvents(val venueId: Int, val date: CalendarDate) : Wish()
        class SelectDate(val selectedDate: CalendarDate) : Wish()
        class DatesLoaded(val dates: List<CalendarDate>) : Wish()
        class ShowError(val error: Throwable) : Wish()
        class EventsLoaded(val items: List<DiffItem>) : Wish()
        class ToggleFavorite(val event: EventDTO) : Wish()
        class FavoriteChanged(val eventId: Int, val isFavorite: Boolean) : Wish()
        object Refresh : Wish()
    }

    private fun addToFavorites(dto: EventDTO) {
        favoritesManager.toggleFavorite(dto)
        // The feature event is sent in its own coroutine, so the toggle and the FavoriteChanged
        // wish below do not wait on it.
        viewModelScope.launch { kameleoon.sendFeatureEvent(350776) }
        // The new flag is read back from favoritesManager after toggling, rather than inverted
        // locally.
        sendWish(
            Wish.FavoriteChanged(dto.id, favoritesManager.isFavorite(dto.id, dto.slug, dto.type))
        )
    }

    /**
     * Re-marks every item in the current list with favoritesManager's flags. Refresh follows each
     * successful load, so cached or newly mapped items pick up the current favorite state.
     */
    private fun refreshFavorites() {
        sendWish(
            Wish.EventsLoaded(
                state.value.events.map { favoritesManager.withFavorite(it) }
            )
        )
    }

    /**
     * Each branch builds the next state from state.value. Loads, effects and follow-up wishes are
     * started inside reduce, before it returns.
     */
    override fun reduce(wish: Wish): State = when (wish) {
        is Wish.LoadDates -> {
            loadVenueDates(venueId = wish.venueId)
            state.value.copy(loading = true, error = null)
        }

        is Wish.DatesLoaded -> {
            sendEffect(Effect.ShowDates(wish.dates))
            // loading is cleared only here and in ShowError. LoadEvents never sets it, so
            // switching dates shows no loading flag.
            state.value.copy(dates = wish.dates, loading = false)
        }

        is Wish.LoadEvents -> {
            loadEventsForVenueDate(wish.venueId, wish.date)
            // The list becomes a single SpacerItem while the request runs, so the previous date's
            // events are not shown under the new date.
            state.value.copy(selectedDate = wish.date, events = listOf(SpacerItem()), error = null)
        }

        is Wish.EventsLoaded -> {
            state.value.copy(events = wish.items)
        }

        is Wish.ToggleFavorite -> {
            // With no user signed in, the favorite is left unchanged and the screen is
            // dismissed instead.
            if (kmpPrefs.isUserLoggedIn()) {
                addToFavorites(wish.event)
            } else sendEffect(Effect.Dismiss)
            state.value
        }

        is Wish.FavoriteChanged -> {
            // The updated list is applied through a separate EventsLoaded wish, so this branch
            // returns the state unchanged.
            val favoriteItems = state.value.events.map { item ->
                favoritesManager.withFavorite(item, wish.eventId, wish.isFavorite)
            }
            sendWish(Wish.EventsLoaded(favoriteItems))
            state.value
        }

        is Wish.ShowError -> {
            state.value.copy(error = wish.error, loading = false)
        }

        is Wish.SelectDate -> {
            state.value.copy(selectedDate = wish.selectedDate)
        }

        Wish.Refresh -> {
            refreshFavorites()
            state.value
        }
    }

    private fun loadVenueDates(venueId: Int) {
        viewModelScope.launch {
            when (val response = getQualaFenUseCase.loadQualaFen(venueId)) {
                is AuthResult.Success -> {
                    // Dates keep the order of the response. This matters because the last one
                    // becomes the selected date below.
                    val dates = response.body.dates.asSequence()
                        .map { dateString -> LocalDate.parse(dateString, DateTimeFormats.isoDateRu) }
                        .map { date -> date.toCalendarDate() }
                        .toList()
                    sendWish(Wish.DatesLoaded(dates))
                    // On an empty date list no date is selected and none of the
                    // wishes below are sent.
                    val selectedDate = dates.lastOrNull() ?: return@launch
                    // A failed events request still selects the date, with an empty list
                    val events = runCatching {
                        // A date already in eventsByDate is returned from the cache without a
                        // search.
                        loadEventsForDate(venueId, selectedDate)
                    }.getOrDefault(emptyList())
                    // The order is SelectDate, then EventsLoaded, then Refresh, so the list is
                    // already set when Refresh re-marks its favorites.
                    sendWish(Wish.SelectDate(selectedDate))
                    sendWish(Wish.EventsLoaded(events))
                    sendWish(Wish.Refresh)
                }

                else -> {
                    // Any non-success result becomes an IllegalStateException whose message is the
                    // result's string form.
                    val error = IllegalStateException("$response")
                    Logger.d(error, "error getting event dates for venue $venueId")
                    sendWish(Wish.ShowError(error))
                }
            }
        }
    }

    /**
     * Returns the cached list when one is present. Otherwise it searches the first page, at most
     * 30 events, at this venue with a date range that starts and ends on the given day. The cache
     * key is the date alone, not the venueId.
     */
    private suspend fun loadEventsForDate(venueId: Int, date: CalendarDate): List<DiffItem> {
        val cached = eventsByDate[date]
        if (cached != null) return cached

        val dateStr = date.toLocalDate().format(DateTimeFormats.isoDate)

        val response = searchEventsUseCase.search(
            page = 1,
            perPage = 30,
            filter = FilterDTO(
                dates = FilterDatesDTO(
                    dateFrom = dateStr,
                    dateTo = dateStr,
                ),
                venueId = venueId,
            )
        )
        // A failure rethrows its cause, so both callers wrap this call in runCatching. Only a
        // successful result is stored in eventsByDate.
        if (response is Result2.Failure) throw response.error.cause
        return (response as Result2.Success).value.items
            .map { it.itemObject }
            .map { EventMappers.fromSearchEvent(it) }
            .map { it.toEventItem() }
            .also { eventsByDate[date] = it }
    }

    /**
     * Unlike the dates path, a failure here is shown as an ErrorItem3 in the list and State.error
     * is left unset.
     */
    private fun loadEventsForVenueDate(venueId: Int, date: CalendarDate) {
        viewModelScope.launch {
            runCatching {
                loadEventsForDate(venueId, date)
            }
                .onFailure { error ->
                    Logger.d(error, "Error loading events for venue $venueId for date $date")
                    sendWish(Wish.EventsLoaded(listOf(ErrorItem3(error))))
                }
                .onSuccess { events ->
                    sendWish(Wish.EventsLoaded(events))
                    sendWish(Wish.Refresh)
                }
        }
    }
}
