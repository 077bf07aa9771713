package checkout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import apiresult.Result2
import app.errors.isUnauthorizedError
import app.event.ui.EventItem
import app.event.ui.SelectionErrorItem
import app.event.ui.SelectionItem
import app.event.ui.toAnalyticsEvents
import app.event.ui.withFavorites
import app.feed.items.ErrorItem3
import app.search.SelectionPreload
import logging.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class HomeViewModel : ViewModel() {

    private fun loadSelectionEvents(selections: List<SelectionItem>, preload: SelectionPreload?) {
        val exceptionHandler = CoroutineExceptionHandler { context, throwable ->
            if (throwable.isUnauthorizedError()) {
                // Unauthorized errors also go to the global handler. They are still logged and can
                // still show the error item.
                globalErrorHandler.handleException(context, throwable)
            }
            Logger.e(throwable, "Error loading events for selections")
            // Ошибку показываем, только если нет подборок или ни в одной из них нет событий.
            val anyCachedEvents = selections.flatMap { it.events }
            // This checks the cached events of the input selections, not freshly loaded ones, so a
            // failure leaves existing content on screen when any selection still has events.
            if (selections.isEmpty() || anyCachedEvents.isEmpty()) {
                stateChannel.dispatch(HomeViewModel.Wish.SetItems(listOf(ErrorItem3(throwable))))
            }
        }

        // Each selection loads in its own async child. An exception not caught inside one cancels
        // the rest, skips the dispatch below and reaches exceptionHandler instead.
        viewModelScope.launch(exceptionHandler) {
            val loadedSelections = selections.map { selection ->
                async {
                    val state = paginationStates[selection.id] ?: PaginationState()
                    var hasMorePages = false
                    val id = selection.id
                    val items = when {
                        // Персональные рекомендации для текущего города
                        id == Int.MAX_VALUE -> try {
                            // Without a current city an empty domain is passed.
                            val domain = cityRepository.currentCity?.domain ?: ""
                            var ids = recommendationsRepository.getPersonalRecommendations(domain)
                            if (ids.isEmpty()) {
                                ids = recommendationsRepository.getDefaultRecommendations(domain)
                            }
                            val events = when (val result = getEventsByIdsUseCase.getEvents(ids)) {
                                is Result2.Success -> result.data
                                is Result2.Error -> {
                                    result.exception.cause
                                    emptyList()
                                }
                            }
                            events.map { mapSearchEvent(it) }.withFavorites(favoritesManager::isInFavorites)
                        } catch (e: Exception) {
                            // Cancellation must propagate instead of becoming an error item.
                            if (e is CancellationException) throw e
                            hasMorePages = true
                            listOf(SelectionErrorItem(e))
                        }

                        // Идентификаторы рекомендаций загружаются один раз, события запрашиваются по странице
                        id == Int.MAX_VALUE - 1 -> try {
                            // Ids are fetched only while the list is empty, so later loads reuse
                            // them. If both repositories return nothing, the fetch is tried again
                            // on the next load.
                            if (recommendationIds.isEmpty()) {
                                val domain = cityRepository.currentCity?.domain ?: ""
                                var ids = recommendationsRepository.getPersonalRecommendations(domain)
                                if (ids.isEmpty()) {
                                    ids = recommendationsRepository.getDefaultRecommendations(domain)
                                }
                                // Stops here if cancelled, so a cancelled load never stores the
                                // fetched ids.
                                ensureActive()
                                recommendationIds.addAll(ids)
                                remainingRecommendationIds = recommendationIds
                            }
                            val pageIds = recommendationIds.take(pageSize)
                            val events = when (val result = getEventsByIdsUseCase.getEvents(pageIds)) {
                                is Result2.Success -> result.data
                                is Result2.Error -> {
                                    result.exception.cause
                                    emptyList()
                                }
                            }
                            val mapped = events.map { mapSearchEvent(it) }
                                .withFavorites(favoritesManager::isInFavorites)
                            val rest = remainingRecommendationIds.drop(pageSize)
                            // When dropping leaves nothing, the list becomes a single -1 instead
                            // of an empty list.
                            remainingRecommendationIds = if (rest.isEmpty()) mutableListOf(-1) else rest.toMutableList()
                            mapped
                        } catch (e: Exception) {
                            if (e is CancellationException) throw e
                            listOf(SelectionErrorItem(e))
                        }

                        // Элементы подборки уже получены заранее
                        preload != null && id == preload.selectionId ->
                            preload.items.map { mapSearchItem(it) }.withFavorites(favoritesManager::isInFavorites)

                        // Постраничный поиск событий подборки
                        else -> when (val result = searchEventsUseCase.search(state.page, pageSize, null, selection.id)) {
                            is Result2.Success -> {
                                // For example, page 2 of 3 pages gives true, and page 3 of 3 gives
                                // false.
                                hasMorePages = result.value.pagination.pagesCount > state.page
                                result.value.items.map { mapSearchItem(it) }
                                    .withFavorites(favoritesManager::isInFavorites)
                            }
                            is Result2.Error -> {
                                val cause = result.exception.cause
                                // Cancellation wrapped in an Error result is rethrown so the
                                // coroutine stops. Other errors leave the selection empty.
                                if (cause is CancellationException) throw cause
                                Logger.e(cause, "Error loading events for selection " + selection.id)
                                emptyList()
                            }
                        }
                    }

                    // The page advances only when more pages are known to exist. Otherwise loading
                    // is cleared and the page stays the same.
                    if (hasMorePages) {
                        paginationStates[selection.id] = state.copy(page = state.page + 1)
                    } else {
                        paginationStates[selection.id] = state.copy(isLoading = false)
                    }

                    // Error rows are not reported, and analytics is skipped when a selection has
                    // no events.
                    val events = items.filterIsInstance<EventItem>()
                    if (events.isNotEmpty()) {
                        reportSelectionEvents(events.toAnalyticsEvents(), selection.id)
                    }
                    selection.copy(title = selection.title, events = items)
                }
            }.awaitAll()
            // awaitAll keeps the input order, so the selections appear as given.
            stateChannel.dispatch(HomeViewModel.Wish.SetItems(loadedSelections))
        }
    }
}
