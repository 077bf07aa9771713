/*
 * Handles a failed load of more events for one category. If events are already shown, it appends
 * an error item to that category's events; otherwise it replaces the whole screen with an error
 * item. It reads HomeViewModel's current state and sends the resulting wish through its state
 * channel.
 */
package checkout

import app.event.ui.EventItem
import app.event.ui.EventZeroDataItem
import app.feed.items.ErrorItem
import app.format.CommonUtils
import checkout.HomeViewModel.Wish
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class LoadMoreErrorHandler(
    key: CoroutineExceptionHandler.Key,
    private val homeViewModel: HomeViewModel,
    private val categoryId: Int,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, e: Throwable) {
        // Unauthorized errors also go to the global handler, and the per-category handling below
        // still runs for them.
        if (CommonUtils.isUnauthorizedError(e)) {
            homeViewModel.globalErrorHandler.handleException(context, e)
        }
        Logger.logError(e, "Error loading more events for $categoryId")
        val listItems = homeViewModel.stateFlow.value.selectionItemsWithEvents
        val allEvents = listItems.flatMap { it.events }
        // The category error is shown only when some selection already holds events; otherwise a
        // single ErrorItem replaces all items.
        if (listItems.isNotEmpty() && allEvents.isNotEmpty()) {
            val newItems = listItems.map { s ->
                if (s.id == categoryId) {
                    // Keep only the loaded events and append an error item after them
                    val events = s.events.filterIsInstance<EventItem>()
                    s.copy(events = events + EventZeroDataItem(e))
                } else {
                    s
                }
            }
            homeViewModel.stateChannel.trySend(Wish.SetSelectionsWish(newItems))
        } else {
            homeViewModel.stateChannel.trySend(Wish.SetItems(listOf(ErrorItem(e))))
        }
    }
}
