/*
 * Transforms the value of a Success; a Fail keeps its cause and only changes its type.
 */
@file:JvmName("ResultKt")

package com.elvevan.android.push_lite.repo.push.arch

inline fun <T, R> Result<T>.map(block: (T) -> R): Result<R> {
    return when (this) {
        is Result.Success -> Result.Success(block(value))
        is Result.Fail -> Result.Fail(cause)
    }
}
