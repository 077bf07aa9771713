package core

/** The application side of logout, reached through the context the view models hold. */
interface LogoutHost {
    fun onLogout()
}
