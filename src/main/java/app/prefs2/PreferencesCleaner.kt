/*
 * Logs out by resetting session storage: tokens and user cleared, bonus balance zeroed, bonus
 * history cleared, and the authorized flag set to false.
 */
package app.prefs2

import app.ralvara.settings.SessionStorage

class PreferencesCleaner(private val kmpPrefs: SessionStorage) : LogoutUseCase {
    override fun logout() = with(kmpPrefs) {
        setTokens(null)
        setUser(null)
        setBonusBalance(0)
        setBonusesHistory(null)
        setGalvenorAuthorized(false)
    }
}
