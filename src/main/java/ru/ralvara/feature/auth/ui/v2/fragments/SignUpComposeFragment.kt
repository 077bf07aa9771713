/*
 * Hosts the Compose sign-up screen inside a fragment and turns the screen's navigation requests
 * into fragment navigation. The injector fills viewModelProvider in onBeforeAttach, and only then
 * can the lazy viewModel be read. ScreenContent hands the screen the view model and onNavAction as
 * a callback. onNavAction maps each NavAction either to popping the back stack or to a
 * SignUpDirections action.
 */
package ru.ralvara.feature.auth.ui.v2.fragments

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import ui.compose.base.BaseComposeFragment
import app.auth.inject.AuthInjector
import javax.inject.Provider
import javax.inject.Inject
import app.ui2.navigate
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import auth.ui.compose.SignUpScreen
import app.format.lazyNone
import app.di3.RegistrationViewModel

class SignUpComposeFragment : BaseComposeFragment() {

    @Inject
    lateinit var viewModelProvider: Provider<RegistrationViewModel>
    /**
     * Reading viewModel before injectSignUpComposeFragment has run throws
     * UninitializedPropertyAccessException, because the lazy block reads the lateinit
     * viewModelProvider. The factory's initializer runs only when ViewModelProvider holds no
     * RegistrationViewModel for this fragment yet.
     */
    val viewModel by lazyNone {
        ViewModelProvider(
            this,
            viewModelFactory { initializer { viewModelProvider.get() } },
        ).get(RegistrationViewModel::class.java)
    }

    @Composable
    override fun ScreenContent() {
        // The function reference is the second positional argument, so the screen reports
        // navigation through onNavAction rather than navigating itself.
        SignUpScreen(
            viewModel = viewModel,
            ::onNavAction,
        )
    }

    override fun onBeforeAttach() {
        AuthInjector.injector.injectSignUpComposeFragment(this)
    }

    // Nav actions
    sealed interface NavAction {
        object NavActionBack : NavAction

        class SocialLogin(
            val socialName: String,
            val loginUrl: String,
        ) : NavAction

        class ShowEmailResult(
            val email: String,
        ) : NavAction
    }

    private var backEnabled: Boolean = false
    override fun isEnabled(): Boolean = backEnabled

    /**
     * The when covers every subtype of the sealed NavAction. SocialLogin always sends
     * fromSignIn=true and fromPremierPassEvent=false. ShowEmailResult always sends
     * fromSignUpCompose=true.
     */
    private fun onNavAction(navAction: NavAction) {
        when (navAction) {
            is NavAction.NavActionBack -> findNavController().popBackStack()
            is NavAction.SocialLogin -> navigate(this, SignUpDirections.toStartSocialAuth(true, false, navAction.loginUrl, navAction.socialName))
            is NavAction.ShowEmailResult -> navigate(this, SignUpDirections.toShowResultDialog(navAction.email, true))
        }
    }
}
