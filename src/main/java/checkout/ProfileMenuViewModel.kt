/*
 * Drives the profile menu screen as a reducer. reduce turns each Wish into a new State, while
 * account activation, bonus loading and logout run in viewModelScope coroutines and report back by
 * sending more wishes or one-off effects. State holds the rows built by buildMenu from session
 * storage, a loading flag and the from-settings flag. Email confirmation and bonus loading share
 * isRequestPending and bonusesJob: activation waits for a running bonuses request, and bonus
 * loading is skipped while an activation is pending. Every activation outcome ends in Retry or
 * ErrorReceived, which clears the pending flag and reloads bonuses for a logged-in user.
 */
package checkout

import android.content.Context

import androidx.lifecycle.viewModelScope

import analytics.Analytics

import analytics2.CheckoutEvents

import app.account.KeyedFetcher

import app.analytics4.AuthAnalytics

import app.bonuses.BonusesDataSource

import app.checkout4.UserInfoMapper

import app.devicepush.EdnaUseCase

import app.feed.items.BonusHistoryItem
import app.feed.items.CityItem
import app.feed.items.FooterItem
import items.ProfileItemType as ItemType
import app.feed.items.PlaceholderItem
import app.feed.items.TitleItem
import app.feed.items.TypeFooterItem
import app.feed.items.TypeHeaderItem
import app.feed.items.TypedItem

import app.ralvara.settings.SessionStorage

import app.signin.SignInUseCase

import apiresult.Result2 as Result

import logging.Logger

import preferences.AppPreferences
import core.LogoutHost

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import services.PushManager

import ru.ralvara.kmp.domain.user.UserDTO

import ui.base.BaseViewModel
import ui.base.sendWish

import java.util.concurrent.CancellationException

