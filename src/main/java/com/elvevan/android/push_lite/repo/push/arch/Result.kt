/*
 * Holds either a successful value or the Throwable that made it fail.
 */
package com.elvevan.android.push_lite.repo.push.arch

sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()
    data class Fail(val cause: Throwable): Result<Nothing>()
}
