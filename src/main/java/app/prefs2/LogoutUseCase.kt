package app.prefs2

interface LogoutUseCase {
    /** Resets the stored session. */
    fun logout()
}
