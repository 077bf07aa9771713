/*
 * Runs a login screen's logic: it turns user intents into new immutable State values and one-off
 * LoginEffect events for the view. Work such as signing in, password recovery and loading the
 * profile with favorites runs in viewModelScope coroutines. Their results are not applied to state
 * directly; they are passed back as further intents through sendState, so reduce is the one place
 * that sets progressDialog, authError, passErrorCount and marketing consent. A successful sign-in
 * and a visible profile load both finish through the Logout intent, which emits OnLoginSuccess.
 */
package auth

import android.content.Context
import androidx.lifecycle.viewModelScope
import apiresult.AppError
import apiresult.AuthReason
import apiresult.Result2 as Result
import app.auth.password.RecoveryService
import app.auth.validation.ErrorMessageResolver
import app.auth2.LoginDataSource
import app.bonuses.GetUserBonusesHistoryUseCase
import app.devicepush.EdnaUseCase
import app.favorites.GetUserFavoritesUseCase
import app.feed.items.SocialMediaItem
import app.feed.items.toSocialMediaItem
import app.format.UiText
import app.format.UiText.StringResText
import app.format.isHttpException
import app.format.isNetworkUnreachable
import app.format.isUnauthorizedError
import app.format.toUiText
import app.ralvara.settings.SessionStorage
import app.orders.RegistrationDesignExperiment as KameleoonFeature
import app.orders.KameleoonSource
import app.res.PluralIds
import app.res.ResourceIdsSecondary
import app.signin.SignInUseCase
import app.ui2.getRussianResources
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import preferences.AppPreferences
import ru.ralvara.core.domain.event.FavoriteMappers
import ru.ralvara.kmp.domain.auth.AuthSocialDTO
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import ui.base.BaseViewModel
import ui.base.sendState
import user.sync.LoadProfileUseCase

