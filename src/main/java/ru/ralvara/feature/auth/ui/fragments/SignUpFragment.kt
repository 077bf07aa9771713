/*
 * Runs the sign-up screen. It gathers email, password, an optional referral code and two agreement
 * checkboxes, and turns user actions into Wish messages sent to SignUpViewModel. State comes back
 * through renderState, which drives the loading dialog, the inline error list and the checkboxes.
 * One-off side effects drive navigation, toasts, error dialogs and the social login buttons.
 * Injection in onInitialize must happen before viewModel is first read, because its factory is a
 * lateinit field that would throw if unset.
 */
package ru.ralvara.feature.auth.ui.fragments

import app.orders.KameleoonSource
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.LifecycleHost
import ui.base.sendWish as sendWishSafe
import by.kirich1409.viewbindingdelegate.viewBinding
import app.auth.inject.AuthInjector
import app.ui.dialog.CommonErrorDialog
import events.AuthScreens
import events.ReferralEvents
import app.ui2.collectInLifecycle
import app.ui2.getFragmentInputMethodManager
import app.ui2.resolveThemeAttribute
import app.ui2.navigate as safeNavigate
import app.ui2.throttledClicks
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ui.widgets.ProgressDialogFragment
import app.feed.items.SocialMediaItem
import preferences.AppPreferences
import reactivecircus.flowbinding.android.widget.textChanges
import res.DialogAttrs
import res.DialogLayouts
import res.DialogStrings
import ru.ralvara.core.ui.views.ReferralCodeInRegistrationView
import ru.ralvara.feature.auth.databinding.FragmentSignUpBinding
import ru.ralvara.feature.auth.ui.viewmodels.SignUpViewModel
import app.ralvara.settings.SessionStorage
import analytics.Analytics
import app.format.consumeFlow as scopedTo

