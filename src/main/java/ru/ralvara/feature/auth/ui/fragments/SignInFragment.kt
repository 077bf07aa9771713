/*
 * Drives the sign-in screen: it collects email and password, turns input and button actions into
 * intents on the view model, and renders the state and one-off effects the view model sends back.
 * The view model's state flow feeds renderState, which handles loading, auth error and marketing
 * consent; its event flow feeds handleSideEffect, which shows dialogs, navigates or closes the
 * screen. Input wiring runs in onActivityCreated, after onViewCreated has set up those flows.
 * Results from the recovery and sign-up screens come back through fragment result listeners, and a
 * successful login is reported to the caller through the "sign_in" fragment result.
 */
package ru.ralvara.feature.auth.ui.fragments

import analytics.Analytics
import android.os.Bundle
import android.util.Patterns
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.MenuCompat
import androidx.core.view.isGone
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import app.analytics2.AnalyticsEvents
import app.analytics2.ScreenEvents
import app.auth.inject.AuthInjector
import app.feed.items.SocialMediaItem
import app.format.UiText
import app.format.consumeFlow
import app.format.resolve
import app.orders.RegistrationDesignExperiment.Variant as OrderVariant
import preferences.AppPreferences
import app.res.ResourceIdsSecondary
import reactivecircus.flowbinding.android.view.scrollChangeEvents as scrollEvents
import app.ralvara.settings.SessionStorage
import app.ui.binding.FragmentSignInBinding
import app.ui.dialog.CommonErrorDialog
import app.ui.dialog.InformationDialog
import reactivecircus.flowbinding.android.widget.editorActionEvents as editorActions
import reactivecircus.flowbinding.android.widget.textChanges
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui2.collectInLifecycle
import app.ui2.getFragmentInputMethodManager
import app.ui2.isFragmentNightMode
import app.ui2.navigate
import app.ui2.setDebouncedClickListener as setOnThrottledClickListener
import app.ui2.updateDividerTint
import auth.LoginViewModel as SignInViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ru.ralvara.feature.auth.R
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.LifecycleHost
import ui.base.sendState
import ui.widgets.ProgressDialogFragment

