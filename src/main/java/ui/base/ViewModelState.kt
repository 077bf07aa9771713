package ui.base

fun BaseViewModel.sendState(state: Any?) {
    // The channel is UNLIMITED, so trySend fails only once the channel is closed.
    stateChannel.trySend(state)
}
