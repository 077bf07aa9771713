package app.auth2

import apiresult.Result2

/** Signs in with e-mail and password; the tokens and the user are stored on success. */
interface LoginDataSource {
    suspend fun login(login: String, password: String): Result2<Unit>
}
