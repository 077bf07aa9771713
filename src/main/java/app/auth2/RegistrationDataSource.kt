package app.auth2

import apiresult.Result2

/** Signs in through a social network with the token it gave (SocialAuthRepository). */
interface RegistrationDataSource {
    suspend fun register(result: String, type: String): Result2<Unit>
}
