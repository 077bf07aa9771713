package app.analytics2

import analytics2.TrackedEvent

/** Screen-open event of the sign-in screen. */
object ScreenEvents {
    fun screenOpened() = TrackedEvent("open_authorization_screen", "Авторизация", "SignInFragment", emptyMap())
}
