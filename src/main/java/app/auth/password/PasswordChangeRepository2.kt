package app.auth.password

import apiresult.Result2

interface PasswordChangeRepository2 {
    suspend fun verifyPasswordChange(code: Int): Result2<Unit>
}
