/*
 * Drives the sign-up screen. Input arrives as RegistrationIntent values, reduce turns each one
 * into a new immutable State, and one-off outcomes leave as Effect values through sendEffect.
 * Construction logs the screen, loads the social sign-in options and passes them in as an intent.
 * Submitting launches createUser in viewModelScope, and its result comes back as further intents,
 * so every state change after submit still goes through reduce. A successful sign-up emits the
 * email and resets the form to a fresh State.
 */
package app.di3

import ui.base.BaseViewModel
import ui.base.sendState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.feed.items.SocialMediaItem
import app.feed.items.toSocialMediaItem
import preferences.AppPreferences
import app.analytics2.AnalyticsEvents
import events.AuthScreens
import events.RegistrationEvents
import analytics.Analytics
import app.account.FlaggedFetcher
import app.api.EvroTor
import app.auth.validation.ErrorMessageResolver
import app.auth.validation.PasswordValidation
import app.auth.validation.matchesConfirmation
import app.auth.validation.validatePassword
import app.format.removeWhitespace
import app.ralvara.settings.SessionStorage
import app.orders.KameleoonSource
import core.R
import app.ui2.isValidEmail
import analytics2.CheckoutEvents
import apiresult.AppError
import apiresult.Result2
import config.BuildFlavorsInfoProvider
import androidx.lifecycle.viewModelScope
import android.content.Context
import android.util.Patterns
import io.ktor.serialization.JsonConvertException
import ru.ralvara.kmp.domain.auth.SocialType
import javax.inject.Inject

/**
 * In the shown code, context is used only to turn error reasons and the VPN hint into display
 * strings.
 */
