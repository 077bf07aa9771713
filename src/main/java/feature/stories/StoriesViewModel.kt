package feature.stories

import androidx.lifecycle.viewModelScope
import ui.base.BaseViewModel
import app.images.FavoritesManager
import app.feed.items.StoryItem
import app.feed.items.toStoryItem
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger
import preferences.AppPreferences
import ru.ralvara.core.domain.StoryDTO
import ru.ralvara.core.domain.event.EventMappers
import app.ralvara.settings.SessionStorage
import stories.GetStoriesUseCase
import stories.SendViewedStoriesUseCase
import app.format.CommonUtils
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * ViewModel для фичи "stories"
 */
class StoriesViewModel(
    private val prefs: AppPreferences,
    private val kmpPrefs: SessionStorage,
    private val storiesUseCase: GetStoriesUseCase,
    private val sendViewedStoriesUseCase: SendViewedStoriesUseCase,
    private val favoriteManager: FavoritesManager,
    private val globalErrorHandler: CoroutineExceptionHandler,
) : BaseViewModel<StoriesViewModel.State, StoriesViewModel.Wish, StoriesViewModel.SideEffect>() {
    /**
     * Starts with progress = true, so SortStories is ignored until the first load or failure
     * finishes.
     */
    override val mutableState: MutableStateFlow<State> = MutableStateFlow(State())
    /**
     * Each handler is bound to this instance so it can post wishes back through stateChannel and
     * reach globalErrorHandler.
     */
    private val loadErrorHandler = StoriesErrorHandler(this)
    private val viewedErrorHandler = ViewedErrorHandler(this)

    init {
        // After the first value is dropped, every later location change queues a fresh
        // LoadStories.
        kmpPrefs.location.drop(1).onEach {  // drop(1) для игнорирования начального значения
            stateChannel.trySend(Wish.LoadStories)
        }.launchIn(viewModelScope)
    }
    /**
     * Delegates to handleWish, which both computes the next state and starts any loading or
     * sending work.
     */
    override fun reduce(wish: Wish): State = handleWish(wish)
    
    /**
     * stories holds the raw list in its current order, and storyItems is derived from it one to
     * one in the same order.
     */
    data class State(
        val progress: Boolean = true,
        val isStoryByLink: Boolean = false,
        val subStoryIdFromLink: Int? = null,
        val stories: List<StoryDTO> = emptyList(),
        val storyItems: List<StoryItem> = emptyList(),
        val favoriteEventIds: List<Int> = emptyList(),
    )
    /**
     * Some wishes come from outside, while StoriesLoaded, NoStories and SendViewedStories are also
     * posted internally when async work finishes.
     */
    sealed class Wish {
        object LoadStories : Wish()
        class OpenStory(val storyId: Int, val subStoryId: Int) : Wish()
        class StoriesLoaded(val stories: List<StoryDTO>) : Wish()
        object NoStories : Wish()
        object LoadFavorites : Wish()
        class MarkViewed(val subStoryId: Int) : Wish()
        class ToggleFavorite(val eventUri: String) : Wish()
        object SortStories : Wish()
        object SendViewedStories : Wish()
    }
    sealed class SideEffect {
        object ShowEmptyMessage : SideEffect()
    }
    /**
     * Any failure while loading ends in NoStories, so the progress flag is cleared even when the
     * request throws.
     */
    private class StoriesErrorHandler(private val viewModel: StoriesViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Unauthorized errors also go to the shared handler, but logging and NoStories still
            // follow for them.
            if (CommonUtils.isUnauthorizedError(exception)) {
                viewModel.globalErrorHandler.handleException(context, exception)
            }
            Logger.error("Error while loading story: $exception")
            viewModel.stateChannel.trySend(Wish.NoStories)
        }
    }
    /**
     * Only logs, or forwards unauthorized errors, and leaves the state untouched, because a failed
     * send does not affect what is shown.
     */
    private class ViewedErrorHandler(private val viewModel: StoriesViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (CommonUtils.isUnauthorizedError(exception)) {
                viewModel.globalErrorHandler.handleException(context, exception)
            }
            Logger.error("Error while sending of viewed story: $exception")
        }
    }
    /**
     * sortedBy on a Boolean puts false before true and keeps ties in order, so unviewed stories
     * come first; e.g. [A viewed, B unviewed, C unviewed] becomes [B, C, A].
     */
    private fun sortStories(stories: List<StoryDTO>): List<StoryDTO> {
        return stories.sortedBy { storyDTO ->
            prefs.getViewedStories().containsAll(storyDTO.stories.map { it.id }) ||
            storyDTO.stories.all { it.viewed }
        }
    }
    /**
     * Unlike loadStories, an empty result here emits ShowEmptyMessage as well as NoStories, and
     * the list is not re-sorted.
     */
    private fun loadStoriesByLink(storyId: Int) {
        viewModelScope.launch(loadErrorHandler) {
            val cityId = kmpPrefs.city?.id
            val stories = storiesUseCase.fetchStoriesById(cityId, storyId)
            if (stories.isNotEmpty()) {
                stateChannel.trySend(Wish.StoriesLoaded(stories))
            } else {
                stateChannel.trySend(Wish.NoStories)
                eventChannel.trySend(SideEffect.ShowEmptyMessage)
            }
        }
    }
    private fun loadStories() {
        viewModelScope.launch(loadErrorHandler) {
            val cityId = kmpPrefs.city?.id
            // An empty list is still passed on as StoriesLoaded, which only clears progress and
            // empties the lists.
            val stories = sortStories(storiesUseCase.fetchStories(cityId))
            stateChannel.trySend(Wish.StoriesLoaded(stories))
        }
    }
    /**
     * Branches that launch coroutines return at once; their results arrive later as new wishes on
     * stateChannel.
     */
    override fun handleWish(wish: Wish): State {
        val oldState = state.value
        val newState = when (wish) {
            is Wish.LoadStories -> {
                loadStories()
                // subStoryIdFromLink is kept from any earlier OpenStory, because only
                // isStoryByLink is reset here.
                oldState.copy(progress = true, isStoryByLink = false)
            }
            is Wish.OpenStory -> {
                loadStoriesByLink(wish.storyId)
                oldState.copy(
                    progress = true,
                    isStoryByLink = true,
                    subStoryIdFromLink = wish.subStoryId
                )
            }
            is Wish.StoriesLoaded -> {
                // The viewed mark on each item comes only from locally saved ids, not from the
                // server's viewed flag that sortStories also checks.
                val storyItems = wish.stories.map { storyDTO ->
                    val isStoryViewed = prefs.getViewedStories().containsAll(storyDTO.stories.map { it.id })
                    storyDTO.toStoryItem(isStoryViewed)
                }
                oldState.copy(
                    progress = false,
                    stories = wish.stories,
                    storyItems = storyItems
                )
            }
            is Wish.SortStories -> {
                // The re-sorted list goes through StoriesLoaded so that storyItems is rebuilt in
                // the new order.
                if (!oldState.progress) {
                    stateChannel.trySend(Wish.StoriesLoaded(sortStories(oldState.stories)))
                } 
                oldState
            }
            is Wish.LoadFavorites -> oldState.copy(
                favoriteEventIds = prefs.favorites.map { it.id }
            )
            is Wish.MarkViewed -> {
                // the last story containing the sub-story decides
                var subStoryViewed = false
                // A sub-story id found in no story leaves subStoryViewed false, so it is still
                // marked and sent.
                for (story in oldState.stories) {
                    val subStory = story.stories.firstOrNull { it.id == wish.subStoryId }
                    if (subStory != null) {
                        subStoryViewed = subStory.viewed
                    }
                }
                // The check reads only the server flag in stories, which markViewed does not
                // change, so a repeated MarkViewed for the same id saves and sends again.
                if (!subStoryViewed) {
                    markViewed(wish.subStoryId)
                    stateChannel.trySend(Wish.SendViewedStories)
                } 
                oldState
            }
            is Wish.ToggleFavorite -> {
                // The event id is the text after the last '#', for example "event#42" gives 42. A
                // non-numeric tail skips the toggle, but the favorites list is still re-read
                // below.
                wish.eventUri.substringAfterLast('#').toIntOrNull()?.let { eventId ->
                    val eventDTO = EventMappers.createEmpty(eventId)
                    // Toggling is done only for an event that is not yet a favorite, so this
                    // branch can add a favorite but never remove one.
                    if (!favoriteManager.isFavorite(eventId, null, eventDTO.type)) favoriteManager.toggleFavorite(eventDTO)  // только true здесь
                }
                oldState.copy(
                    favoriteEventIds = prefs.favorites.map { it.id }
                )
            }
            is Wish.SendViewedStories -> {
                viewModelScope.launch(viewedErrorHandler) {
                    // The server is told only when a user is signed in. The local viewed mark is
                    // stored regardless.
                    if (kmpPrefs.isUserLoggedIn) {
                        sendViewedStoriesUseCase.scheduleSendViewedStories()
                    }
                }
                oldState
            }
            
            is Wish.NoStories -> oldState.copy(progress = false)
        }
        return newState
    }
    private fun markViewed(subStoryId: Int) {
        // Rewrites the whole saved set with the id added. An id that is already present leaves the
        // set unchanged.
        prefs.saveViewedStories(prefs.getViewedStories().toMutableSet().apply { add(subStoryId) })
    }
}
