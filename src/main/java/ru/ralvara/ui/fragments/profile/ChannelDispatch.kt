package ru.ralvara.ui.fragments.profile

import kotlinx.coroutines.channels.SendChannel

/** Hands a wish to a view model's channel from a view callback, without suspending. */
internal fun <T> SendChannel<T>.dispatch(value: T) {
    trySend(value)
}
