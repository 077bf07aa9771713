/*
 * Holds a nominal value, 500 by default. On Confirm it reports that value as a ValueChanged event
 * and returns the same state.
 */
package checkout

import kotlinx.coroutines.flow.MutableStateFlow
import ui.base.BaseViewModel

class NominalViewModel :
    BaseViewModel<NominalViewModel.State, NominalViewModel.Wish, NominalViewModel.Event>() {

    companion object

    data class State(
        val nominal: Int = 500
    )

    sealed class Wish {
        object Confirm : Wish()
    }

    sealed class Event {
        class ValueChanged(val value: Int) : Event()
    }

    override val stateFlow: MutableStateFlow<State> = MutableStateFlow(
        State()
    )

    override fun reduce(wish: Wish): State {
        val currentState = state.value
        return when (wish) {
            Wish.Confirm -> {
                // Confirm never alters state. The current nominal, for example 500 before any
                // change, is only emitted.
                eventChannel.trySend(Event.ValueChanged(currentState.nominal))
                currentState
            }
        }
    }
}
