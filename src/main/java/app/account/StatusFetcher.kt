package app.account

import apiresult.Result2

/** The refund policy page's text. */
interface StatusFetcher {
    suspend fun fetchRefundPolicy(): Result2<String>
}
