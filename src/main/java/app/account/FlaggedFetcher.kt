package app.account

import apiresult.Result2

/** Sign-up with email, password, the marketing-mail consent and a referral code. */
interface FlaggedFetcher {
    suspend fun fetchByKeyAndFlag(key: String, value: String, flag: Boolean, extra: String?): Result2<Unit>
}
