package app.auth.password

import app.api.result.AuthResult

interface PasswordChangeRepository2 {
    suspend fun verifyPasswordChange(code: Int): AuthResult<*>
}
