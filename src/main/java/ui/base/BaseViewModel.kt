package ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui2.SingleLiveEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Base view model: each wish sent to [wishes] is reduced, one at a time in send order, to the next
 * state, which is published on [state]; effects sent to [effects] reach one collector once.
 * Its single events are observed by [BaseFragment].
 */
abstract class BaseViewModel<State, Wish, Effect> : ViewModel() {

    /** Subclasses override [state], [stateFlow] or [mutableState] with a MutableStateFlow; each name reads another. */
    open val state: StateFlow<State> get() = stateFlow

    open val stateFlow: StateFlow<State> get() = mutableState

    open val mutableState: MutableStateFlow<State> get() = state as MutableStateFlow<State>

    val viewState: StateFlow<State> get() = state

    val wishes = Channel<Wish>(Channel.UNLIMITED)

    val stateChannel: Channel<Wish> get() = wishes

    val wishChannel: Channel<Wish> get() = wishes

    /**
     * With BUFFERED capacity, trySend fails instead of suspending once the buffer is full.
     */
    val effects = Channel<Effect>(Channel.BUFFERED)

    /**
     * receiveAsFlow hands each effect to only one collector, even when several collect.
     */
    val sideEffects: Flow<Effect> = effects.receiveAsFlow()

    val eventChannel: Channel<Effect> get() = effects

    val eventFlow: Flow<Effect> get() = sideEffects

    val singleLiveEvent = SingleLiveEvent<SingleEvent>()
    val liveData: LiveData<SingleEvent> = singleLiveEvent

    init {
        wishes.consumeAsFlow()
            .onEach { mutableState.value = reduce(it) }
            .launchIn(viewModelScope)
    }

    /** The reducer. Subclasses override it under one of its three names. */
    open fun reduce(wish: Wish): State = reduceWish(wish)

    open fun reduceWish(wish: Wish): State = handleWish(wish)

    open fun handleWish(wish: Wish): State = reduce(wish)

    fun sendEffect(effect: Effect) {
        // The trySend result is not checked, so an effect that cannot be buffered is dropped.
        effects.trySend(effect)
    }

    fun sendEvent(effect: Effect) = sendEffect(effect)

    fun emitEffect(effect: Effect) = sendEffect(effect)
}
