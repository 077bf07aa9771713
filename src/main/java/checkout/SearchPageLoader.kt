/*
 * Loads one page of 30 search results for viewModel.page and turns the events into list items.
 * With isNewDesign they go through toEventItemsWithFavorites using an IsInFavoritesRefL matcher;
 * otherwise each event is mapped on its own. The items pass through itemsHolder.ensureNotEmpty,
 * hasMore is updated, and a ReplaceItems wish is posted. A failure posts a first-page or
 * later-page error instead. The function reads page but never advances it.
 */
package checkout

import apiresult.Result2
import app.event.ui.toEventItemsWithFavorites
import app.feed.items.toEventItem
import checkout.SearchViewModel4.Wish.LoadNextPage
import checkout.SearchViewModel4.Wish.ReplaceItems
import checkout.SearchViewModel4.Wish.ShowFirstPageError
import checkout.SearchViewModel4.Wish.ShowPageError
import paging.ensureNotEmpty
import ru.ralvara.core.domain.FilterDTO
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.EventMappers.fromItem
import ru.ralvara.core.domain.event.EventMappers.resolveSlug
import ru.ralvara.core.domain.event.EventMappers.toVenue
import ru.ralvara.core.domain.toSharedFilter
import ui.base.sendState
import venue.toVenueEventItem

suspend fun loadSearchPage(
    filter: FilterDTO?,
    viewModel: SearchViewModel4,
) {
    // A null filter stays null, so the search runs without one.
    val domainFilter = filter?.toSharedFilter()
    val result = viewModel.searchEventsUseCase(
        page = viewModel.page,
        perPage = 30,
        filter = domainFilter,
    )
    when (result) {
        is Result2.Success -> {
            val feed = result.value
            val events = feed.items.map { dto ->
                fromItem(dto)
            }
            val items = if (viewModel.isNewDesign) {
                events.toEventItemsWithFavorites(
                    itemMatcher = IsInFavoritesRefL(viewModel.favoritesManager),
                )
            } else {
                events.map { dto ->
                    if (dto.type == EventType.VENUE) {
                        toVenueEventItem(
                            toVenue(dto),
                            viewModel.favoritesManager.isInFavorites(
                                id = dto.id,
                                type = dto.type,
                            ),
                        )
                    } else {
                        dto.toEventItem(
                            isFavorite = viewModel.favoritesManager.isInFavorites(
                                id = dto.id,
                                slug = resolveSlug(dto),
                                type = dto.type,
                            ),
                        )
                    }
                }
            }
            val searchItems = viewModel.itemsHolder.ensureNotEmpty(
                items,
                showCategory = true,
            )
            // Example: pagesCount 3 with page 2 gives hasMore true, while page 3 gives false.
            viewModel.hasMore = feed.pagination.pagesCount > viewModel.page
            // When more pages exist and fewer than two items are present, the next page is
            // requested at once, before ReplaceItems is posted.
            if (viewModel.hasMore && searchItems.size < 2) {
                viewModel.sendState(LoadNextPage)
            }
            // Analytics are skipped for an empty page.
            if (events.isNotEmpty()) {
                viewModel.logItemsForAnalytics(events)
            }
            viewModel.stateChannel.trySend(
                ReplaceItems(
                    items = searchItems,
                )
            )
        }
        is Result2.Failure -> {
            val error = result.error
            // Any page number below 2 counts as the first page, so its failure is reported as a
            // first-page error.
            if (viewModel.page < 2) {
                viewModel.stateChannel.trySend(ShowFirstPageError(error.cause))
            } else {
                viewModel.stateChannel.trySend(ShowPageError(error.cause))
            }
        }
    }
}
