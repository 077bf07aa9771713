/*
 * Runs the city picker screen as a wish-driven state machine: each Wish sent through the base
 * class's stateChannel goes to reduce, which returns the next State at once and starts any async
 * work. That work reports back with more wishes. Startup sends Refresh, which loads and caches the
 * public cities and then sends CitiesLoaded. Search filters that cache. SelectCity stores the
 * city, fires tracking and analytics, then sends LoadWidgetSettings, whose success emits
 * Effect.Finished. Failures go through one handler that turns them into an ErrorShown wish.
 */
package checkout

import analytics.Analytics
import analytics2.UserPropertyFactory
import app.analytics4.CitySelectionEvents
import app.api.EvroTor
import cities.GetCitiesUseCase
import app.devicepush.EdnaUseCase
import app.feed.items.EmptyItem
import app.feed.items.ErrorItem
import app.feed.items.RetryItem
import app.feed.items.TextItem
import app.format.UiText
import app.format.isUnauthorizedError
import apiresult.getOrThrow
import app.ralvara.settings.SessionStorage
import logging.Logger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import services.CitySearchPort
import services.GetWidgetSettingsUseCase
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import ru.ralvara.kmp.domain.CityDTO
import ui.base.BaseViewModel

class CitySelectionViewModel(
    private val getCitiesUseCase: GetCitiesUseCase,
    private val getWidgetSettingsUseCase: GetWidgetSettingsUseCase,
    private var kmpPrefs: SessionStorage,
    private val analytics: Analytics,
    private val globalErrorHandler: CoroutineExceptionHandler,
    private val filterCitiesUseCase: CitySearchPort,
    private val ednaUseCase: EdnaUseCase,
    private val evroTor: EvroTor,
) : BaseViewModel<CitySelectionViewModel.State, CitySelectionViewModel.Wish, CitySelectionViewModel.Effect>() {

    sealed class Effect {
        object Finished : Effect()
    }

    /**
     * The default list is a single RetryItem, and Refresh and LoadWidgetSettings reset the list to
     * it while their work runs.
     */
    data class State(val items: List<Any> = listOf(RetryItem()))

    sealed class Wish {
        object Refresh : Wish()
        object LoadWidgetSettings : Wish()
        class SelectCity(val city: CityDTO) : Wish()
        class Search(val query: String) : Wish()
        class CitiesLoaded(val items: List<Any>) : Wish()
        class ErrorShown(val fullScreenFullscreenErrorItem: ErrorItem) : Wish()
    }

    override val state = MutableStateFlow<State>(State())

    // Outlives the view model so the EDNA call can finish after the screen closes
    private val processLifecycleScope = ProcessLifecycleOwner.get().lifecycleScope

    /**
     * Unauthorized errors are also passed to the global handler. Every error is logged and
     * replaces the whole list with one ErrorItem.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { context, exception ->
        if (exception.isUnauthorizedError()) {
            globalErrorHandler.handleException(context, exception)
        }

        Logger.i(exception)
        stateChannel.trySend(Wish.ErrorShown(ErrorItem(exception)))
    }

    /**
     * Holds only the public cities from the last successful load. Search works on this cache, so
     * it sees nothing until loadCities has finished.
     */
    private var cities: List<CityDTO> = emptyList()

    init {
        stateChannel.trySend(Wish.Refresh)
    }

    /**
     * Highlights the item equal to the stored city, using CityDTO equality.
     */
    private fun CityDTO.toCityItem() = TextItem(
        content = this,
        text = UiText.PlainText(name),
        highlighted = this == kmpPrefs.city
    )

    /**
     * Search and SelectCity keep the current state unchanged, because their results arrive later
     * as separate wishes.
     */
    override fun reduce(wish: Wish): State = when (wish) {
        is Wish.Search -> state.value.also {
            search(wish.query)
        }
        is Wish.ErrorShown -> state.value.copy(items = listOf(wish.fullScreenFullscreenErrorItem))
        is Wish.LoadWidgetSettings -> {
            loadWidgetSettings()
            state.value.copy(items = listOf(RetryItem()))
        }
        is Wish.CitiesLoaded -> state.value.copy(items = wish.items)
        is Wish.SelectCity -> state.value.also {
            selectCity(wish.city)
        }
        is Wish.Refresh -> {
            loadCities()
            state.value.copy(items = listOf(RetryItem()))
        }
    }

    private fun loadWidgetSettings() {
        // Finished is sent only after the settings call returns. If the call throws, the handler
        // shows an ErrorItem and the screen stays open.
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            getWidgetSettingsUseCase.invoke()
            eventChannel.trySend(Effect.Finished)
        }
    }

    private fun selectCity(city: CityDTO) {
        // Read before kmpPrefs.city is overwritten below, so the untag call below gets the previous city, not
        // the new one.
        val oldCity = kmpPrefs.city
        // The EDNA untag and track calls run only for users who have an email stored.
        if (kmpPrefs.user?.email != null) {
            // EDNA: untag the previous city from the user
            processLifecycleScope.launch(CoroutineExceptionHandler { _, exception ->
                Logger.d(exception, "Error while EDNA untagCityFromUser")
            }) {
                ednaUseCase.untagCity(oldCity)
                ednaUseCase.track()
            }
        }
        
        // This runs on viewModelScope, unlike the EDNA call, so it is cancelled if the view model
        // is cleared first.
        viewModelScope.launch {
            evroTor.track()
        }

        kmpPrefs.city = city
        analytics.logEvent(CitySelectionEvents.citySelection(city.domain))
        analytics.setUserProperty(UserPropertyFactory.domain(city.domain))
        stateChannel.trySend(Wish.LoadWidgetSettings)
    }

    private fun search(query: String) {
        val isEmpty = query.isEmpty()

        // An empty query restores the full cached list without launching a coroutine.
        if (isEmpty) {
            val cityItems = cities.map { it.toCityItem() }
            stateChannel.trySend(Wish.CitiesLoaded(cityItems))
        } else {
            viewModelScope.launch {
                val filtered = filterCitiesUseCase.filter(query, cities)
                // If a query matches no city, the list becomes a single EmptyItem and not an empty
                // list.
                val list = if (filtered.isEmpty()) {
                    listOf(EmptyItem())
                } else {
                    filtered.map { it.toCityItem() }
                }
                stateChannel.trySend(Wish.CitiesLoaded(list))
            }
        }
    }

    private fun loadCities() {
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            // Non-public cities are dropped. The cache is assigned before items are sent, so a
            // later Search filters the same list that is shown.
            getCitiesUseCase.map().getOrThrow().mapNotNull { if (it.isPublic) it else null }.let {
                cities = it
                stateChannel.trySend(Wish.CitiesLoaded(it.map { city -> city.toCityItem() }))
            }
        }
    }
}
