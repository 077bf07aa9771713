/*
 * Shows a payment page in a WebView and drives an order-status view model with wishes while the
 * user pays for certificates. The page URL and the order details come from navigation arguments.
 * When the WebView client reports the page has finished, its order id and access code become a
 * LoadOrderWish. The state stream toggles the WebView, the error view and the progress dialog. The
 * effect stream either shows a retry snackbar or tracks analytics and opens the order-success
 * screen. The view model factory is injected in onInitialize, so that must run before the view
 * model is first read. Screen orientation is unlocked in onViewCreated and put back in
 * onDestroyView.
 */
package ru.ralvara.ui.fragments.certificates

import androidx.navigation.fragment.navArgs
import reactivecircus.flowbinding.android.view.scrollChangeEvents
import app.certificates.CertificatePaymentFragmentArgs
import app.analytics4.CertificateEvents
import app.checkout2.PaymentWebViewClient
import app.format.consumeFlow
import app.ui2.updateDividerTint
import app.ui2.collectInLifecycle
import app.ui2.isFragmentNightMode
import app.ui2.navigate
import app.ui2.resolveThemeAttribute as resolveThemeColor
import analytics.Analytics
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import ru.ralvara.R
import ru.ralvara.databinding.FragmentPaymentBinding
import checkout.OrderStatusViewModel as CertificatePaymentViewModel
import checkout.OrderStatusViewModel.OrderStatusEffect as SideEffect
import checkout.OrderStatusViewModel.State
import checkout.OrderStatusViewModel.OrderStatusWish as Wishes
import ui.base.BackHandler
import ui.base.BaseScreenFragment
import ui.base.sendState
import ui.widgets.ProgressDialogFragment
import app.di.UiComponent
import logging.Logger

class CertificatePaymentFragment : BaseScreenFragment(R.layout.fragment_payment), BackHandler {

    /**
     * Navigation arguments carrying the payment URL, order id, access code, certificate list and
     * recipient details.
     */
    private val cartViewModel by navArgs<CertificatePaymentFragmentArgs>()

    private val binding by viewBinding { fragment: Fragment -> FragmentPaymentBinding.bind(fragment.requireView()) }

    private val paymentViewModel by viewModels<CertificatePaymentViewModel>(factoryProducer = { vmFactory })
    /**
     * Holds -1 until onViewCreated stores the activity's requested orientation, which
     * onDestroyView writes back.
     */
    private var savedOrientation: Int = -1
    /**
     * Built on first use in onViewCreated, because it needs the activity. When the page finishes,
     * it marks the payment flow as started and then asks for the order. Null ids stay null through
     * the toInt conversion.
     */
    private val webViewClient by lazy(LazyThreadSafetyMode.NONE) {
        PaymentWebViewClient(requireActivity(),
            onFinishedCallback = { orderId, accessCode ->
                viewModel.sendState(Wishes.PaymentFlowWish(true))
                sendPaymentAction(
                    orderId = orderId?.toInt(),
                    code = accessCode?.toInt()
                )
            },
            onResult = { viewModel.stateChannel.trySend(Wishes.PaymentFlowWish(it)) })
    }

    /**
     * Held so that onDestroyView and navigation can dismiss it, and so that showErrorSnackbar can
     * avoid showing a second one.
     */
    private var snackbar: Snackbar? = null
    /**
     * Cached reference to the shown progress dialog. It is cleared whenever the dialog is
     * dismissed.
     */
    private var progressDialog: ProgressDialogFragment? = null

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory
    @Inject
    lateinit var analytics: Analytics

    override val viewModel: CertificatePaymentViewModel
        get() = paymentViewModel
    val showToolbar: Boolean = true
    var hasPendingPayment: Boolean = false

    override fun onInitialize() {
        UiComponent.holder.component.injectCertificatePaymentFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stores the caller's orientation before unlocking rotation for the payment page.
        savedOrientation = requireActivity().requestedOrientation
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        setStatusBarColorOrDefault(resolveThemeColor(requireActivity(), 2130968976))

        // Init binding
        binding.toolbar.run {
            isActivated = true
            binding.textView.setText(2132018156)
        }

        // Init webview
        binding.webView.run {
            settings.run {
                // The payment page is loaded with JavaScript and DOM storage enabled.
                javaScriptEnabled = true
                domStorageEnabled = true
                Logger.log("Webview user-agent $userAgentString")
            }
            webViewClient = this@CertificatePaymentFragment.webViewClient
            loadUrl(cartViewModel.paymentUrl)
            // Each scroll event passes the vertical offset to updateDividerTint for the toolbar
            // divider. Collection stops with the view lifecycle.
            scrollChangeEvents().collectInLifecycle(viewLifecycleOwner) { state ->
                updateDividerTint(
                    state.scrollY,
                    isFragmentNightMode,
                    binding.toolbarDivider,
                    listOf(binding.toolbar),
                    requireActivity()
                )
            }
        }

        // Observe state and side effects
        observeViewModel()

    }

