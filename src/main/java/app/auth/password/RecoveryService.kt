package app.auth.password

import apiresult.Result2

interface RecoveryService {
    suspend fun requestRecovery(email: String): Result2<Unit>
}
