/*
 * Sealed, @Keep-annotated root type with two type parameters and no members of its own.
 */
package ru.ralvara.core.network.impl.utils

import androidx.annotation.Keep

@Keep
sealed class NetworkResponse<S, E>
