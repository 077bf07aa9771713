package app.account

import app.api.result.AuthResult

/** Sign-up with email, password, the marketing-mail consent and a referral code. */
interface FlaggedFetcher {
    suspend fun fetchByKeyAndFlag(key: String, value: String, flag: Boolean, extra: String): AuthResult<*>
}
