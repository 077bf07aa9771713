package app.auth2

import apiresult.Result2

/** Loads the layout kit and stores its social sign-in list; LayoutKitLoader does it at app start. */
interface SessionDataSource {
    suspend fun loadAuthSocials(): Result2<Unit>
}
