package auth

import apiresult.Result2

/** Confirms a requested password change with the mailed code. */
interface PasswordChangeRepository {
    suspend fun verifyCode(code: Int): Result2<Unit>
}
