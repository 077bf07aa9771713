package app.auth2

import apiresult.Result2

/** Renews the stored session (tokens); LayoutKitLoader does it at app start. */
interface SessionDataSource {
    suspend fun refreshSession(): Result2<Unit>
}
