package ui.base

infix fun <Wish> BaseViewModel<*, Wish, *>.sendState(wish: Wish) {
    // The channel is UNLIMITED, so trySend fails only once the channel is closed.
    wishes.trySend(wish)
}

fun <Wish> BaseViewModel<*, Wish, *>.sendWish(wish: Wish) {
    wishes.trySend(wish)
}
