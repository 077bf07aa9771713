package domain

/** Ends the user's session (LogoutHandler). */
interface LogoutAction {
    fun logout()
    fun refresh()
}
