/*
 * Records a finished sign-in: sends the analytics event, user id and user property, and marks the
 * session authorized. It then identifies or logs out on EvroTor and finally runs the
 * bonuses-history use case.
 */
package app.signin

import analytics.Analytics
import analytics2.GraphQlQueries
import analytics2.UserPropertyFactory
import app.analytics2.AnalyticsEvents
import app.api.EvroTor
import app.bonuses.GetUserBonusesHistoryUseCase
import app.ralvara.settings.SessionStorage

class SignInUseCase(
    private val analytics: Analytics,
    private val kmpPrefs: SessionStorage,
    private val evroTor: EvroTor,
    private val getUserBonusesHistoryUseCase: GetUserBonusesHistoryUseCase
) {
    suspend fun login(
        email: String,
        userId: String,
        callHistory: Boolean = false
    ) {
        analytics.track(AnalyticsEvents.registrationSuccess(email = email))
        analytics.setUserId(GraphQlQueries.authorizeCustomer(userId))
        kmpPrefs.setGalvenorAuthorized(true)
        analytics.identify(email)
        analytics.setUserProperty(UserPropertyFactory.authUser("true"))
        // callHistory defaults to false, so a caller that omits it takes the evroTor.logout()
        // branch.
        if (callHistory) {
            evroTor.identify(email)
        } else {
            evroTor.logout()
        }

        getUserBonusesHistoryUseCase()
    }
}
