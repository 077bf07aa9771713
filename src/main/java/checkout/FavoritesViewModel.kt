/*
 * Loads the user's favorite venues and exposes them as a State of progress, error and items. A
 * Load wish resets the state to in-progress and starts loadFavorites in viewModelScope. The result
 * comes back through the wishes channel as a Loaded or Error wish, which handleWish maps to the
 * next State. Exceptions thrown inside that coroutine go to FavoritesErrorHandler, which also
 * turns them into an Error wish.
 */
package checkout

import analytics.Analytics
import androidx.lifecycle.viewModelScope
import app.format.isUnauthorizedError
import app.images.FavoritesManager
import ui.base.BaseViewModel
import ui.base.UiMessage
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import app.result.Outcome
import app.result.ErrorMapper
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.FavoriteObjectDTO
import ru.ralvara.core.domain.event.FavoriteMappers
import venues.VenueListItem as VenueItem

class FavoritesViewModel(
    private val favoritesManager: FavoritesManager,
    private val globalErrorHandler: CoroutineExceptionHandler,
    private val analytics: Analytics,
) : BaseViewModel<FavoritesViewModel.State, FavoritesViewModel.FavoritesWish, Nothing>() {

    override val mutableState = MutableStateFlow(State())

    /**
     * favoriteItems is null while nothing is loaded or a load is running; a finished load gives a
     * list, possibly empty.
     */
    data class State(
        val error: Throwable? = null,
        val progress: Boolean = false,
        val favoriteItems: List<Any>? = null
    )

    sealed class FavoritesWish {
        class Loaded(val items: List<Any>) : FavoritesWish()
        class Error(val exc: Throwable) : FavoritesWish()
        object Load : FavoritesWish()
    }

    fun loadFavorites() {
        // A new handler per launch catches anything thrown in getFavorites or in the casts below,
        // for example data that is not a UiMessage, and reports it as an Error wish.
        val errorHandler = FavoritesErrorHandler()
        viewModelScope.launch(errorHandler) {
            // Only VENUE events are kept. Null data yields an empty list, not an error. An Error
            // with a null ex sends no wish, so progress stays true.
            when (val result = favoritesManager.getFavorites()) {
                is Outcome.Success -> wishes.send(
                    FavoritesWish.Loaded(
                        ((result.data as UiMessage?)?.data as List<FavoriteObjectDTO>?)?.filter { it.type == EventType.VENUE }
                            ?.map { VenueItem(FavoriteMappers.toVenue(it), favorite = true) } ?: listOf()
                    )
                )

                is Outcome.CodedValue -> wishes.send(FavoritesWish.Error(ErrorMapper.toHttpException(result.code)))
                is Outcome.Error -> result.ex?.let { wishes.send(FavoritesWish.Error(it)) }
            }
        }
    }

    /**
     * An Error wish keeps the previous favoriteItems, so a failed reload still shows the old list.
     */
    override fun handleWish(wish: FavoritesWish): State {
        val currentState = state.value
        return when (wish) {
            is FavoritesWish.Error -> currentState.copy(error = wish.exc, progress = false)
            FavoritesWish.Load -> {
                loadFavorites()
                // Load is the only wish that clears the items; progress stays true until a Loaded
                // or Error wish arrives.
                currentState.copy(error = null, progress = true, favoriteItems = null)
            }

            is FavoritesWish.Loaded -> currentState.copy(
                error = null,
                progress = false,
                favoriteItems = wish.items
            )
        }
    }

    private inner class FavoritesErrorHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, cause: Throwable) {
            Logger.error("Error while loading favorite venues: $cause")
            if (cause.isUnauthorizedError()) {
                // Only unauthorized errors reach the global handler, but every error is logged and
                // shown here.
                globalErrorHandler.handleException(context, cause)
            }
            // trySend is used because handleException cannot suspend; if the channel refuses the
            // wish, it is dropped.
            wishes.trySend(FavoritesWish.Error(cause))
        }
    }
}