    override fun onStart() {
        super.onStart()
        // After payment, coming back to the screen first cancels the view model's timer. onResume
        // then runs next and reloads the order.
        if (viewModel.stateFlow.value.afterPayment) {
            viewModel.sendState(Wishes.CancelTimerWish)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the order from the navigation argument ids with afterReturn set, so the view
        // model can tell a return from payment apart from a first load.
        if (viewModel.stateFlow.value.afterPayment) {
            sendPaymentAction(
                orderId = cartViewModel.orderId,
                code = cartViewModel.accessCode,
                afterReturn = true
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // dismiss returns Unit, so also is used only to clear the reference.
        snackbar?.dismiss().also { snackbar = null }
        // Allows state loss because the view can be torn down after the instance state has already
        // been saved.
        progressDialog?.dismissAllowingStateLoss()
        progressDialog = null
        requireActivity().requestedOrientation = savedOrientation
    }

    private fun observeViewModel() {
        viewModel.stateFlow.consumeFlow(viewModel).collectInLifecycle(viewLifecycleOwner) {
            renderState(it)
        }
        viewModel.eventFlow.consumeFlow(viewModel).collectInLifecycle(viewLifecycleOwner) {
            handleSideEffect(it)
        }
    }

    /**
     * With the defaults, both retry paths send LoadOrderWish(null, null, false).
     */
    private fun sendPaymentAction(
        orderId: Int? = null,
        code: Int? = null,
        afterReturn: Boolean = false
    ) {
        viewModel.sendState(
            Wishes.LoadOrderWish(orderId, code, afterReturn)
        )
    }

    private fun handleSideEffect(event: SideEffect) {
        when (event) {
            SideEffect.PaymentDialogEffect -> showErrorSnackbar()
            is SideEffect.FinishEffect -> navigateToPayment()
        }
    }

    /**
     * Clears any retry snackbar, sends analytics and then leaves for the order-success screen.
     */
    private fun navigateToPayment() {
        snackbar?.dismiss()
        snackbar = null

        // The map is only tested for emptiness, so one custom-certificate event is sent when at
        // least one certificate is custom.
        val customCertificatesValue = mutableMapOf<String, Any>()
        cartViewModel.certificates.forEach {
            if (it.isCustom) {
                customCertificatesValue["custom_certificates_value"] = it.nominal
                customCertificatesValue["custom_certificates_quantity"] = it.count
            }
        }

        if (customCertificatesValue.isNotEmpty()) {
            analytics.track(
                CertificateEvents.addCustomCertificate(
                    certMap = cartViewModel.certificates.toList()
                )
            )
        }
        // Sends one addCertificate event per certificate, custom ones included. For example, three
        // certificates with one custom produce three addCertificate events plus one custom event.
        cartViewModel.certificates.toList().forEachIndexed { _, certificate ->
            analytics.track(
                CertificateEvents.addCertificate(
                    value = certificate.nominal, quantity = certificate.count
                )
            )
        }

        val phone = cartViewModel.sendTo
        val email = cartViewModel.recipientEmail
        val senderEmail = cartViewModel.senderEmail
        val data = cartViewModel.totalSum
        val agreeToReceiveEmails = cartViewModel.isAgreedToReceiveMarketingMail

        navigate(
            OpenOrderSuccessful.create(
                totalSum = data,
                isAgreedToReceiveMarketingMail = agreeToReceiveEmails,
                sendTo = phone,
                recipientEmail = email,
                senderEmail = senderEmail
            )
        )
    }

    private fun renderState(state: State) {
        // Each state emission fully redraws the WebView visibility, the error view and the
        // progress dialog.
        binding.webView.isVisible = state.webView

        renderError(state.error)
        renderProgress(state.progressDialog)
    }

    private fun renderProgress(loading: Boolean) {
        // The tag lookup finds a dialog that the fragment manager restored after recreation, so a
        // second copy is not stacked on top.
        if (loading) {
            // A dialog that is already shown or restored is reused; otherwise a new one is shown
            // and stored.
            val existing = progressDialog
                ?: parentFragmentManager.findFragmentByTag("progress_dialog") as? ProgressDialogFragment
            if (existing != null) {
                progressDialog = existing
            } else {
                ProgressDialogFragment().also { progressDialog = it }.show(parentFragmentManager, "progress_dialog")
            }
        } else {
            (progressDialog
                ?: parentFragmentManager.findFragmentByTag("progress_dialog") as? ProgressDialogFragment)?.dismiss()
            progressDialog = null
        }
    }

    private fun renderError(error: Throwable?) {
        // The error view's retry action reloads the order with no ids.
        error?.let {
            binding.errorView.show(error = it) { sendPaymentAction() }
        }
        // A null error hides the error view, so clearing the error in the state removes it.
        binding.errorView.isVisible = error != null
    }

    private fun showErrorSnackbar() {
        // Repeated PaymentDialogEffect events do not stack snackbars while one is shown or queued.
        if (snackbar?.isShownOrQueued == true) return

        // The snackbar is indefinite, so it stays until its retry action is tapped or it is
        // dismissed in navigation or onDestroyView.
        snackbar = Snackbar.make(
            binding.root, getString(2132018155), BaseTransientBottomBar.LENGTH_INDEFINITE
        ).setActionTextColor(resolveThemeColor(requireContext(), 2130968942)).setBackgroundTint(
            resolveThemeColor(
                requireContext(), 2130968954
            )
        ).setTextColor(resolveThemeColor(requireContext(), 2130968977))
            .setAction(getString(2132018154)) {
                sendPaymentAction()
            }
        snackbar?.show()
    }
}
