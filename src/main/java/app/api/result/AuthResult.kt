package app.api.result

/**
 * CauseError and FailureError allow a null cause; ExceptionError and ThrowableError always carry
 * one.
 */
sealed class AuthResult {
    class CauseError(val cause: Throwable?) : AuthResult()

    class ExceptionError(val exception: Exception) : AuthResult()

    class ThrowableError(val cause: Throwable) : AuthResult()

    class FailureError(val cause: Throwable?) : AuthResult()

    data object VpnError : AuthResult()

    class HttpError(val code: Int, val body: Any?) : AuthResult()

    data object NeedEmailError : AuthResult()

    data object NotFoundError : AuthResult()

    data object WrongCityError : AuthResult()

    data object UserBlockedError : AuthResult()

    data object AlreadyRegisteredError : AuthResult()

    data object UnconfirmedEmailError : AuthResult()

    data object NoContent : AuthResult()

    class Success(val code: Int, val body: Any?) : AuthResult()

    data object Redirect : AuthResult()

    data object TemporaryRedirect : AuthResult()

    data object NotFound : AuthResult()

    data object Conflict : AuthResult()

    data object PreconditionRequired : AuthResult()

    data object RetryWith : AuthResult()

    class ServerError(val error: Throwable) : AuthResult()

    data object RepeatRequestError : AuthResult()

    /** The other names the repositories build these statuses under. */
    companion object {
        fun NetworkError(exception: Exception): AuthResult = ExceptionError(exception)

        fun ClientError(cause: Throwable): AuthResult = ThrowableError(cause)

        fun Failure(cause: Throwable): AuthResult = ThrowableError(cause)

        fun UnknownError(cause: Throwable?): AuthResult = FailureError(cause)
    }
}
