package auth

import apiresult.Result2

/** Asks for a password change; the server then mails the code that confirms it. */
interface UpdatePasswordUseCase {
    suspend fun updatePassword(password: String): Result2<Unit>
}