class ProfileMenuViewModel(
    private val context: Context,
    private val appPrefs: AppPreferences,
    private val kmpPrefs: SessionStorage,
    private val analytics: Analytics,
    private val getUserBonusesUseCase: BonusesDataSource,
    private val activateAccountUseCase: KeyedFetcher,
    private val completeEmailAuthorizationUseCase: SignInUseCase,
    private val ednaUseCase: EdnaUseCase,
    private val pushNotificationsUseCase: PushManager
) : BaseViewModel<ProfileMenuViewModel.State, ProfileMenuViewModel.Wish, ProfileMenuViewModel.Effect>() {

    /**
     * No code in this class writes to it; each change of state is the State returned by reduce.
     */
    override val state: StateFlow<State> = MutableStateFlow(State())

    data class State(
        val loading: Boolean = false,
        val items: List<Any> = emptyList(),
        val isFromSettings: Boolean = false,
    )

    /**
     * Retry, ErrorReceived, CloseScreen, LoginRequested and BuildMenu are also sent from inside
     * this class, so reduce handles both screen input and the results of its own coroutines.
     */
    sealed class Wish {
        class BuildMenu(val isFromSettings: Boolean) : Wish()
        object LoginRequested : Wish()
        class ConfirmEmail(val code: String) : Wish()
        object LogoutRequested : Wish()
        object RefreshBonuses : Wish()
        class ErrorReceived(val error: String) : Wish()
        object CloseScreen : Wish()
        object Retry : Wish()
        class SetPushEnabled(val isEnabled: Boolean) : Wish()
        class SetFromSettings(val isEnabled: Boolean) : Wish()
    }

    /**
     * One-off events sent alongside state: NavigateToLogin comes from LoginRequested, Dismiss from
     * Retry, and ShowError from ErrorReceived.
     */
    sealed class Effect {
        object NavigateToLogin : Effect()
        object Dismiss : Effect()
        class ShowError(val error: String) : Effect()
    }

    /**
     * Set by ConfirmEmail and cleared only in resetAndLoadBonuses. While it is true, further
     * ConfirmEmail wishes and loadBonuses calls return early.
     */
    private var isRequestPending: Boolean = false
    /**
     * Holds the last bonuses coroutine. activateAccount joins it, and loadBonuses checks isActive,
     * so this class runs at most one bonuses request at a time.
     */
    private var bonusesJob: Job? = null

    /**
     * Rows are added in display order. User info, the loyalty block, profile editing and logout
     * appear only when isUserLoggedIn is true.
     */
    private fun buildMenu(fromSettings: Boolean): List<Any> {
        // Logged out, this yields 13 rows: footer, placeholder, profile title, city,
        // recommendations, help title and seven help rows. Logged in, it yields 18 rows, adding
        // user info, the loyalty header, bonus history, edit profile, change password and the
        // logout header.
        return mutableListOf<Any>().apply {
            add(FooterItem())
            if (kmpPrefs.isUserLoggedIn) {
                add(UserInfoMapper.createInfo(context, kmpPrefs))
            } else {
                // Takes the user-info slot when isUserLoggedIn is false.
                add(PlaceholderItem())
            }

            if (kmpPrefs.isUserLoggedIn) {
                add(TypeFooterItem(ItemType.LOYALTY_PROGRAM))
                add(
                    BonusHistoryItem(
                        id = kmpPrefs.bonusBalance,
                        history = kmpPrefs.bonusesHistory
                    )
                )
            }

            add(TitleItem(context.getString(R.string.profile)))

            // A null city shows the literal fallback text instead of failing.
            add(CityItem(kmpPrefs.city?.name ?: "no city"))
            if (kmpPrefs.isUserLoggedIn) {
                add(
                    TypedItem(
                        R.drawable.ic_profile_rounded_border_24,
                        R.string.edit_profile,
                        ItemType.EDIT_PROFILE
                    )
                )
                add(
                    TypedItem(
                        R.drawable.ic_password,
                        R.string.change_password,
                        ItemType.CHANGE_PASSWORD
                    )
                )
            }
            add(
                TypedItem(
                    R.drawable.ic_recommendations,
                    R.string.onboarding_recommendation_title,
                    ItemType.SETUP_RECOMMENDATIONS
                )
            )
            add(TitleItem(context.getString(R.string.help)))
            add(TypedItem(R.drawable.ic_info, R.string.news, ItemType.NEWS))
            add(TypedItem(R.drawable.ic_contact_us, R.string.contact_us, ItemType.CONTACTS))
            add(TypedItem(R.drawable.ic_feedback, R.string.send_feedback, ItemType.FEEDBACK))
            add(
                TypedItem(
                    R.drawable.ic_ticket_credit,
                    R.string.exchange_ticket,
                    ItemType.RETURN_TICKET
                )
            )
            add(TypedItem(R.drawable.ic_logout, R.string.refund, ItemType.RETURN))
            add(
                TypedItem(
                    R.drawable.ic_notification,
                    R.string.notification_topic_list_title,
                    ItemType.TOPICS
                )
            )
            add(
                TypedItem(
                    R.drawable.ic_logo_version,
                    R.string.about_application,
                    ItemType.ABOUT_APP,
                    .0f
                )
            )
            // Logout is always the last row, and only for a logged-in user.
            if (kmpPrefs.isUserLoggedIn) {
                add(TypeHeaderItem(ItemType.LOGOUT))
            }
        }
    }

    override fun reduce(wish: Wish): State {
        // Each branch returns either this snapshot unchanged or a copy of it.
        val state = state.value
        return when (wish) {
            is Wish.BuildMenu -> state.copy(items = buildMenu(wish.isFromSettings))
            Wish.LoginRequested -> {
                effects.trySend(Effect.NavigateToLogin)
                state
            }
            is Wish.ConfirmEmail -> {
                // A ConfirmEmail that arrives while one is pending returns the state unchanged and
                // launches no second activation.
                if (isRequestPending) return state
                isRequestPending = true
                activateAccount(wish.code)
                state.copy(loading = true)
            }
            // Sent by logout once onLogout has returned. Rebuilding through a new wish makes the
            // rows reflect the logged-out session, and loading is cleared here after
            // LogoutRequested set it.
            Wish.CloseScreen -> {
                wishes.trySend(Wish.BuildMenu(appPrefs.isPushEnabled()))
                state.copy(loading = false)
            }
            // State stays as it is. loadBonuses may ignore the request if an activation is pending
            // or a bonuses job is active.
            Wish.RefreshBonuses -> {
                loadBonuses()
                state
            }
            Wish.LogoutRequested -> {
                logout()
                state.copy(loading = true)
            }
            Wish.Retry -> {
                resetAndLoadBonuses()
                sendEffect(Effect.Dismiss)
                state.copy(loading = false)
            }
            is Wish.ErrorReceived -> {
                // Same reset as Retry, but the failure message is shown instead of dismissing.
                resetAndLoadBonuses()
                sendEffect(Effect.ShowError(wish.error))
                state.copy(loading = false)
            }
            is Wish.SetPushEnabled -> {
                // Writes the flag to both preferences and the push manager. The menu is not
                // rebuilt.
                appPrefs.setPushEnabled(wish.isEnabled)
                pushNotificationsUseCase.setEnabled(wish.isEnabled)
                state
            }

            is Wish.SetFromSettings -> state.copy(isFromSettings = wish.isEnabled)
        }
    }

    private fun activateAccount(code: String) {
        viewModelScope.launch {
            // Let a running bonuses request finish before activating the account
            bonusesJob?.join()
            // The result is either Success with a nullable user or Failure whose error cause is
            // logged.
            when (val result = activateAccountUseCase.activateAccount(code)) {
                is Result.Success -> {
                    val user: UserDTO? = result.value
                    analytics.trackEvent(CheckoutEvents.INSTANCE.emailConfirmationEvent())
                    // A null user skips login, but the event is still tracked and Retry is still
                    // sent.
                    if (user != null) {
                        // A login or report failure is only logged, so Retry still runs and the
                        // pending flag is still cleared.
                        try {
                            completeEmailAuthorizationUseCase.login(
                                user.email,
                                user.id.toString(),
                                true
                            )
                            ednaUseCase.report()
                        } catch (e: CancellationException) {
                            // Rethrown so that cancelling viewModelScope is not swallowed by the
                            // generic catch below.
                            throw e
                        } catch (e: Exception) {
                            Logger.logError(e)
                        }
                    }
                    // Clears isRequestPending, reloads bonuses if logged in, and dismisses.
                    sendWish(Wish.Retry)
                }
                is Result.Failure -> {
                    Logger.logError(result.error.cause)
                    // If the cause has no message, the generic API error string is used.
                    sendWish(Wish.ErrorReceived(result.error.cause.message ?: context.getString(R.string.error_api)))
                }
            }
        }
    }

    private fun resetAndLoadBonuses() {
        // Must be cleared first, because loadBonuses returns early while this flag is true.
        isRequestPending = false
        if (kmpPrefs.isUserLoggedIn) {
            loadBonuses()
        }
    }

    private fun loadBonuses() {
        // For example, a RefreshBonuses sent during an activation finds isRequestPending true and
        // does nothing.
        if (isRequestPending || bonusesJob?.isActive == true) return
        bonusesJob = viewModelScope.launch {
            when (val result = getUserBonusesUseCase.fetchBonuses()) {
                is Result.Success -> {
                    // The fetched bonuses are not read here. Success only sends LoginRequested,
                    // which reduce turns into a NavigateToLogin effect.
                    sendWish(Wish.LoginRequested)
                }
                is Result.Failure -> {
                    // A failure is only logged, with no state change and no effect.
                    Logger.logError(result.error.cause)
                }
            }
        }
    }

    private fun logout() {
        viewModelScope.launch {
            // Tracked before logout so the event is sent while the session still exists.
            analytics.track(AuthAnalytics.INSTANCE.logout())
            (context as? LogoutHost)?.onLogout()
            // Queued after onLogout, so the rebuilt menu reads session storage once the logout
            // work is done. If context is not a LogoutHost, only the rebuild happens.
            wishes.trySend(Wish.CloseScreen)
        }
    }
}
