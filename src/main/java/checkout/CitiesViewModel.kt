/*
 * Holds the city picker's list state and turns each Wish into the next State through reduce,
 * starting background work as a side effect. Creation dispatches Load, which fetches cities on the
 * IO dispatcher, keeps the public ones in a cache and sends CitiesLoaded back through
 * stateChannel. Filtering searches that cache rather than fetching again. Choosing a city stores
 * it in session storage, logs analytics and loads widget settings, then emits SettingsLoaded on
 * eventChannel. Any error in those IO coroutines goes to a shared handler that swaps the whole
 * list for one error item.
 */
package checkout

import androidx.lifecycle.viewModelScope
import app.analytics4.CitySelectionEvents
import services.CitySearchPort
import app.cities.ResultMapper
import app.feed.items.EmptyItem
import app.feed.items.ErrorItem
import app.feed.items.RetryItem
import app.feed.items.toCityItem
import app.format.CommonUtils
import logging.Logger
import preferences.AppPreferences
import app.ralvara.settings.SessionStorage
import services.GetWidgetSettingsUseCase
import analytics.Analytics
import analytics2.UserPropertyFactory
import apiresult.Result2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import ui.base.BaseViewModel
import ui.state.StateFlow
import ui.state.StateFlowFactory
import ru.ralvara.kmp.domain.CityDTO

internal class CitiesViewModel(
    private val getCitiesUseCase: ResultMapper,
    private val getWidgetSettingsUseCase: GetWidgetSettingsUseCase,
    private val appPrefs: AppPreferences,
    private val kmpPrefs: SessionStorage,
    private val analytics: Analytics,
    private val globalErrorHandler: CoroutineExceptionHandler,
    private val filterCitiesUseCase: CitySearchPort
) : BaseViewModel() {

    /**
     * The screen starts from State's default, a single RetryItem, until the first load or error
     * replaces it.
     */
    private val state = StateFlowFactory.create(State())

    override val stateFlow: StateFlow<State>
        get() = state

    // Unauthorized errors also go to the global handler; every error shows a fullscreen error item.
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        // Both IO coroutines use this handler, so failures from the city load and from the widget
        // settings load end up here.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (CommonUtils.isUnauthorizedError(exception)) {
                globalErrorHandler.handleException(context, exception)
            }

            Logger.d(exception, "Error getting cities")
            stateChannel.emit(Wish.ShowFullscreenError(ErrorItem(exception)))
        }
    }

    /**
     * Loading begins as soon as the view model is created, with no call from the UI needed.
     */
    init {
        stateChannel.emit(Wish.Load)
    }

    /**
     * Cache of the public cities from the last successful load; filterCities searches only this
     * list.
     */
    private var cities: List<CityDTO> = emptyList()

    /**
     * Any action that is not a Wish fails the cast with ClassCastException.
     */
    override fun handleWish(action: Any): Any {
        return reduce(action = action as Wish)
    }

    /**
     * An empty query restores the full cached list at once; a non-empty one filters in a coroutine
     * that has no exception handler, and no matches gives a single EmptyItem.
     */
    private fun filterCities(query: String) {
        if (query.isEmpty()) {
            stateChannel.emit(Wish.CitiesLoaded(cities.map { it.toCityItem() }))
            return
        }

        viewModelScope.launch {
            val filteredCities = filterCitiesUseCase.filter(query, cities)
            val items = if (filteredCities.isEmpty()) {
                listOf(EmptyItem())
            } else {
                filteredCities.map { it.toCityItem() }
            }
            stateChannel.emit(Wish.CitiesLoaded(items))
        }
    }

    private fun loadCities() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            when (val result = getCitiesUseCase.map()) {
                is Result2.Success -> {
                    // Only cities with isPublic set are kept and shown; for example, 5 loaded
                    // cities with 2 public give 2 items.
                    cities = result.getValueOrNull()!!.filter { it.isPublic }
                    stateChannel.emit(Wish.CitiesLoaded(cities.map { it.toCityItem() }))
                }

                is Result2.Failure -> {
                    // Rethrowing the failure's cause passes it to exceptionHandler, which shows
                    // the fullscreen error.
                    throw result.error.cause!!
                }
            }
        }
    }

    private fun loadWidgetSettings() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            getWidgetSettingsUseCase()
            // SettingsLoaded is sent only if the use case returns without throwing.
            eventChannel.emit(Event.SettingsLoaded)
        }
    }

    /**
     * Saves the choice, tags analytics with the city's domain, then dispatches LoadWidgetSettings.
     */
    private fun selectCity(city: CityDTO) {
        kmpPrefs.setCity(city)
        val domain = city.domain
        analytics.logEvent(CitySelectionEvents.citySelection(domain))
        analytics.setUserProperty(UserPropertyFactory.domain(domain))
        stateChannel.emit(Wish.LoadWidgetSettings)
    }

    /**
     * Returns the next State from the current one; actions that start work return at once, and
     * their results arrive later as CitiesLoaded or ShowFullscreenError.
     */
    fun reduce(action: Wish): State {
        val state = state.value
        return when (action) {
            is Wish.Load -> {
                loadCities()
                // The list shows a RetryItem while the cities request runs.
                state.copy(items = listOf(RetryItem()))
            }

            is Wish.LoadWidgetSettings -> {
                loadWidgetSettings()
                // The list is replaced by a RetryItem while widget settings load.
                state.copy(items = listOf(RetryItem()))
            }

            is Wish.SelectCity -> {
                selectCity(action.city)
                // The state stays the same; the visible change comes later through
                // LoadWidgetSettings.
                state
            }

            is Wish.CitiesLoaded -> state.copy(items = action.items)

            is Wish.ShowFullscreenError -> state.copy(
                items = listOf(action.fullscreenErrorItem)
            )

            is Wish.FilterCities -> {
                filterCities(action.query)
                state
            }
        }
    }

    data class State(
        val items: List<Any> = listOf(RetryItem())
    )

    /**
     * Load, SelectCity and FilterCities start work, while CitiesLoaded and ShowFullscreenError
     * carry results back into reduce.
     */
    sealed class Wish {
        object Load : Wish()
        object LoadWidgetSettings : Wish()
        class SelectCity(val city: CityDTO) : Wish()
        class FilterCities(val query: String) : Wish()
        class CitiesLoaded(val items: List<Any>): Wish()
        class ShowFullscreenError(val fullscreenErrorItem: ErrorItem) : Wish()
    }

    sealed class Event {
        object SettingsLoaded : Event()
    }
}
