package apiresult

/**
 * Применяет block к значению успешного результата; любая ошибка превращается в Failure.
 */
suspend fun runSafely(
    res: Result2,
    block: suspend (Any?) -> Any?,
): Result2 {
    return try {
        if (res is Result2.Failure) {
            // The cause is rethrown and remapped, so a VpnError, whose cause is a bare Throwable,
            // comes back as UnknownError.
            throw res.requireError().cause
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
