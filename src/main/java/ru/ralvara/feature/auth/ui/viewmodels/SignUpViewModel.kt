package ru.ralvara.feature.auth.ui.viewmodels

import android.content.Context
import androidx.lifecycle.viewModelScope
import apiresult.AppError
import apiresult.Result2
import app.account.FlaggedFetcher
import app.auth.validation.ErrorMessageResolver
import app.feed.items.SocialMediaItem
import app.feed.items.toSocialMediaItem
import app.ralvara.settings.SessionStorage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.ralvara.R
import ru.ralvara.kmp.domain.auth.AuthSocialDTO
import ui.base.BaseViewModel

/** The email sign-up screen: the consents, the registration request and the social sign-in list. */
class SignUpViewModel(
    private val context: Context,
    private val kmpPrefs: SessionStorage,
    private val createUserUseCase: FlaggedFetcher,
) : BaseViewModel<SignUpViewModel.State, SignUpViewModel.Wish, SignUpViewModel.SideEffect>() {

    override val state = MutableStateFlow(State())

    data class State(
        val loading: Boolean = false,
        val errors: List<String> = emptyList(),
        val agreedToMarketing: Boolean = false,
        val personalDataAgreed: Boolean = false,
    )

    sealed class Wish {
        object LoadSocialAuth : Wish()
        class SubmitLogin(val email: String, val password: String, val referralCode: String?) : Wish()
        class SetMarketingAgreed(val agreed: Boolean) : Wish()
        class SetPersonalDataAgreed(val agreed: Boolean) : Wish()
    }

    sealed class SideEffect {
        class ShowEmailSent(val email: String) : SideEffect()
        object NavigateToProfile : SideEffect()
        object NavigateToRegistration : SideEffect()
        object Dismiss : SideEffect()
        class ShowErrors(val errors: List<String>) : SideEffect()
        object NavigateToRecovery : SideEffect()
        class ShowSocialMedia(val authSocialMedia: List<SocialMediaItem>) : SideEffect()
    }

    override fun reduce(wish: Wish): State = with(state.value) {
        when (wish) {
            Wish.LoadSocialAuth -> {
                sendEffect(SideEffect.ShowSocialMedia(kmpPrefs.authSocials.mapNotNull(AuthSocialDTO::toSocialMediaItem)))
                this
            }
            is Wish.SubmitLogin -> {
                register(wish.email, wish.password, wish.referralCode, personalDataAgreed)
                copy(loading = true, errors = emptyList())
            }
            is Wish.SetMarketingAgreed -> copy(agreedToMarketing = wish.agreed)
            is Wish.SetPersonalDataAgreed -> copy(personalDataAgreed = wish.agreed)
        }
    }

    private fun register(email: String, password: String, referralCode: String?, personalDataAgreed: Boolean) {
        viewModelScope.launch {
            val result = createUserUseCase.createUser(email, password, personalDataAgreed, referralCode.orEmpty())
            // Auth, VPN and message errors are listed on the screen; any other error opens the
            // error dialog.
            val message = when (result) {
                is Result2.Success -> null
                is Result2.Failure -> when (val error = result.error) {
                    is AppError.AuthError -> ErrorMessageResolver.errorMessage(context, error.reason)
                    is AppError.VpnError -> context.getString(R.string.vpn_hint)
                    else -> error.cause.message.orEmpty()
                }
            }
            val inline = result is Result2.Failure &&
                (result.error is AppError.AuthError || result.error is AppError.VpnError || result.error is AppError.MessageError)
            state.value = state.value.copy(loading = false, errors = if (inline && message != null) listOf(message) else emptyList())
            when {
                message == null -> sendEffect(SideEffect.ShowEmailSent(email))
                !inline -> sendEffect(SideEffect.ShowErrors(listOf(message)))
            }
        }
    }
}
