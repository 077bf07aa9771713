package ru.ralvara.feature.auth.ui.fragments

import res.DialogIds
import res.DialogLayouts
import res.DialogStrings
import app.analytics2.AnalyticsEvents
import ru.ralvara.feature.auth.databinding.FragmentSocialAuthBinding
import app.auth.inject.AuthInjector
import ui.socialauth.SocialAuthFragmentArgs
import ru.ralvara.feature.auth.ui.fragments.SocialEmailDirections as SocialAuthFragmentDirections
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import ui.base.BackHandler
import ui.base.BaseFragment
import auth.SocialLoginStore as SocialAuthViewModel
import app.ui.dialog.CommonErrorDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.gson.Gson
import javax.inject.Inject
import preferences.AppPreferences
import analytics.Analytics
import app.ui2.collectInLifecycle
import app.ui2.isFragmentNightMode
import app.ui2.navigate
import app.ui2.updateDividerTint
import ui.widgets.ProgressDialogFragment
import app.format.consumeFlow as bindPreviousState
import by.kirich1409.viewbindingdelegate.viewBinding

class SocialAuthFragment: BaseFragment(DialogLayouts.fragment_social_auth), BackHandler {
    /**
     * Binds from requireView, so it can only be read while the fragment's view exists, between
     * onViewCreated and onDestroyView.
     */
    private val binding by viewBinding { fragment: Fragment -> FragmentSocialAuthBinding.bind(fragment.requireView()) }

    companion object {}

    @Inject lateinit var analytics: Analytics
    lateinit var socialUrl: String
    @Inject lateinit var analyticsFactory: AppPreferences
    @Inject lateinit var gson: Gson
    @Inject lateinit var vmFactory: ViewModelProvider.Factory
    var isFullScreen: Boolean = false
    override fun isEnabled(): Boolean = true

    private val args by navArgs<SocialAuthFragmentArgs>()

    /**
     * Scoped to this fragment and built by vmFactory on first read, so onInitialize must have
     * filled vmFactory before any code touches viewModel.
     */
    override val viewModel: SocialAuthViewModel by viewModels { vmFactory }

    /**
     * Built once on first access and kept for the fragment's life, so a recreated view reuses the
     * same client. The two overloads below apply identical rules, so old and new WebView callback
     * paths behave the same.
     */
    private val webViewClient by lazy(LazyThreadSafetyMode.NONE) {
        object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return when {
                    url.contains("aid://") -> {
                        try {
                            val myIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            requireContext().startActivity(myIntent)
                        } catch (e: ActivityNotFoundException) {
                            // Returning true below still stops the WebView from loading the URL,
                            // even when no app can handle the intent and only this toast appears.
                            Toast.makeText(requireContext(), getString(DialogStrings.no_mail_app), Toast.LENGTH_LONG).show()
                        }
                        true
                    }
                    url.contains("social-callback") -> {
                        // trySend does not suspend, so the wish is queued straight from the
                        // WebView callback. The page itself is not loaded because the branch
                        // returns true.
                        viewModel.wishes.trySend(SocialAuthViewModel.Wish.ResultReceived(
                            result = url,
                            socialName = args.socialName
                        ))
                        true
                    }
                    else -> {
                        // Any other URL falls through to the default handler, which returns false
                        // and lets the WebView load it in place.
                        super.shouldOverrideUrlLoading(view, url)
                    }
                }
            }

