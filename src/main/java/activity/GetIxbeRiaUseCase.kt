package activity

import app.api.result.AuthResult

interface GetIxbeRiaUseCase {
    suspend fun fetchIxbeRia(path: String, accessKey: String?): AuthResult<*>
}
