package app.account

import app.api.result.AuthResult

/** The current user, fetched from the account API. */
interface AllFetcher {
    suspend fun fetchAll(): AuthResult
}
