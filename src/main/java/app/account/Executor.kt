package app.account

import apiresult.Result2

/** Update of the current user's profile; a null field is left as it is. */
interface Executor {
    suspend fun execute(
        email: String? = null,
        name: String? = null,
        middleName: String? = null,
        lastName: String? = null,
        phone: String? = null,
        birthDate: String? = null,
    ): Result2<Unit>
}
