package network

import app.api.result.AuthResult

/** The same outcome with its body mapped by [f]; outcomes without a body pass through as they are. */
@Suppress("UNCHECKED_CAST")
internal suspend fun <B, T> AuthResult<B>.mapSuccess(f: suspend (B) -> T): AuthResult<T> = when (this) {
    is AuthResult.HttpError -> AuthResult.HttpError(code, f(body))
    is AuthResult.Success -> AuthResult.Success(code, f(body))
    else -> this as AuthResult<T>
}
