package password

import app.api.result.AuthResult

interface PasswordChangeSource {
    suspend fun changePassword(password: String): AuthResult<Unit>
}