class LoginViewModel(
    private val context: Context,
    private val appPreferences: AppPreferences,
    private val kmpPrefs: SessionStorage,
    private val authUseCase: LoginDataSource,
    private val loadProfileUseCase: LoadProfileUseCase,
    private val recoverPasswordUseCase: RecoveryService,
    private val getUserFavoritesUseCase: GetUserFavoritesUseCase,
    private val getUserBonusesHistoryUseCase: GetUserBonusesHistoryUseCase,
    private val globalErrorHandler: CoroutineExceptionHandler,
    private val ednaUseCase: EdnaUseCase,
    private val kameleoon: KameleoonSource,
    private val completeEmailAuthorizationUseCase: SignInUseCase,
) : BaseViewModel<LoginViewModel.State, LoginViewModel.LoginIntent, LoginViewModel.LoginEffect>() {
    /**
     * Backing state read by reduce through state.value; it starts from the State defaults, so two
     * password attempts are allowed before any server count arrives.
     */
    override val state: MutableStateFlow<State> = MutableStateFlow(State())
    /**
     * Stays DEFAULT until the coroutine launched in init finishes, so code that reads it right
     * after construction may see DEFAULT instead of the stored variant.
     */
    var variant: KameleoonFeature.Variant = KameleoonFeature.Variant.DEFAULT

    /**
     * Used only by loadFavorites; login and recoverPassword launch without it and map failures
     * from their Result values instead.
     */
    private val exceptionHandler =
        object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
            override fun handleException(
                context: CoroutineContext,
                e: Throwable,
            ) {
                // Only unauthorized errors are also forwarded to the shared global handler; every
                // error, including those, is then logged and shown on this screen through
                // emitError.
                if (e.isUnauthorizedError()) {
                    globalErrorHandler.handleException(context, e)
                }
                Logger.logError(e)
                emitError(e)
            }
        }

    init {
        // Reads the experiment value for the feature name and falls back to OLD's value when none
        // is stored; fromValue then maps that text to a Variant.
        viewModelScope.launch {
            variant =
                KameleoonFeature.Variant.fromValue(
                    kameleoon.getPrefOrDefault(
                        KameleoonFeature.featureName(),
                        KameleoonFeature.Variant.OLD.value(),
                    ),
                )
        }
    }

    /**
     * Turns any throwable into a ShowError intent. Only a network-unreachable cause gets the
     * no-connection text; everything else, HTTP errors included, gets the generic text.
     */
    private fun emitError(e: Throwable) {
        Logger.logError(e)
        val message =
            when {
                e.isNetworkUnreachable() -> StringResText(ResourceIdsSecondary.noConnectionError)
                else -> StringResText(ResourceIdsSecondary.genericError)
            }
        sendState(LoginIntent.ShowError(message))
    }

    /**
     * Covers both requests from the view and results posted back by this class's own coroutines,
     * such as RecoveryResult, LoginError and Logout.
     */
    sealed class LoginIntent {
        class Login(val login: String, val pass: String) : LoginIntent()

        object Reset : LoginIntent()

        object LoadProfile : LoginIntent()

        object RefreshProfile : LoginIntent()

        object Logout : LoginIntent()

        class RecoverPassword(val email: String) : LoginIntent()

        class RecoveryResult(val email: String, val message: UiText) : LoginIntent()

        class RecoveryFailure(val email: String, val message: UiText) : LoginIntent()

        class ShowError(val errorMessage: UiText) : LoginIntent()

        class SetMarketingConsent(val agreed: Boolean) : LoginIntent()

        /**
         * attempts is the remaining-attempt count to store; null keeps the current passErrorCount.
         */
        class LoginError(val message: String, val attempts: Int? = null) : LoginIntent()

        object ResetState : LoginIntent()

        object LoadSocialMedia : LoginIntent()

        class SetPassErrorCount(val count: Int) : LoginIntent()
    }

    /**
     * Loads the profile first, then favorites; success is reported only if the favorites call
     * succeeds and the profile is visible.
     */
    private fun loadFavorites() {
        viewModelScope.launch(exceptionHandler) {
            val profile = loadProfileUseCase.invoke()

            // The favorites result is mapped into a Result of favorite models, so one when below
            // handles both the error and the success branch.
            val favoritesResult = getUserFavoritesUseCase.getUserFavorites()
            val result =
                if (favoritesResult.isSuccess) {
                    Result.Success(
                        favoritesResult.requireValue().searchDTO.items.map {
                            FavoriteMappers.fromItemToFavorite(it)
                        },
                    )
                } else {
                    Result.Failure(favoritesResult.requireError())
                }

            when (result) {
                is Result.Failure -> emitError(result.error.cause)
                is Result.Success ->
                    if (profile.visible) {
                        // Favorites are saved before the bonuses history is loaded and before
                        // success is sent. If the profile is not visible, no intent is sent at all
                        // and progressDialog keeps its value.
                        appPreferences.saveFavorites(result.value)
                        getUserBonusesHistoryUseCase.invoke()
                        sendState(LoginIntent.Logout)
                    }
            }
        }
    }

    /**
     * Every outcome ends in RecoveryResult or RecoveryFailure, and both clear the progress dialog
     * that RecoverPassword turned on.
     */
    private fun recoverPassword(email: String) {
        viewModelScope.launch {
            when (val result = recoverPasswordUseCase.recover(email)) {
                is Result.Success -> {
                    val message = StringResText(ResourceIdsSecondary.passwordRecoverySuccess)
                    sendState(LoginIntent.RecoveryResult(email, message))
                }
                is Result.Failure -> {
                    val error = result.error
                    Logger.logError(error.cause)
                    // Auth errors get text built from their reason and VPN errors get a fixed
                    // recovery string; other errors are checked for network first and HTTP second,
                    // so a cause matching both gets the no-connection text.
                    when (error) {
                        is AppError.AuthError -> {
                            val errorMessage =
                                ErrorMessageResolver.errorMessage(
                                    context,
                                    error.reason,
                                ).toUiText()
                            sendState(LoginIntent.RecoveryFailure(email, errorMessage))
                        }
                        is AppError.VpnError -> {
                            val errorMessage = context.getString(ResourceIdsSecondary.recoveryVpnError).toUiText()
                            sendState(LoginIntent.RecoveryFailure(email, errorMessage))
                        }
                        else -> {
                            val message =
                                when {
                                    error.cause.isNetworkUnreachable() ->
                                        StringResText(ResourceIdsSecondary.recoveryNoConnectionError)
                                    error.cause.isHttpException() ->
                                        StringResText(ResourceIdsSecondary.recoveryServerError)
                                    else -> StringResText(ResourceIdsSecondary.genericError)
                                }
                            sendState(LoginIntent.RecoveryFailure(email, message))
                        }
                    }
                }
            }
        }
    }

    /**
     * Side effects are started here and state is returned at once. For example, Login launches the
     * request and returns progressDialog = true; the outcome arrives later as Logout, LoginError
     * or ShowError, and each of those clears the dialog.
     */
    override fun reduce(wish: LoginIntent): State {
        val currentState = state.value
        return when (wish) {
            is LoginIntent.ShowError -> {
                // The error is sent as a one-element list because ShowErrors carries a list of
                // texts.
                sendEvent(LoginEffect.ShowErrors(listOf(wish.errorMessage)))
                currentState.copy(progressDialog = false)
            }
            LoginIntent.Reset -> {
                currentState.copy(progressDialog = false)
            }
            is LoginIntent.Login -> {
                login(wish.login, wish.pass)
                currentState.copy(progressDialog = true)
            }
            LoginIntent.LoadProfile, LoginIntent.RefreshProfile -> {
                // Returns the state unchanged; any change comes from the intents that
                // loadFavorites posts.
                loadFavorites()
                currentState
            }
            // Despite its name, this intent is sent after a successful login or profile load. It
            // reports success and stores the marketing consent.
            LoginIntent.Logout -> {
                ednaUseCase.onUserLoggedIn()
                sendEvent(LoginEffect.OnLoginSuccess)
                kmpPrefs.isMarketingAgreed = currentState.isAgreedToReceiveMarketingMail
                currentState.copy(progressDialog = false, authError = false)
            }
            is LoginIntent.RecoverPassword -> {
                recoverPassword(wish.email)
                currentState.copy(progressDialog = true)
            }
            is LoginIntent.RecoveryResult -> {
                sendEvent(LoginEffect.ShowRecoverySuccess(wish.email, wish.message))
                currentState.copy(progressDialog = false)
            }
            is LoginIntent.RecoveryFailure -> {
                sendEvent(LoginEffect.ShowRecoveryFailure(wish.email, wish.message))
                currentState.copy(progressDialog = false)
            }
            is LoginIntent.LoginError -> {
                // Matches by substring in this order, so the marker strings that login sends for
                // blocked, VPN and unconfirmed-email errors pick their own effects. Any other
                // text, such as a resolved auth message, is shown as it is.
                when {
                    wish.message.contains("userBlocked") -> {
                        // user blocked message
                        val message = context.getString(ResourceIdsSecondary.userBlockedMessage)
                        sendEvent(LoginEffect.ShowMessage(message))
                        sendEvent(LoginEffect.ShowUserBlocked)
                    }
                    wish.message.contains("vpnError") -> {
                        // vpn message
                        sendEvent(LoginEffect.ShowVpnError)
                    }
                    wish.message.contains("emailUnconfirmed") -> {
                        // email unconfirmed message
                        sendEvent(LoginEffect.ShowEmailUnconfirmed)
                    }
                    else -> {
                        // general message
                        sendEvent(LoginEffect.ShowMessage(wish.message))
                    }
                }
                // authError is set for every branch above. The attempt count changes only when the
                // intent carries one, which login does only for AuthError.
                currentState.copy(
                    progressDialog = false,
                    authError = true,
                    passErrorCount = wish.attempts ?: currentState.passErrorCount,
                )
            }
            LoginIntent.ResetState -> {
                // сбрасываем состояние но оставляем счетчик неудачных попыток
                State.default.copy(passErrorCount = currentState.passErrorCount)
            }
            LoginIntent.LoadSocialMedia -> {
                // Stored social entries that toSocialMediaItem maps to null are left out of the
                // list.
                val socialViewsItems = kmpPrefs.authSocials.mapNotNull(AuthSocialDTO::toSocialMediaItem)
                sendEvent(LoginEffect.ShowSocialMedia(socialViewsItems))
                currentState
            }
            is LoginIntent.SetPassErrorCount -> {
                // Overrides the attempt counter directly, for example to restore it from outside
                // after ResetState.
                currentState.copy(passErrorCount = wish.count)
            }
            is LoginIntent.SetMarketingConsent -> {
                currentState.copy(isAgreedToReceiveMarketingMail = wish.agreed)
            }
        }
    }

    /**
     * Runs the credential check, and on success completes email sign-in before reporting success
     * through Logout.
     */
    private fun login(
        login: String,
        password: String,
    ) {
        viewModelScope.launch {
            when (val result = authUseCase.login(login, password)) {
                is Result.Success -> {
                    // The second argument is the stored user's id as text, read from session
                    // storage after the credential check has succeeded.
                    completeEmailAuthorizationUseCase.login(login, kmpPrefs.user?.id?.toString() ?: "")
                    sendState(LoginIntent.Logout)
                }
                is Result.Failure -> {
                    // Only AuthError carries a new attempt count; the other auth-related failures
                    // are sent as marker strings that reduce recognises, and network and other
                    // errors go to ShowError instead.
                    when (val e = result.error) {
                        is AppError.EmailUnconfirmedError -> {
                            // отправляем сообщение без последней неудачной попытки
                            sendState(LoginIntent.LoginError("emailUnconfirmed"))
                        }
                        is AppError.AuthError -> {
                            // отправляем сообщение с количеством неудачных попыток
                            val passErrorCount = viewState.value.passErrorCount
                            // Worked example: with passErrorCount 2 and reason
                            // FAILED_TO_AUTHENTICATE, the plural text is built for 2 and the count
                            // becomes 1. The next failure builds the text for 1 and stores 0. With
                            // 0, or with any other reason, the text comes from
                            // ErrorMessageResolver.
                            val message =
                                if (e.reason == AuthReason.FAILED_TO_AUTHENTICATE && passErrorCount > 0) {
                                    getRussianResources(context).getQuantityString(
                                        PluralIds.loginAttemptsLeft,
                                        passErrorCount,
                                        passErrorCount,
                                    )
                                } else {
                                    ErrorMessageResolver.errorMessage(context, e.reason)
                                }
                            // Sends one less than the count read before this failure, so reduce
                            // stores the decremented value as passErrorCount.
                            sendState(LoginIntent.LoginError(message, passErrorCount - 1))
                        }
                        is AppError.VpnError -> {
                            // отправляем сообщение без последней неудачной попытки
                            sendState(LoginIntent.LoginError("vpnError"))
                        }
                        is AppError.UserBlockedError -> {
                            // отправляем сообщение без последней неудачной попытки
                            sendState(LoginIntent.LoginError("userBlocked"))
                        }
                        is AppError.MessageError -> {
                            // отправляем сообщение без последней неудачной попытки
                            sendState(LoginIntent.LoginError(e.cause.message ?: ""))
                        }
                        is AppError.NetworkError -> {
                            sendState(LoginIntent.ShowError(StringResText(ResourceIdsSecondary.noConnectionError)))
                        }
                        else -> {
                            sendState(LoginIntent.ShowError(StringResText(ResourceIdsSecondary.genericError)))
                        }
                    }
                }
            }
        }
    }

    /**
     * passErrorCount is the number of attempts left as last reported by login; ResetState keeps it
     * while clearing every other field.
     */
    data class State(
        val progressDialog: Boolean = false,
        val authError: Boolean = false,
        val isAgreedToReceiveMarketingMail: Boolean = false,
        val passErrorCount: Int = 2,
    ) {
        companion object {
            /**
             * Used by ResetState as the base to copy from, so a reset restores the same defaults
             * as a fresh State().
             */
            val default: State = State()
        }
    }

    /**
     * One-off events that go through sendEvent, separate from State, so showing a message or a
     * success does not stay in the state that the view renders.
     */
    sealed class LoginEffect {
        object OnLoginSuccess : LoginEffect()

        class ShowRecoveryFailure(val email: String, val message: UiText) : LoginEffect()

        class ShowRecoverySuccess(val email: String, val message: UiText) : LoginEffect()

        class ShowErrors(val errors: List<UiText>) : LoginEffect()

        class ShowMessage(val message: String) : LoginEffect()

        class ShowSocialMedia(val authSocialMedia: List<SocialMediaItem>) : LoginEffect()

        object ShowUserBlocked : LoginEffect()

        object ShowEmailUnconfirmed : LoginEffect()

        object ShowVpnError : LoginEffect()

        abstract class AttemptsLeft : LoginEffect() {
            abstract val attemptsLeft: Int
        }
    }

    companion object
}