class SignUpFragment :
    BaseFragment(DialogLayouts.signUp),
    BackHandler,
    LifecycleHost {

    val binding by viewBinding(FragmentSignUpBinding::bind)

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var tracker: AppPreferences

    @Inject
    lateinit var kmpPrefs: SessionStorage

    @Inject
    lateinit var kameleoon: KameleoonSource

    override val viewModel: SignUpViewModel by viewModels { vmFactory }

    override fun isEnabled(): Boolean = false

    /**
     * Built on first use with no locking, which is fine only because views call it on the main
     * thread. It opens the referral code screen, whose answer returns through
     * registerReferralResultListener.
     */
    val referralListener by lazy(LazyThreadSafetyMode.NONE) {
        object : ReferralCodeInRegistrationView.Callback {
            override fun onAddRequested() {
                safeNavigate(SignUpFragmentDirections.actionToReferralCode())
            }
        }
    }

    /**
     * Non-null exactly while a loading dialog is on screen, so showLoading can tell whether one
     * already exists.
     */
    private var progressDialog: ProgressDialogFragment? = null

    override fun onInitialize() {
        AuthInjector.injector.injectSignUpFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Flows are bound before the load request, so the ShowSocialMedia effect that follows has
        // a collector attached to this view.
        bindFlows()
        // Sent on every view creation, including recreation, so the social buttons are rebuilt for
        // each new view.
        viewModel.stateChannel.trySend(SignUpViewModel.Wish.LoadSocialAuth)
        // A null bundle means first creation rather than restoration, so the screen log and
        // feature activation happen once per screen, not on rotation.
        if (savedInstanceState == null) {
            analytics.logScreen(AuthScreens.signUp())
            lifecycleScope.launch {
                kameleoon.activateFeature(353207)
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs on every view state restore, including first creation with a null bundle, so click,
        // text and result listeners are attached once per new view.
        setupViews()
    }

    private fun bindFlows() {
        // Both streams are collected against the view lifecycle, so rendering stops when the view
        // is destroyed and resumes with the next one.
        viewModel.stateFlow.scopedTo(viewModel).collectInLifecycle(viewLifecycleOwner, ::renderState)
        viewModel.eventFlow.scopedTo(viewModel).collectInLifecycle(viewLifecycleOwner, ::handleSideEffect)
    }

    private fun setupViews() {
        binding.apply {
            titleText.setText(DialogStrings.signUpTitle)
            referralCode.setCallback(referralListener)

            // Throttling collapses rapid taps into one submit.
            signUpButton.throttledClicks()
                .onEach {
                    // Reads the latest state synchronously, so a checkbox just toggled is seen
                    // even before the next render. A blank referral code is sent as null, not as
                    // an empty string.
                    if (viewModel.stateFlow.value.personalDataAgreed) {
                        viewModel.stateChannel.trySend(
                            SignUpViewModel.Wish.SubmitLogin(
                                emailEditText.text.toString(),
                                passwordEditText.text.toString(),
                                referralCode.getReferralCode().takeIf { it.isNotBlank() },
                            ),
                        )
                    } else {
                        privacyAgreement.shake()
                    }
                }.launchIn(viewLifecycleOwner.lifecycleScope)

            // Any edit clears the field errors that showErrors set, so stale server errors vanish
            // as soon as the user types.
            val emailFlow = emailEditText.textChanges()
                .map { it.isNotBlank() }
                .onEach {
                    emailLayout.error = null
                    passwordLayout.error = null
                }
            // The raw text is kept here so the end icon appears only while the password is
            // non-empty. It is mapped to a boolean only inside the combine below.
            val passwordFlow = passwordEditText.textChanges().onEach {
                passwordLayout.isEndIconVisible = it.isNotBlank()
            }.onEach {
                emailLayout.error = null
                passwordLayout.error = null
            }
            // Emits only after both fields have emitted, then on every change. For example, email
            // "a@b" with an empty password gives false, which disables the button and drops the
            // keyboard's Go action.
            emailFlow.combine(passwordFlow.map { it.isNotBlank() }) { emailValid, passwordValid ->
                emailValid && passwordValid
            }.onEach {
                signUpButton.isEnabled = it
                updateImeOptions(it)
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            // The listener is registered again for each new view, alongside the other listeners
            // set up here.
            registerReferralResultListener()
        }
    }

    /**
     * Called on every render, so the checkboxes always mirror state. Their callbacks send Wish
     * messages, which produce the next render. With no city, the marketing text gets an empty base
     * while the privacy text gets null.
     */
    fun setAgreements(isAgreedToReceiveMarketingMail: Boolean, isAgreedToPrivacyPolicy: Boolean) {
        binding.apply {
            advertAgreement.bindAgreementText(
                baseUrl = kmpPrefs.getCity()?.link.orEmpty(),
                isChecked = isAgreedToReceiveMarketingMail,
                callback = ::onMarketingChanged,
            )

            privacyAgreement.bindAgreement(
                urlBase = kmpPrefs.getCity()?.link,
                isChecked = isAgreedToPrivacyPolicy,
                callback = ::onPrivacyChanged,
            )
        }
    }

    private fun updateImeOptions(valid: Boolean) {
        binding.apply {
            if (valid) {
                passwordEditText.imeOptions = EditorInfo.IME_ACTION_GO
            } else {
                passwordEditText.imeOptions = EditorInfo.IME_NULL
            }
            // The keyboard reads imeOptions only when input starts, so restarting it makes the new
            // action show on a field that already has focus.
            getFragmentInputMethodManager(this@SignUpFragment).restartInput(passwordEditText)
        }
    }

    private fun showSocialMedia(socialMediaList: List<SocialMediaItem>) {
        binding.apply {
            // Each tap builds the login URL from the current referral field. For example, loginUrl
            // L and code ABC give L&ref_code=ABC, and a blank code leaves L unchanged.
            socialButtons.setSocialButtons(socialMediaList) { socialMedia ->
                val url = when {
                    referralCode.getReferralCode().isNotBlank() -> {
                        "${socialMedia.loginUrl}&ref_code=${referralCode.getReferralCode()}"
                    }

                    else -> socialMedia.loginUrl
                }
                val type = socialMedia.type.type
                // Same privacy gate as the sign-up button. The marketing choice is saved to
                // kmpPrefs before leaving, since the social flow continues on another screen.
                if (viewModel.stateFlow.value.personalDataAgreed) {
                    kmpPrefs.setMarketingAgreed(viewModel.stateFlow.value.agreedToMarketing)
                    // The state part is appended after any referral parameter.
                    val submitUrl = "$url&state={“pda”:true}"
                    safeNavigate(
                        SignUpFragmentDirections.actionToSocialAuth(
                            isFromReview = true,
                            isFromCheckout = false,
                            loginUrl = submitUrl,
                            socialMediaType = type,
                        ),
                    )
                } else {
                    privacyAgreement.shake()
                }
            }
            signUpAgreement.setAgreementText(agreementUrl = kmpPrefs.getCity()?.link.orEmpty())
        }
    }

    /**
     * A non-empty list rebuilds the container with one error-coloured TextView per message,
     * clearing old ones first so repeated renders don't stack. An empty list hides the container
     * and clears the field errors.
     */
    private fun showErrors(errorsList: List<String>) {
        binding.apply {
            if (errorsList.isNotEmpty()) {
                contentLayout.removeAllViews()
                contentLayout.visibility = View.VISIBLE
                errorsList.forEach { error ->
                    val tv = TextView(requireContext()).apply {
                        text = error
                        setTextColor(requireContext().resolveThemeAttribute(DialogAttrs.textError))
                    }
                    contentLayout.addView(tv)
                }
                // A single space puts both fields into their error look without repeating the
                // message text beneath them.
                emailLayout.error = " "
                passwordLayout.error = " "
            } else {
                contentLayout.visibility = View.GONE
                emailLayout.error = null
                passwordLayout.error = null
            }
        }
    }

    private fun showLoading(loading: Boolean) {
        // Rendering repeats loading=true on every state emission, so this null check is what keeps
        // dialogs from stacking.
        if (loading) {
            // The first loading=true shows a dialog; later ones reuse it. That dialog is dismissed
            // when loading ends.
            if (progressDialog == null) {
                val dialog = ProgressDialogFragment().also { progressDialog = it }
                dialog.show(childFragmentManager, progressDialog?.tag)
            }
        } else {
            progressDialog?.dismiss()
            // Cleared after dismiss so the next loading phase creates a fresh dialog.
            progressDialog = null
        }
    }

    private fun registerReferralResultListener() {
        // A result missing the code string is ignored. Otherwise the field is filled and the
        // addition is logged.
        setFragmentResultListener("request_key_referral_code") { _, result ->
            val code = result.getString("result_key_referral_code") ?: return@setFragmentResultListener
            binding.referralCode.setReferralCode(code)
            analytics.logEvent(ReferralEvents.codeAdded())
        }
    }

    private fun onMarketingChanged(isChecked: Boolean) {
        viewModel.sendWishSafe(SignUpViewModel.Wish.SetMarketingAgreed(isChecked))
    }

    private fun onPrivacyChanged(isChecked: Boolean) {
        viewModel.sendWishSafe(SignUpViewModel.Wish.SetPersonalDataAgreed(isChecked))
    }

    /**
     * Handles one-off events that are not part of State, so they are not replayed by renderState.
     */
    fun handleSideEffect(event: SignUpViewModel.SideEffect) {
        when (event) {
            is SignUpViewModel.SideEffect.ShowEmailSent -> {
                safeNavigate(SignUpFragmentDirections.actionToEmailSent(email = event.email))
            }

            is SignUpViewModel.SideEffect.NavigateToProfile -> {
                Toast.makeText(requireContext(), DialogStrings.profileOpened, Toast.LENGTH_SHORT).show()
            }

            is SignUpViewModel.SideEffect.NavigateToRegistration -> {
                Toast.makeText(requireContext(), DialogStrings.registrationOpened, Toast.LENGTH_SHORT).show()
            }

            // Closes this screen by popping it from the back stack.
            SignUpViewModel.SideEffect.Dismiss -> findNavController().popBackStack()
            is SignUpViewModel.SideEffect.ShowErrors -> {
                // All messages are joined with a newline into a single dialog, unlike showErrors,
                // which lays them out inline.
                CommonErrorDialog.newInstance(
                    title = getString(DialogStrings.errorTitle),
                    message = event.errors.joinToString("\n"),
                ).show(childFragmentManager, CommonErrorDialog::class.java.simpleName)
            }

            is SignUpViewModel.SideEffect.NavigateToRecovery -> {
                val directions = SignUpFragmentDirections.actionToRecovery()
                val navController = findNavController()
                // Recovery is opened only while a destination with the recovery action is current.
                // Otherwise the listener waits for such a destination, navigates once, then
                // unregisters itself so later destination changes do not navigate again.
                if (navController.currentDestination?.getAction(directions.actionId) != null) {
                    safeNavigate(directions)
                } else {
                    // Navigate once the expected destination becomes current
                    navController.addOnDestinationChangedListener(
                        object : NavController.OnDestinationChangedListener {
                            override fun onDestinationChanged(
                                controller: NavController,
                                destination: NavDestination,
                                arguments: Bundle?,
                            ) {
                                // Checked on every destination change until a matching destination
                                // appears.
                                if (destination.getAction(directions.actionId) != null) {
                                    safeNavigate(directions)
                                    navController.removeOnDestinationChangedListener(this)
                                }
                            }
                        },
                    )
                }
            }

            is SignUpViewModel.SideEffect.ShowSocialMedia -> showSocialMedia(event.authSocialMedia)
        }
    }

    /**
     * Applies the whole state on each emission. Every helper must therefore accept being called
     * again with unchanged values.
     */
    fun renderState(state: SignUpViewModel.State) {
        showLoading(loading = state.loading)
        showErrors(errorsList = state.errors)
        setAgreements(
            isAgreedToReceiveMarketingMail = state.agreedToMarketing,
            isAgreedToPrivacyPolicy = state.personalDataAgreed,
        )
    }
}