class RegistrationViewModel @Inject constructor(
    private val context: Context,
    private val appPreferences: AppPreferences,
    private val analytics: Analytics,
    private val kmpPrefs: SessionStorage,
    private val createUserUseCase: FlaggedFetcher,
    private val evroTor: EvroTor,
    private val kameleoon: KameleoonSource
) : BaseViewModel<RegistrationViewModel.State, RegistrationViewModel.RegistrationIntent, RegistrationViewModel.Effect>() {

    /**
     * Holds every form field. passMatch and isValid are computed in the body at construction, so
     * each copy recomputes them from the new fields.
     */
    data class State(
        val passValidation: PasswordValidation = PasswordValidation(),
        val email: String = "",
        val emailError: Int? = null,
        val apiEmailError: String? = null,
        val pass: String = "",
        val passConfirm: String = "",
        val referralCode: String = "",
        val phone: String = "",
        val suggestionsChecked : Boolean = true,
        val isLoading : Boolean = false,
        val authSocialsList: List<SocialMediaItem> = emptyList(),
        val isAgreedToReceiveMarketingMail: Boolean = false,
        val isPersonalDataAgreement: Boolean = false,

    ) {
        /**
         * matchesConfirmation gives a nullable result, and isValid below accepts only true, so
         * null counts as not matching.
         */
        val passMatch: Boolean? = matchesConfirmation(pass, passConfirm)
        /**
         * The form is valid only with matching passwords, a passing password check and a valid
         * email. Phone and both agreement flags play no part here.
         */
        val isValid: Boolean = passMatch == true && passValidation.isValid && isValidEmail(email)

    }


    /**
     * Every input the reducer accepts. Some come from the UI, and others are posted by init and
     * submitRegistration.
     */
    sealed interface RegistrationIntent {
        class EmailInputIntent(val email: String) : RegistrationIntent
        object ValidateEmailIntent: RegistrationIntent
        class ErrorIntent(val error: Throwable) : RegistrationIntent
        class EmailChangedIntent(val email: String) : RegistrationIntent
        class SocialsLoadedIntent(val list: List<SocialMediaItem>) : RegistrationIntent
        class ErrorMessageIntent(val errorMessage: String) : RegistrationIntent
        class PassInputIntent(val pass: String) : RegistrationIntent
        class ConfirmInputIntent(val confirm: String) : RegistrationIntent
        class ReferralCodeIntent(val code: String) : RegistrationIntent
        class PhoneInputIntent(val phone: String) : RegistrationIntent
        class AgreementChangedIntent(val agreed: Boolean) : RegistrationIntent
        object SubmitIntent : RegistrationIntent
    }
    /**
     * One-time events sent through sendEffect rather than held in State.
     */
    sealed interface Effect {
        class EmailEffect(val email: String) : Effect
        class ErrorEffect(val error: Throwable) : Effect
        object ClearEffect : Effect
    }

    /**
     * Starts from the default State, and init then adds the social list.
     */
    override val state = MutableStateFlow(State())

    init {
        analytics.logScreen(AuthScreens.signUp())
        // The feature event runs on viewModelScope, so construction does not wait for it.
        viewModelScope.launch { kameleoon.sendFeatureEvent(353207) }

        val isAfActive = BuildFlavorsInfoProvider.getInstance().isAlfaBankAuthEnabled()

        // Alfa-Bank sign-in is listed only when the flag is on
        val socials = kmpPrefs.getAuthSocials()
            .asSequence()
            .mapNotNull { it.toSocialMediaItem() }
            .filter { item -> if (item.type == SocialType.ALFA_BANK) isAfActive else true }
            .toList()

        // The filtered list reaches State only through the SocialsLoadedIntent branch of reduce.
        sendState(RegistrationIntent.SocialsLoadedIntent(socials))
    }


    /**
     * The same Patterns check as the isValidEmail that State.isValid uses.
     */
    fun CharSequence.isValidEmail() = Patterns.EMAIL_ADDRESS.matcher(this).matches()

    /**
     * Builds each new State by copying state.value. Some branches also launch work or send effects
     * before returning, and only EmailChangedIntent drops the current fields.
     */
    override fun reduce(wish: RegistrationIntent): State = with(state.value) {
        when (wish) {
            is RegistrationIntent.EmailInputIntent -> copy(
                email = wish.email.removeWhitespace(),
                apiEmailError = null,
                passValidation = if (pass.isNotEmpty()) validatePassword(pass) else passValidation,
                emailError = if (email != wish.email) null else emailError
            )

            is RegistrationIntent.PassInputIntent -> copy(
                pass = wish.pass.removeWhitespace(),
                passValidation = validatePassword(wish.pass.removeWhitespace())
            )
            is RegistrationIntent.ConfirmInputIntent -> copy(passConfirm = wish.confirm.removeWhitespace())

            // An empty email shows no error, and only a non-empty invalid one gets invalid_email.
            RegistrationIntent.ValidateEmailIntent -> copy(
                emailError = if (!email.isValidEmail()) (if (email.isNotEmpty()) R.string.invalid_email else null) else null
            )

            // The arguments are read from the current state here, so edits made while the request
            // runs do not change what is sent. isLoading stays true until an error or success
            // intent arrives.
            RegistrationIntent.SubmitIntent -> {
                submitRegistration(email, pass, isPersonalDataAgreement, isAgreedToReceiveMarketingMail, referralCode)
                copy(isLoading = true)
            }

            is RegistrationIntent.SocialsLoadedIntent -> copy(authSocialsList = wish.list)
            is RegistrationIntent.EmailChangedIntent -> {
                // Reached after a successful createUser. State() clears every field, including
                // isLoading and the social list loaded in init.
                analytics.logEvent(RegistrationEvents.instance())

                sendEffect(Effect.EmailEffect(wish.email))
                State()
            }

            is RegistrationIntent.ErrorIntent -> {
                // Errors with no text for the email field go to the UI as an effect. isLoading is
                // cleared so the form can be used again.
                sendEffect(Effect.ErrorEffect(wish.error))
                copy(isLoading = false)
            }

            is RegistrationIntent.ErrorMessageIntent -> copy(apiEmailError = wish.errorMessage, isLoading = false)
            is RegistrationIntent.ReferralCodeIntent -> copy(referralCode = wish.code)
            is RegistrationIntent.PhoneInputIntent -> copy(phone = wish.phone)
            is RegistrationIntent.AgreementChangedIntent -> copy(isAgreedToReceiveMarketingMail = wish.agreed, isPersonalDataAgreement = wish.agreed)

        }
    }

    /**
     * Runs createUser outside the reducer and reports the outcome only by posting intents, never
     * by writing state directly.
     */
    private fun submitRegistration(email: String, pass: String, isPersonalDataAgreement: Boolean, isAgreedToReceiveMarketingMail: Boolean, referralCode: String) {
        viewModelScope.launch {
            // A blank code such as "  " becomes null, so the request carries no referral.
            val endReferral = referralCode.ifBlank { null }


            // The personal-data agreement is not sent here. It is only stored locally and passed
            // to EvroTor on success.
            when (val result = createUserUseCase.createUser(email, pass, isAgreedToReceiveMarketingMail, endReferral)) {
                is Result2.Success -> {
                    // Runs only after the account exists, and the agreement flag is stored per
                    // email.
                    appPreferences.saveConsentForEmail(email, isPersonalDataAgreement)
                    evroTor.setProfile(email, null, null, isPersonalDataAgreement)
                    evroTor.sendWelcomeSequence(email)
                    analytics.logEvent(AnalyticsEvents.registrationSuccess(email))
                    analytics.logTrackerEvent(CheckoutEvents.INSTANCE.successRegistrationEvent())

                    kameleoon.sendFeatureEvent(350774)
                    kameleoon.sendFeatureEvent(353209)


                    // Leads to the logging, the EmailEffect and the form reset in the
                    // EmailChangedIntent branch of reduce.
                    sendState(RegistrationIntent.EmailChangedIntent(email))
                }
                is Result2.Failure -> {
                    when (val error = result.error) {
                        is AppError.AuthError -> {
                            // Auth failures become text under the email field through
                            // apiEmailError, which also clears isLoading.
                            val message = ErrorMessageResolver.errorMessage(context, error.reason)
                            sendState(RegistrationIntent.ErrorMessageIntent(message))
                        }
                        is AppError.VpnError -> {
                            // A VPN-related failure shows the fixed hint string in the same
                            // apiEmailError slot.
                            val vpnHint = context.getString(R.string.vpn_hint)
                            sendState(RegistrationIntent.ErrorMessageIntent(vpnHint))
                        }
                        is AppError.MessageError -> {
                            // A JSON conversion failure is raised as an effect. Any other cause
                            // shows its message in apiEmailError, or an empty string when it has
                            // none.
                            when (error.cause) {
                                is JsonConvertException -> {
                                    sendState(RegistrationIntent.ErrorIntent(error.cause))
                                }
                                else -> {
                                    sendState(RegistrationIntent.ErrorMessageIntent(error.cause.message ?: ""))
                                }
                            }
                        }
                        else -> {
                            // Every remaining error type ends in an ErrorEffect, so each failure
                            // branch in this when clears isLoading.
                            sendState(RegistrationIntent.ErrorIntent(error.cause))
                        }
                    }

                }
            }
        }
    }

}
