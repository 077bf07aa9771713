package apiresult

/**
 * Применяет block к значению успешного результата; любая ошибка превращается в Failure.
 */
suspend fun <T, R> runSafely(
    res: Result2<T>,
    block: suspend (T) -> R,
): Result2<R> {
    return try {
        if (res is Result2.Failure) {
            // A failure is passed on with its own error, so a VpnError stays a VpnError.
            return res
        }
        Result2.Success(
            value = block(res.requireValue()),
        )
    } catch (error: Throwable) {
        Result2.Failure(
            error = error.toAppError(),
        )
    }
}

suspend fun <T, R> Result2<T>.safeMap(block: suspend (T) -> R): Result2<R> = runSafely(this, block)
