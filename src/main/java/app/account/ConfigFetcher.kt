package app.account

import apiresult.Result2

/** Removal of the signed-in account. */
interface ConfigFetcher {
    suspend fun removeAccount(): Result2<Unit>
}
