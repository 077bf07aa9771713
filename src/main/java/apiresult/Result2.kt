/*
 * Holds either a value or an AppError, with helpers that run side effects or transform the value
 * while passing a Failure through unchanged.
 */
package apiresult

sealed class Result2<out T> {

    class Success<out T>(val value: T) : Result2<T>() {
        val data: T get() = value
    }

    class Failure(val error: AppError) : Result2<Nothing>() {
        val failure: AppError get() = error
        val reason: AppError get() = error
    }

    /**
     * Only valid on Success; on a Failure the cast throws ClassCastException.
     */
    fun requireValue(): T {
        return (this as Success).value
    }

    fun requireError(): AppError {
        return (this as Failure).error
    }

    val isFailure: Boolean
        get() = this is Failure

    val isSuccess: Boolean
        get() = this !is Failure

    fun doOnSuccess(action: (T) -> Unit): Result2<T> = onSuccess(action)

    fun doOnFailure(action: (AppError) -> Unit): Result2<T> = onFailure(action)

    companion object {}
}

inline fun <T> Result2<T>.onSuccess(action: (T) -> Unit): Result2<T> {
    if (this is Result2.Success) action(value)
    return this
}

inline fun <T> Result2<T>.onFailure(action: (AppError) -> Unit): Result2<T> {
    if (this is Result2.Failure) action(error)
    return this
}

/**
 * A Failure is returned as is, which type-checks because it is a Result2<Nothing>.
 */
inline fun <T, R> Result2<T>.map(transform: (T) -> R): Result2<R> = when (this) {
    is Result2.Success -> Result2.Success(transform(value))
    is Result2.Failure -> this
}

/**
 * Rethrows the stored AppError itself, since AppError is a Throwable.
 */
fun <T> Result2<T>.getOrThrow(): T = when (this) {
    is Result2.Success -> value
    is Result2.Failure -> throw error
}
