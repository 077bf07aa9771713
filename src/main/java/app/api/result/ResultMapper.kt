package app.api.result

import apiresult.AppError
import apiresult.ApiResult
import apiresult.ErrorMapper

/** Converts this result into an [ApiResult], passing the body to [f] in the successful case. */
internal suspend fun AuthResult.mapAndInvoke(f: suspend (Any?) -> Any?) = when(this) {
    is AuthResult.HttpError -> ApiResult.Success(f(body))
    is AuthResult.ThrowableError -> ApiResult.Failure(ErrorMapper.toAppError(cause))
    is AuthResult.CauseError -> ApiResult.Failure(AppError.MessageError(cause ?: IllegalStateException("ApiUnavailableError")))
    is AuthResult.UserBlockedError -> ApiResult.Failure(AppError.UserBlockedError)
    is AuthResult.VpnError -> ApiResult.Failure(AppError.VpnError)
    is AuthResult.AlreadyRegisteredError -> ApiResult.Failure(AppError.AlreadyRegisteredError)
    is AuthResult.NeedEmailError -> ApiResult.Failure(AppError.NeedEmailError)
    is AuthResult.ExceptionError -> ApiResult.Failure(AppError.NetworkError(exception))
    is AuthResult.FailureError -> ApiResult.Failure(AppError.UnknownError(cause ?: IllegalStateException("UnknownError")))
    is AuthResult.WrongCityError -> ApiResult.Failure(AppError.WrongCityError)
    is AuthResult.RepeatRequestError -> ApiResult.Failure(AppError.RepeatRequestError)
    is AuthResult.NotFoundError -> ApiResult.Failure(AppError.NotFoundError)
    is AuthResult.UnconfirmedEmailError -> ApiResult.Failure(AppError.EmailUnconfirmedError)
}
