package app.account

import app.api.result.AuthResult

/** Update of the current user's profile; a null field is left as it is. */
interface Executor {
    suspend fun execute(
        first: String? = null,
        second: String? = null,
        third: String? = null,
        fourth: String? = null,
        fifth: String? = null,
        sixth: String? = null,
    ): AuthResult<Unit>
}
