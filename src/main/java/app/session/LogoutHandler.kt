/*
 * Implements LogoutAction by reporting the signed-out state to analytics, then clearing the stored
 * session and running the logout use case.
 */
package app.session

import domain.LogoutAction
import analytics.Analytics
import analytics2.UserPropertyFactory
import app.prefs2.LogoutUseCase
import preferences.AppPreferences

class LogoutHandler(
    private val appPrefs: AppPreferences,
    private val analytics: Analytics,
    private val logoutUseCase: LogoutUseCase
) : LogoutAction {
    override fun logout() {
        analytics.sendEvent("")
        // The literal "false" matches the string refresh produces from an unauthorized
        // isAuthorized().
        analytics.setUserProperty(UserPropertyFactory.authUser("false"))
        // Preferences are cleared before logoutUseCase runs, so that step already sees no stored
        // session.
        appPrefs.clearUserSession()
        logoutUseCase.logout()
    }

    /** Reports the current sign-in state again, as logout reports its end. */
    override fun refresh() {
        // The Boolean becomes "true" or "false", the same form logout sends.
        analytics.setUserProperty(UserPropertyFactory.authUser(appPrefs.isAuthorized().toString()))
    }
}
