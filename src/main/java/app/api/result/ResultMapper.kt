/*
 * Turns an AuthResult into the Result2 type imported as ApiResult. The suspend transform f runs on
 * the body only in the branches that carry one. Every other outcome becomes an ApiResult.Failure
 * holding an AppError, and several result kinds share one AppError: RetryWith and NeedEmailError
 * both give NeedEmailError, and Redirect, TemporaryRedirect and WrongCityError all give
 * WrongCityError. A null cause in CauseError or FailureError is replaced by an
 * IllegalStateException, so those errors still carry a throwable. The top-level function and both
 * ResultMapper members only forward to the extension, so a change to the mapping belongs in its
 * when block.
 */
package app.api.result

import apiresult.AppError
import apiresult.Result2 as ApiResult
import apiresult.ErrorMapper

/** Converts this result into an [ApiResult], passing the body to [f] in the successful case. */
internal suspend fun <B, T> AuthResult<B>.mapAndInvoke(f: suspend (B) -> T): ApiResult<T> = when(this) {
    is AuthResult.HttpError -> ApiResult.Success(f(body))
    is AuthResult.Success -> ApiResult.Success(f(body))
    is AuthResult.ThrowableError -> ApiResult.Failure(ErrorMapper.toAppError(cause))
    is AuthResult.CauseError -> ApiResult.Failure(AppError.MessageError(cause ?: IllegalStateException("ApiUnavailableError")))
    is AuthResult.ServerError -> ApiResult.Failure(AppError.MessageError(error))
    is AuthResult.UserBlockedError -> ApiResult.Failure(AppError.UserBlockedError)
    is AuthResult.VpnError, AuthResult.PreconditionRequired -> ApiResult.Failure(AppError.VpnError)
    is AuthResult.AlreadyRegisteredError, AuthResult.Conflict -> ApiResult.Failure(AppError.AlreadyRegisteredError)
    is AuthResult.NeedEmailError, AuthResult.RetryWith -> ApiResult.Failure(AppError.NeedEmailError)
    is AuthResult.ExceptionError -> ApiResult.Failure(AppError.NetworkError(exception))
    is AuthResult.FailureError -> ApiResult.Failure(AppError.UnknownError(cause ?: IllegalStateException("UnknownError")))
    is AuthResult.WrongCityError, AuthResult.Redirect, AuthResult.TemporaryRedirect -> ApiResult.Failure(AppError.WrongCityError)
    is AuthResult.RepeatRequestError, AuthResult.NoContent -> ApiResult.Failure(AppError.RepeatRequestError)
    is AuthResult.NotFoundError, AuthResult.NotFound -> ApiResult.Failure(AppError.NotFoundError)
    is AuthResult.UnconfirmedEmailError -> ApiResult.Failure(AppError.EmailUnconfirmedError)
}

/** [mapAndInvoke] with the result passed first. */
@JvmName("mapAndInvokeOf")
internal suspend fun <B, T> mapAndInvoke(result: AuthResult<B>, f: suspend (B) -> T): ApiResult<T> = result.mapAndInvoke(f)

/**
 * Gives the same mapping as member calls on a named object, with no state of its own.
 */
object ResultMapper {
    internal suspend fun <B, T> mapAndInvoke(result: AuthResult<B>, f: suspend (B) -> T): ApiResult<T> = result.mapAndInvoke(f)
    // Same as mapAndInvoke, since both forward to the extension, so the two names can be used
    // interchangeably.
    internal suspend fun <B, T> map(result: AuthResult<B>, f: suspend (B) -> T): ApiResult<T> = result.mapAndInvoke(f)
}
