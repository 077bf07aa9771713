package base

import ui.base.BaseViewModel

/** Hands a wish to the view model from a view callback, without suspending. */
fun <W> BaseViewModel<*, W, *>.send(wish: W) {
    wishes.trySend(wish)
}
