/*
 * Holds an error response's meta value and its optional error items.
 */
package ru.ralvara.core.network.impl.utils

import androidx.annotation.Keep
import errors.ErrorItem

@Keep
class NetworkErrorResponseBody<M, E>(
    val meta: M,
    val errors: List<ErrorItem<E>>?
)
