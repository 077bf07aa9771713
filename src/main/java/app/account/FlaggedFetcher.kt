package app.account

import apiresult.Result2

/** Sign-up with email, password, the marketing-mail consent and a referral code. */
interface FlaggedFetcher {
    suspend fun createUser(email: String, password: String, isPersonalDataAgreement: Boolean, refCode: String?): Result2<Unit>
}
