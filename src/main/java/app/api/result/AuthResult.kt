/*
 * Describes the outcome of a call as a sealed hierarchy. Success and HttpError carry a status code
 * and a typed body, several error classes wrap a Throwable or Exception, and data objects name
 * fixed outcomes. The companion offers extra names that only build or return the variants declared
 * here, so a when over AuthResult only ever meets these subclasses.
 */
package app.api.result

/**
 * Because T is out, AuthResult<Nothing> is a subtype of every AuthResult<T>, so a bodiless variant
 * can be returned where, for example, AuthResult<String> is expected.
 */
sealed class AuthResult<out T> {
    class CauseError(val cause: Throwable?) : AuthResult<Nothing>()

    class ExceptionError(val exception: Exception) : AuthResult<Nothing>()

    class ThrowableError(val cause: Throwable) : AuthResult<Nothing>()

    class FailureError(val cause: Throwable?) : AuthResult<Nothing>()

    data object VpnError : AuthResult<Nothing>()

    /**
     * HttpError and Success are plain classes, so two instances with equal code and body are still
     * unequal under ==.
     */
    class HttpError<out T>(val code: Int, val body: T) : AuthResult<T>()

    data object NeedEmailError : AuthResult<Nothing>()

    data object NotFoundError : AuthResult<Nothing>()

    data object WrongCityError : AuthResult<Nothing>()

    data object UserBlockedError : AuthResult<Nothing>()

    data object AlreadyRegisteredError : AuthResult<Nothing>()

    data object UnconfirmedEmailError : AuthResult<Nothing>()

    data object NoContent : AuthResult<Nothing>()

    class Success<out T>(val code: Int, val body: T) : AuthResult<T>()

    data object Redirect : AuthResult<Nothing>()

    data object TemporaryRedirect : AuthResult<Nothing>()

    data object NotFound : AuthResult<Nothing>()

    data object Conflict : AuthResult<Nothing>()

    data object PreconditionRequired : AuthResult<Nothing>()

    data object RetryWith : AuthResult<Nothing>()

    class ServerError(val error: Throwable) : AuthResult<Nothing>()

    data object RepeatRequestError : AuthResult<Nothing>()

    /** The other names the repositories build these statuses under. */
    companion object {
        /**
         * NetworkError and FailureNetworkError build ExceptionError, the next five build
         * ThrowableError, and GenericError, UnknownError and UnexpectedError build FailureError.
         */
        fun NetworkError(exception: Exception): AuthResult<Nothing> = ExceptionError(exception)

        fun ClientError(cause: Throwable): AuthResult<Nothing> = ThrowableError(cause)

        fun Failure(cause: Throwable): AuthResult<Nothing> = ThrowableError(cause)

        fun ApiError(cause: Throwable): AuthResult<Nothing> = ThrowableError(cause)

        fun Error(cause: Throwable): AuthResult<Nothing> = ThrowableError(cause)

        fun RequestError(cause: Throwable): AuthResult<Nothing> = ThrowableError(cause)

        fun FailureNetworkError(exception: Exception): AuthResult<Nothing> = ExceptionError(exception)

        fun GenericError(cause: Throwable?): AuthResult<Nothing> = FailureError(cause)

        /**
         * It builds an HttpError rather than a Success, so a branch on Success does not match its
         * result.
         */
        fun <T> PresentEventRequestSuccess(code: Int, body: T): AuthResult<T> = HttpError(code, body)

        /**
         * These getters return the existing data objects, so PresentEventConflictError ==
         * RepeatRequestError holds. PresentEventNotFound gives NotFoundError, not NotFound.
         */
        val NoContentError get() = NoContent
        val PresentEventConflictError get() = RepeatRequestError
        val PresentEventNotFound get() = NotFoundError
        val PresentEventAlreadyPresent get() = AlreadyRegisteredError
        val PresentEventNeedPayment get() = NeedEmailError

        fun UnknownError(cause: Throwable?): AuthResult<Nothing> = FailureError(cause)

        fun UnexpectedError(cause: Throwable?): AuthResult<Nothing> = FailureError(cause)
    }
}