class SignInFragment :
    BaseFragment(R.layout.fragment_sign_in),
    BackHandler,
    LifecycleHost {

    companion object {}

    /**
     * The view model is built by the injected factory, so onInitialize must inject before
     * viewModel is first read.
     */
    override val viewModel: SignInViewModel by viewModels { vmFactory }
    private val binding by viewBinding(FragmentSignInBinding::bind)

    @Inject lateinit var featureFlags: AppPreferences
    @Inject lateinit var kmpPrefs: SessionStorage
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var vmFactory: ViewModelProvider.Factory
    @Inject lateinit var vpnStateFlow: StateFlow<Boolean>

    private var progressDialogFragment: ProgressDialogFragment? = null

    private var ready = false

    override fun isEnabled(): Boolean {
        return ready
    }

    fun isToolbarVisible() = true

    override fun onInitialize() {
        AuthInjector.injector.injectSignInFragment(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sign_in_menu, menu)
        MenuCompat.setGroupDividerEnabled(menu, true)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Every menu item is reported as handled, because the expression returns true whatever item is
     * chosen; only testLogin has an action.
     */
    override fun onOptionsItemSelected(item: MenuItem) = true.apply {
        when (item.itemId) {
            R.id.testLogin -> {
                fillCredentials("tester@mail.example", "TEST_PASSWORD")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        setHasOptionsMenu(false)

        // When isUserLoggedIn is set, the screen closes itself at once and returns before
        // any flow, intent or analytics call is set up.
        if (kmpPrefs.isUserLoggedIn) {
            findNavController().popBackStack()
            return
        }

        observeUiFlows()
        // trySend does not suspend. If the channel cannot take the intent right away, the request
        // to load social buttons is not delivered.
        viewModel.stateChannel.trySend(SignInViewModel.LoginIntent.LoadSocialMedia)

        // The screen-opened event is tracked only on first creation, not when the fragment is
        // restored after recreation.
        if (savedInstanceState == null) {
            analytics.trackScreen(ScreenEvents.screenOpened())
        }

        // vpnStateFlow is a StateFlow, so its current value arrives as soon as collection starts.
        // The warning therefore matches the VPN state from the first frame, then follows each
        // change.
        vpnStateFlow
            .onEach(::setVpnWarningVisible)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // bindInputs runs here, after onViewCreated, so the binding and viewLifecycleOwner are
        // both ready when the listeners and flows are attached.
        bindInputs()
    }

    private fun observeUiFlows() {
        viewModel.stateFlow
            .consumeFlow(viewModel)
            .collectInLifecycle(viewLifecycleOwner, ::renderState)
        viewModel.eventFlow
            .consumeFlow(viewModel)
            .collectInLifecycle(viewLifecycleOwner, ::handleSideEffect)
    }

    private fun bindInputs() {
        binding.apply {
            titleText.setText(R.string.sign_in_title)
            // skipInitialValue drops the text present at subscription, so only edits the user
            // makes reach the flow. Each edit hides the label, sends SetPassErrorCount(2), and
            // clears a standing auth error before the non-blank result is passed on.
            val emailValidationFlow = emailEditText.textChanges()
                .skipInitialValue()
                .onEach {
                    labelText.isGone = true
                    viewModel.sendState(SignInViewModel.LoginIntent.SetPassErrorCount(2))
                }
                .map {
                    it.isNotBlank()
                }
                .onEach {
                    if (viewModel.stateFlow.value.authError) {
                        viewModel.sendState(SignInViewModel.LoginIntent.ResetState)
                    }
                }

            // The password flow mirrors the email flow. In addition, each change shows the end
            // icon of emailLayout only while the password text is non-blank.
            val passValidationFlow = passwordEditText.textChanges()
                .skipInitialValue()
                .onEach {
                    emailLayout.setEndIconVisible(it.isNotBlank())
                }
                .onEach {
                    labelText.isGone = true
                }
                .map {
                    it.isNotBlank()
                }
                .onEach {
                    if (viewModel.stateFlow.value.authError) {
                        viewModel.sendState(SignInViewModel.LoginIntent.ResetState)
                    }
                }

            // combine emits only after both flows have produced a value, and both skip their
            // initial text. So the button and IME action stay as they are until both fields have
            // been edited at least once. After that, typing "a" in both fields gives true and
            // enables sign-in.
            combine(emailValidationFlow, passValidationFlow) { isValidEmail, isValidPass ->
                return@combine isValidEmail && isValidPass

            }.onEach {
                signInButton.isEnabled = it
                updateImeOptions(it)
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            signInButton.setOnThrottledClickListener {
                submitSignIn()
            }

            signUpButton.setOnThrottledClickListener {
                // Both OLD and DEFAULT variants open the same sign-up screen; only NEW goes to the
                // new one.
                val direction = when (viewModel.variant) {
                    OrderVariant.NEW -> AuthDialogDirections.actionSignInFragmentToNewSignUpFragment()
                    OrderVariant.OLD -> AuthDialogDirections.actionSignInFragmentToSignUpFragment()
                    OrderVariant.DEFAULT -> AuthDialogDirections.actionSignInFragmentToSignUpFragment()
                }
                navigate(direction)
            }

            restorePassword.setOnThrottledClickListener {
                navigate(
                    AuthDialogDirections.openPasswordRecoveryDialog(
                        from = "set_result_email_for_password_recovery",
                        email = emailEditText.text.toString()
                    )
                )
            }
            // Only the GO action triggers submission. updateImeOptions sets GO only while both
            // fields are non-blank, so the keyboard cannot submit an incomplete form.
            passwordEditText.editorActions {
                it.actionId == EditorInfo.IME_ACTION_GO
            }.onEach {
                submitSignIn()
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            // Each scroll event recomputes the divider tint from the current vertical offset and
            // night mode, applied to the toolbar divider and toolbar.
            scrollView.scrollEvents().collectInLifecycle(viewLifecycleOwner) {
                updateDividerTint(
                    scrollView.computeVerticalScrollOffset(),
                    isFragmentNightMode(this@SignInFragment),
                    toolbarDivider,
                    listOf(toolbar),
                    requireActivity()
                )
            }
            registerFragmentResults()
        }
    }

    /**
     * progressDialogFragment is the single dialog this screen owns. Repeated renders with progress
     * on do not stack dialogs, and hiding clears the reference so the next show creates a fresh
     * one.
     */
    private fun showLoading(show: Boolean) {
        if (show) {
            // A dialog is created only when none is shown, so hiding dismisses the one on screen.
            if (progressDialogFragment == null) {
                progressDialogFragment = ProgressDialogFragment()
                progressDialogFragment?.show(parentFragmentManager, progressDialogFragment?.tag)
            }
        } else {
            progressDialogFragment?.dismiss()
            progressDialogFragment = null
        }
    }

    private fun registerFragmentResults() {
        setFragmentResultListener("set_result_email_for_password_recovery") { _, bundle ->
            val email =
                bundle.getString("result_key_password_recovery") ?: return@setFragmentResultListener
            viewModel.stateChannel.trySend(SignInViewModel.LoginIntent.RecoverPassword(email))
        }

        setFragmentResultListener("sign_up_successfully_email") { _, bundle ->
            val newEmail = bundle.getString("result_key_sign_up_email")
                ?: return@setFragmentResultListener

            binding.emailEditText.apply {
                setText(newEmail)
                setSelection(newEmail.length)
            }
        }
    }

    private fun formatDescription(uiText: UiText) = uiText.resolve(requireContext())

    private fun handleSideEffect(sideEffect: SignInViewModel.LoginEffect) {
        when (sideEffect) {
            is SignInViewModel.LoginEffect.ShowMessage -> binding.labelText.setText(sideEffect.message)

            is SignInViewModel.LoginEffect.ShowErrors -> {
                // Each error is resolved against the current context and joined with newlines, so
                // two errors show as two lines in one dialog.
                val message = sideEffect.errors.joinToString(separator = "\n") {
                    formatDescription(it)
                }
                CommonErrorDialog.newInstance(getString(R.string.error_title), message)
                    .show(parentFragmentManager, CommonErrorDialog::class.java.simpleName)
            }

            is SignInViewModel.LoginEffect.ShowRecoveryFailure -> {
                // The email from the effect is written back into the field before any navigation.
                binding.emailEditText.setText(sideEffect.email)

                val direction =
                    AuthDialogDirections.showSuccessEmailDialog(sideEffect.message.resolve(requireContext()))

                val currentDestination = findNavController().currentDestination

                // If signUpFragment is already current, the dialog opens at once. Otherwise a
                // listener waits for that destination.
                if (currentDestination != null && currentDestination.id == R.id.signUpFragment) {
                    navigate(direction)
                    return
                }

                // Navigate once the expected destination becomes current
                val listener = object : NavController.OnDestinationChangedListener {
                    override fun onDestinationChanged(
                        controller: NavController,
                        destination: NavDestination,
                        arguments: Bundle?,
                    ) {
                        val targetDestinationId = R.id.signUpFragment
                        if (destination.id == targetDestinationId) {
                            navigate(direction)
                            // The listener removes itself after its first match, so the dialog is
                            // opened at most once per effect.
                            controller.removeOnDestinationChangedListener(this)
                        }
                    }
                }
                findNavController().addOnDestinationChangedListener(listener)
            }

            is SignInViewModel.LoginEffect.ShowRecoverySuccess -> {
                val direction =
                    AuthDialogDirections.openPasswordRecoveryDialog(
                        "set_result_email_for_password_recovery",
                        sideEffect.email,
                        sideEffect.message.resolve(requireContext())
                    )

                val currentDestination = findNavController().currentDestination
                // This effect navigates only when signUpFragment is the current destination. In
                // any other case the effect has no visible result.
                if (currentDestination != null && currentDestination.id == R.id.signUpFragment) {
                    navigate(direction)
                }
            }

            is SignInViewModel.LoginEffect.AttemptsLeft -> binding.labelText.setText(sideEffect.attemptsLeft)

            SignInViewModel.LoginEffect.ShowUserBlocked -> {
                // The blocked-user event is tracked before the dialog is shown, once per effect
                // received.
                analytics.track(AnalyticsEvents.authBlockedError())
                InformationDialog.newInstance(
                    R.string.userBlockedTitle,
                    getString(R.string.userBlockedMessage),
                    R.string.ok
                ).show(parentFragmentManager, InformationDialog::class.java.simpleName)
            }

            SignInViewModel.LoginEffect.ShowVpnError ->
                CommonErrorDialog
                    .newInstance(
                        getString(R.string.error_title),
                        getString(R.string.vpnMessage),
                    )
                    .show(parentFragmentManager, CommonErrorDialog::class.java.simpleName)

            SignInViewModel.LoginEffect.ShowEmailUnconfirmed ->
                CommonErrorDialog
                    .newInstance(
                        getString(R.string.error_title),
                        getString(R.string.emailUnconfirmedMessage),
                    )
                    .show(parentFragmentManager, CommonErrorDialog::class.java.simpleName)

            SignInViewModel.LoginEffect.OnLoginSuccess -> {
                // The result is set before popping, so the screen that opened sign-in can read
                // "sign_in_success" once it is back on top.
                setFragmentResult("sign_in", bundleOf("sign_in_success" to true))
                findNavController().popBackStack()
            }

            is SignInViewModel.LoginEffect.ShowSocialMedia -> showSocialMedia(sideEffect.authSocialMedia)
        }
    }

    /**
     * Runs for every state emission, so each helper must handle being called again with an
     * unchanged value.
     */
    private fun renderState(state: SignInViewModel.State) {
        showLoading(state.progressDialog)
        updateAuthError(state.authError)
        updateMarketingAgreement(state.isAgreedToReceiveMarketingMail)
    }

    private fun showSocialMedia(socialMedia: List<SocialMediaItem>) {
        binding.socialButtons.setSocialButtons(socialMedia, ::onSocialItemClicked)
    }

    private fun onSocialItemClicked(socialMedia: SocialMediaItem) {
        val socialMediaType = socialMedia.type.type
        // The consent is read from the latest view model state at click time and saved to
        // SessionStorage before the social auth screen opens.
        val isMarketingEnabled = viewModel.stateFlow.value.isAgreedToReceiveMarketingMail

        kmpPrefs.isMarketingAgreed = isMarketingEnabled

        navigate(
            AuthDialogDirections
                .startSocialAuth(true, false, socialMedia.loginUrl, socialMediaType)
        )
    }

    private fun updateMarketingAgreement(isAgreedToReceiveMarketingMail: Boolean) {
        binding.advertAgreement.bindAgreementText(
            baseUrl = kmpPrefs.city?.link.orEmpty(),
            isChecked = isAgreedToReceiveMarketingMail,
        ) { isMarketingSelected ->
            viewModel.sendState(SignInViewModel.LoginIntent.SetMarketingConsent(isMarketingSelected))
        }
    }

    private fun updateImeOptions(isFormValid: Boolean) {
        binding.apply {
            if (isFormValid) {
                passwordEditText.imeOptions = EditorInfo.IME_ACTION_GO
            } else {
                passwordEditText.imeOptions = EditorInfo.IME_ACTION_UNSPECIFIED
            }

            // restartInput makes the keyboard pick up the changed imeOptions. Without it, the old
            // action button would stay until the field regained focus.
            getFragmentInputMethodManager(this@SignInFragment).restartInput(passwordEditText)
        }
    }

    private fun validateEmail(): Boolean {
        binding.apply {
            val email = emailEditText.text.toString()
            if (email.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                // A single-space error puts nameLayout into its error state without showing text
                // there; the message appears in labelText instead.
                nameLayout.error = " "
                labelText.setText(ResourceIdsSecondary.emailError)
                labelText.isGone = false
                return false
            } else {
                nameLayout.error = null
                labelText.isGone = true
                return true
            }
        }
    }

    private fun updateAuthError(authError: Boolean) {
        binding.apply {
            // labelText is shown only while authError is set. Both layouts lose focus on every
            // render, whatever the value.
            if (authError) {
                labelText.isGone = false
            } else {
                labelText.isGone = true
            }
            nameLayout.clearFocus()
            emailLayout.clearFocus()
        }
    }

    private fun fillCredentials(login: String, pass: String) {
        binding.apply {
            emailEditText.setText(login)
            passwordEditText.setText(pass)
        }
    }

    private fun setVpnWarningVisible(show: Boolean) {
        binding.vpnWarning.isGone = !show
    }

    /**
     * Only the email format is checked here; the password text is sent as typed. When validation
     * fails, validateEmail has already shown the error and no login intent is sent.
     */
    private fun submitSignIn() {
        if (validateEmail()) {
            viewModel.stateChannel.trySend(
                SignInViewModel.LoginIntent.Login(
                    login = binding.emailEditText.text.toString(),
                    pass = binding.passwordEditText.text.toString()
                )
            )
        }
    }
}
