package events

import analytics2.TrackedEvent

/** Screen-open event of the sign-up screen. */
object AuthScreens {
    fun signUp() = TrackedEvent("open_registration_screen", "Регистрация", "SignUpFragment", emptyMap())
}
