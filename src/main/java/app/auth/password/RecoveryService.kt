package app.auth.password

import apiresult.Result2

/** Asks the backend to e-mail a password-recovery link. */
interface RecoveryService {
    suspend fun requestRecovery(email: String): Result2<Unit>

    suspend fun recover(email: String) = requestRecovery(email)
}
