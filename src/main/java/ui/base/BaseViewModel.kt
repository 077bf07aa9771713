package ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui2.SingleLiveEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Base view model whose single events are observed by [BaseFragment].
 */
abstract class BaseViewModel : ViewModel() {

    /**
     * With BUFFERED capacity, trySend fails instead of suspending once the buffer is full.
     */
    val eventChannel = Channel<Any?>(Channel.BUFFERED)

    /**
     * receiveAsFlow hands each event to only one collector, even when several collect.
     */
    val eventFlow = eventChannel.receiveAsFlow()

    val singleLiveEvent = SingleLiveEvent<SingleEvent>()
    val liveData: LiveData<SingleEvent> = singleLiveEvent

    /**
     * Channel used for sending state updates to be processed by the handleState method.
     */
    val stateChannel = Channel<Any?>(Channel.UNLIMITED)

    /**
     * consumeAsFlow can be collected only once, and this is its only collector. States are handled
     * one at a time in send order until viewModelScope is cancelled.
     */
    init {
        // Every state sent to stateChannel is processed by handleState and published to stateFlow().
        stateChannel
            .consumeAsFlow()
            .map { handleState(it) }
            .onEach { stateFlow().value = it }
            .launchIn(viewModelScope)
    }

    /**
     * Gets the StateFlow for this ViewModel.
     * @return StateFlow<Any?> representing the current state of this ViewModel.
     */
    val asStateFlow: StateFlow<Any?>
        get() = stateFlow().asStateFlow()

    /**
     * Sends an event to this ViewModel's event channel.
     * @param event The event object to be sent.
     */
    fun sendEvent(event: Any?) {
        // The trySend result is not checked, so an event that cannot be buffered is dropped.
        eventChannel.trySend(event)
    }

    /**
     * Sends an event to the event channel of the receiver.
     */
    fun BaseViewModel.emitEvent(event: Any?) {
        eventChannel.trySend(event)
    }

    /**
     * Gets the MutableStateFlow associated with this ViewModel.
     * @return MutableStateFlow<Any?> representing the current state of this ViewModel.
     */
    abstract fun stateFlow(): MutableStateFlow<Any?>

    /**
     * Handles a state update for this ViewModel.
     * @param state The state object to be processed.
     * @return The processed state object.
     */
    abstract fun handleState(state: Any?): Any?

}