            /**
             * This overload gets a WebResourceRequest and turns it into a string, then applies the
             * same substring checks in the same order as the String overload.
             */
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                return when {
                    url.contains("aid://") -> {
                        try {
                            val myIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            requireContext().startActivity(myIntent)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(requireContext(), getString(DialogStrings.no_mail_app), Toast.LENGTH_LONG).show()
                        }
                        true
                    }
                    url.contains("social-callback") -> {
                        viewModel.wishes.trySend(SocialAuthViewModel.Wish.ResultReceived(
                            result = url,
                            socialName = args.socialName
                        ))
                        true
                    }
                    else -> {
                        super.shouldOverrideUrlLoading(view, request)
                    }
                }
            }
        }
    }

    private fun handleSideEffect(event: SocialAuthViewModel.Effect) {
        when(event) {
            SocialAuthViewModel.Effect.Dismiss -> {
                findNavController().popBackStack()
            }

            is SocialAuthViewModel.Effect.ProceedWithEmail -> {
                // Exactly one of three exits runs. If fromSignIn is set, it pops up to and
                // including factorInput. If only fromPremierPassEvent is set, it pops just this
                // screen. Otherwise it tracks registrationSuccess with the email and pops up to
                // and including registration.
                if (args.fromSignIn) {
                    findNavController().popBackStack(DialogIds.factorInput, true)
                } else {
                    if (args.fromPremierPassEvent) {
                        findNavController().popBackStack()
                    } else {
                        analytics.track(AnalyticsEvents.registrationSuccess(event.email))
                        findNavController().popBackStack(DialogIds.registration, true)
                    }
                }
            }

            SocialAuthViewModel.Effect.ShowSocialDialog -> {
                Toast.makeText(requireContext(), getString(DialogStrings.doesnt_social_auth), Toast.LENGTH_LONG).show()
            }

            is SocialAuthViewModel.Effect.ShowErrors -> {
                // Errors are joined one per line, so ["a", "b"] becomes "a\nb". Closing or
                // dismissing the dialog pops this screen.
                val dialog = CommonErrorDialog.newInstance(
                    title = getString(DialogStrings.access_error),
                    message = event.errors.joinToString("\n")
                ).apply {
                    setCloseCallback { this@SocialAuthFragment.findNavController().popBackStack() }
                    setDismissCallback { this@SocialAuthFragment.findNavController().popBackStack() }
                }
                dialog.show(childFragmentManager, CommonErrorDialog::class.java.simpleName)
            }

            SocialAuthViewModel.Effect.OpenRegistration -> {
                val direction = SocialAuthFragmentDirections.openSocialEmailDialog("social_set_result_email_for_sign_up")
                val navController = findNavController()

                // It navigates at once only when socialAuth is the current destination. Otherwise
                // it waits for the listener below.
                if(navController.currentDestination?.id == DialogIds.socialAuth) {
                    navigate(direction)
                    return
                }

                // Navigate once the social auth screen becomes the current destination again
                val navListener = object : NavController.OnDestinationChangedListener {
                    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
                        if(destination.id == DialogIds.socialAuth) {
                            this@SocialAuthFragment.navigate(direction)
                            // The listener removes itself after the first match, so the email
                            // dialog opens only once per OpenRegistration effect.
                            navController.removeOnDestinationChangedListener(this)
                        }
                    }
                }

                navController.addOnDestinationChangedListener(navListener)
                // Removing the listener on ON_DESTROY keeps a pending navigation from running
                // after this fragment is destroyed.
                lifecycle.addObserver(LifecycleEventObserver { _, e ->
                    if (e == Lifecycle.Event.ON_DESTROY) navController.removeOnDestinationChangedListener(navListener)
                })
            }

        }
    }

    private fun observeFlows() {
        // Both flows are collected against viewLifecycleOwner, so collection follows the view's
        // lifetime rather than the fragment's.
        viewModel.stateFlow.bindPreviousState(viewModel).collectInLifecycle(viewLifecycleOwner, ::renderState)
        viewModel.eventFlow.bindPreviousState(viewModel).collectInLifecycle(viewLifecycleOwner, ::handleSideEffect)
    }

    /**
     * Holds the dialog currently on screen, or null when none is shown. showLoading reads it to
     * keep at most one dialog open.
     */
    private var progressDialogFragment: ProgressDialogFragment? = null

    private fun renderState(state: SocialAuthViewModel.State) {
        showLoading(loading = state.progressDialog)
    }

    private fun showLoading(loading: Boolean) {
        // A loading state shows a dialog only if none is held in progressDialogFragment. Hiding
        // acts on that one and does nothing if none was shown.
        if(loading) {
            if (progressDialogFragment != null) return
            val dialog = ProgressDialogFragment()
            progressDialogFragment = dialog
            dialog.show(childFragmentManager, progressDialogFragment?.tag)
        } else {
            progressDialogFragment?.dismiss()
            progressDialogFragment = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = args.loginUrl

        binding.toolbarButton.isActivated = true

        // JavaScript and DOM storage are switched on before the client is attached and the page is
        // loaded. A login page that relies on them would not work without them.
        val viewSettings = binding.webView.settings
        viewSettings.javaScriptEnabled = true
        viewSettings.domStorageEnabled = true
        binding.webView.webViewClient = webViewClient
        binding.webView.loadUrl(url)

        // Each WebView update feeds its progress into updateDividerTint, which recolours the
        // toolbar divider and button for the current night mode.
        binding.webView.webViewFlow().collectInLifecycle(viewLifecycleOwner) {
            updateDividerTint(
                it.progress,
                isFragmentNightMode(),
                binding.toolbarDivider,
                listOf(binding.toolbarButton),
                requireActivity()
            )
        }

        observeFlows()
        registerResultListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // removeAllCookies clears the WebView cookie store for the whole app, not just this page.
        // The null argument means no callback is run when it finishes.
        CookieManager.getInstance().removeAllCookies(null)
    }

    private fun registerResultListeners() {
        setFragmentResultListener(
            "social_set_result_email_for_sign_up"
        ) { _, bundle ->
            if (bundle.getBoolean("result_key_social_cancel")) {
                viewModel.wishes.trySend(SocialAuthViewModel.Wish.BackClicked)
            } else {
                val email = bundle.getString("result_key_social_email") ?: return@setFragmentResultListener
                viewModel.wishes.trySend(SocialAuthViewModel.Wish.EmailEntered(email = email))
            }
        }

        // Any result under this key sends CloseClicked, and its bundle is ignored.
        setFragmentResultListener(
            "social_auth"
        ) { _, _ ->
            viewModel.wishes.trySend(SocialAuthViewModel.Wish.CloseClicked)
        }
    }

    override fun onInitialize() {
        AuthInjector.injector.injectSocialAuthFragment(this)
    }
}
