/*
 * Offers several spellings for queuing a wish on a view model's wishes channel for its reducer,
 * and one for sending an effect.
 */
package ui.base

infix fun <Wish> BaseViewModel<*, Wish, *>.sendState(wish: Wish) {
    wishes.trySend(wish)
}

fun <Wish> BaseViewModel<*, Wish, *>.sendWish(wish: Wish) {
    wishes.trySend(wish)
}

fun <Wish> Wish.sendTo(store: BaseViewModel<*, Wish, *>) {
    store.wishes.trySend(this)
}

/**
 * JvmName avoids a JVM signature clash with the wish sendTo.
 */
@JvmName("sendEffectTo")
fun <Effect> Effect.sendTo(store: BaseViewModel<*, *, Effect>) {
    store.sendEffect(this)
}

@JvmName("sendStateTo")
fun <Wish> sendState(store: BaseViewModel<*, Wish, *>, wish: Wish) {
    store.wishes.trySend(wish)
}
