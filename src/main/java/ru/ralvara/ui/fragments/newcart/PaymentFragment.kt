/*
 * Shows a payment page in a WebView and turns what that page reports into order-status wishes for
 * the view model. It then reacts to the labels the view model emits by opening the success screen,
 * an error dialog or a snackbar, or by popping back. The web view client's callbacks lead either
 * to LoadOrder/ToggleWebView wishes or to a fragment result under "payment" followed by a pop to a
 * destination chosen from the args' `from` value. State drives which of the web view, progress
 * bar, error view and progress dialog are visible. Lifecycle order matters: onViewCreated locks
 * portrait and loads the URL, onPause and onResume react to the afterPayment flag, and
 * onDestroyView restores the orientation and drops any dialogs.
 */
package ru.ralvara.ui.fragments.newcart

import analytics.Analytics
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.nav.args.PaymentError
import app.nav.args.PaymentFragmentArgs
import ui.base.BackHandler
import ui.base.BaseScreenFragment
import ui.base.sendState
import com.google.android.material.snackbar.Snackbar
import app.format.consumeFlow
import app.format.lazyNone
import ru.ralvara.databinding.FragmentPaymentBinding
import app.di.UiComponent
import ui.widgets.ProgressDialogFragment
import app.analytics4.ScreenOpenEvents
import javax.inject.Inject
import javax.inject.Provider
import preferences.AppPreferences
import ru.ralvara.R
import ru.ralvara.kmp.domain.orders.OrderDTO
import app.ui2.collectInLifecycle
import app.ui2.isFragmentNightMode
import app.ui2.navigate as navigateSafe
import app.ui2.resolveThemeAttribute
import app.ui2.updateDividerTint
import by.kirich1409.viewbindingdelegate.viewBinding
import reactivecircus.flowbinding.android.view.scrollChangeEvents
import checkout.OrderStatusStore as PaymentViewModel
import app.checkout2.PaymentWebViewClient

class PaymentFragment : BaseScreenFragment(R.layout.fragment_payment), BackHandler {
    /**
     * Read only inside lazyViewModel, where its factory builds the view model from the nav args'
     * eventId and slug.
     */
    @Inject
    lateinit var viewModelProvider: Provider<PaymentViewModel.OrderStatusStoreFactory>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var settings: AppPreferences

    @Inject
    lateinit var analytics: Analytics

    var isRetained: Boolean = false
    /**
     * Non-null exactly while showProgress has a dialog on screen; showProgress uses it to avoid
     * stacking a second dialog.
     */
    var progressDialog: ProgressDialogFragment? = null
    /**
     * Kept so showSnackbar can skip a duplicate and so navigation away can dismiss it first.
     */
    var snackbar: Snackbar? = null

    /**
     * Built on first access through a factory scoped to this fragment, so the same instance is
     * returned for this fragment's scope and the args are read only once, at creation.
     */
    private val lazyViewModel by lazyNone {
        ViewModelProvider(this, object : ViewModelProvider.NewInstanceFactory() {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return viewModelProvider.get().create(
                    paymentArgsViewModel.eventId,
                    paymentArgsViewModel.slug
                ) as T
            }
        }).get(PaymentViewModel::class.java)
    }

    override val viewModel: PaymentViewModel
        get() = lazyViewModel


    private val paymentArgsViewModel by navArgs<PaymentFragmentArgs>()


    companion object {
        // Result key for cancel, failure, close and NavigateToOrders; the bundle carries an
        // "error" code, or nothing for a plain close.
        private const val PAYMENT_REQUEST_KEY = "payment"
    }

    val showsToolbar: Boolean = true

    /**
     * A back press closes the payment without an error code.
     */
    val backAction: () -> Unit = { onPaymentClosed() }

    /**
     * Bound to the fragment's current view, so it may only be touched between onViewCreated and
     * onDestroyView.
     */
    private val binding: FragmentPaymentBinding by viewBinding { fragment ->
        FragmentPaymentBinding.bind(fragment.requireView())
    }

    /**
     * Built once per fragment instance on first use in onViewCreated; it holds the activity
     * obtained at that moment.
     */
    private val webViewClient: PaymentWebViewClient by lazy(LazyThreadSafetyMode.NONE) {
        createWebViewClient()
    }

    /**
     * Saved in onViewCreated before portrait is forced, then written back in onDestroyView.
     */
    private var originalOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    /**
     * Both collections are tied to viewLifecycleOwner, so they stop when the view is destroyed and
     * restart with a new view.
     */
    private fun observeViewModel() {
        viewModel.stateFlow.consumeFlow(viewModel)
            .collectInLifecycle(viewLifecycleOwner) { state ->
                renderState(state)
            }

        viewModel.eventFlow.consumeFlow(viewModel)
            .collectInLifecycle(viewLifecycleOwner) { event ->
                handleSideEffect(event)
            }
    }

    /**
     * Called when the page finishes with an order id and a code; it keeps the web view shown and
     * asks for the order, parsing both strings as integers.
     */
    private fun onCardSubmitted(orderId: String?, code: String?) {
        viewModel.sendState(PaymentViewModel.OrderStatusWish.ToggleWebView(webViewShown = true))
        dispatchPaymentResult(
            orderId = orderId?.toInt(),
            code = code?.toInt()
        )
    }

    /**
     * The loading flag is passed straight through as webViewShown, sent with trySend on the wishes
     * channel rather than through sendState.
     */
    private fun onLoadingChanged(isLoading: Boolean) {
        viewModel.wishes.trySend(PaymentViewModel.OrderStatusWish.ToggleWebView(isLoading))
    }

    /**
     * Reports a cancel code and pops back to the origin screen; `false` keeps that destination
     * itself on the stack.
     */
    private fun onCancelPayment() {
        setFragmentResult(
            PAYMENT_REQUEST_KEY,
            bundleOf("error" to PaymentError.CANCEL.code)
        )
        findNavController().popBackStack(getReturnDestination(), false)
    }

    /**
     * Same flow as onCancelPayment, but reports the OTHER error code.
     */
    private fun onPaymentFailed(orderId: String) {
        setFragmentResult(
            PAYMENT_REQUEST_KEY,
            bundleOf("error" to PaymentError.OTHER.code)
        )
        findNavController().popBackStack(getReturnDestination(), false)
    }

    private fun onPaymentClosed() {
        setFragmentResult(
            PAYMENT_REQUEST_KEY,
            bundleOf()
        )
        findNavController().popBackStack(getReturnDestination(), false)
    }

    /**
     * Maps the client's four callbacks: finish loads the order, result toggles the web view,
     * processing cancels, not found fails.
     */
    private fun createWebViewClient(): PaymentWebViewClient {
        return PaymentWebViewClient(
            activity = requireActivity(),
            onFinishedCallback = { orderId, code ->
                onCardSubmitted(orderId, code)
            },
            onResult = { isLoading ->
                onLoadingChanged(isLoading)
            },
            onProcessing = {
                onCancelPayment()
            },
            onNotFound = { orderId ->
                onPaymentFailed(orderId)
            }
        )
    }


    /**
     * The error view's retry reloads the order; visibility follows nullness, so a null error hides
     * the view again.
     */
    private fun renderError(error: Throwable?) {
        error?.let {
            binding.errorView.setError(it) {
                retryPayment()
            }
        }
        binding.errorView.isVisible = error != null
    }

    /**
     * Reloads with no order id or code and fromPayment false.
     */
    private fun retryPayment() {
        dispatchPaymentResult()
    }


    /**
     * Idempotent: a second show while a dialog exists is ignored, and a hide with no dialog does
     * nothing.
     */
    private fun showProgress(show: Boolean) {
        if (show) {
            if (progressDialog != null) return
            progressDialog = ProgressDialogFragment()
            progressDialog?.show(childFragmentManager, "progress_dialog")
        } else {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    /**
     * Only a true "payment_success" flag sends Back; a missing key reads as false.
     */
    private fun onSuccessResult(requestKey: String, result: Bundle) {
        val paymentSuccess = result.getBoolean("payment_success")
        if (paymentSuccess) {
            viewModel.sendState(PaymentViewModel.OrderStatusWish.Back)
        }
    }

    /**
     * Any close result sends Back, whatever the bundle holds.
     */
    private fun onCloseResult(requestKey: String, result: Bundle) {
        viewModel.sendState(PaymentViewModel.OrderStatusWish.Back)
    }

    private fun onRepeatResult(requestKey: String, result: Bundle) {
        val paymentRequestRepeat =
            result.getBoolean("payment_request_repeat")
        if (paymentRequestRepeat) {
            retryPayment()
        }
    }

    /**
     * An indefinite snackbar is used, so it stays until its action runs or it is dismissed
     * elsewhere; its action reloads with the nav args' order id and code.
     */
    private fun showSnackbar() {
        if (snackbar?.isShownOrQueued == true) return
        snackbar = Snackbar.make(binding.root, getString(R.string.payment_delaying), Snackbar.LENGTH_INDEFINITE)
            .setBackgroundTint(requireContext().resolveThemeAttribute(R.attr.colorOnBackground))
            .setActionTextColor(requireContext().resolveThemeAttribute(R.attr.colorPrimary))
            .setTextColor(requireContext().resolveThemeAttribute(R.attr.colorOnPrimary))
            .setAction(getString(R.string.to_return)) { onSnackbarRetry(it) }.also {
                it.show()
            }
    }

    private fun onSnackbarRetry(view: View) {
        dispatchPaymentResult(
            orderId = paymentArgsViewModel.orderId,
            code = paymentArgsViewModel.code
        )
    }

    /**
     * dismissAllowingStateLoss is used because the view can be torn down after the state has been
     * saved, when a plain dismiss would not be allowed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        snackbar?.dismiss()
        snackbar = null

        progressDialog?.dismissAllowingStateLoss()
        progressDialog = null

        requireActivity().requestedOrientation = originalOrientation
    }

    /**
     * Runs only on first creation, for a URL that already points at the completion endpoint. For
     * ".../api/orders/complete/123?code=45" the last path segment gives orderId 123 and the query
     * gives code 45.
     */
    private fun handleCompleteUrl() {
        if (paymentArgsViewModel.paymentUrl.contains("api/orders/complete/")) {
            val uri = Uri.parse(paymentArgsViewModel.paymentUrl)
            val orderId = uri.path?.split("/")?.let { it[it.size - 1] }
            val code = uri.getQueryParameter("code")
            viewModel.sendState(PaymentViewModel.OrderStatusWish.ToggleWebView(webViewShown = true))
            dispatchPaymentResult(
                orderId = orderId?.toInt(),
                code = code?.toInt()
            )
        }
    }

    /**
     * When the view model marks the state as afterPayment, resuming sends Stop.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.stateFlow.value.afterPayment) {
            viewModel.sendState(PaymentViewModel.OrderStatusWish.Stop)
        }
    }

    /**
     * Maps the origin in the nav args to the destination every pop in this fragment returns to.
     */
    private fun getReturnDestination(): Int {
        return when (paymentArgsViewModel.from) {
            ToPaymentFrom.MAIN -> R.id.mainPageFragment
            ToPaymentFrom.CART -> R.id.cartComposeFragment
            // The orders list on the back stack: the account tab's, or the one a link (orderGraph) or the cart's
            // removed-tickets dialog (navigation_menu) opened.
            ToPaymentFrom.HISTORY -> listOf(R.id.ordersFragment, R.id.orderHistoryFragment)
                .firstOrNull { runCatching { findNavController().getBackStackEntry(it) }.isSuccess } ?: R.id.ordersHistoryFragment
            ToPaymentFrom.HISTORY_DETAILS -> R.id.ordersHostFragment
        }
    }

    /**
     * On leaving the screen after payment, the order is requested with the args' id and code and
     * fromPayment set, so the view model can tell it apart from a retry.
     */
    override fun onPause() {
        super.onPause()
        if (viewModel.stateFlow.value.afterPayment) {
            dispatchPaymentResult(
                orderId = paymentArgsViewModel.orderId,
                code = paymentArgsViewModel.code,
                fromPayment = true
            )
        }
    }


    /**
     * Defaults give the retry form: no ids and fromPayment false.
     */
    private fun dispatchPaymentResult(orderId: Int? = null, code: Int? = null, fromPayment: Boolean = false) {
        viewModel.sendState(
            PaymentViewModel.OrderStatusWish.LoadOrder(
                orderId = orderId,
                code = code,
                fromPayment = fromPayment
            )
        )
    }

    private fun handleSideEffect(event: PaymentViewModel.OrderStatusLabel) {
        when (event) {
            is PaymentViewModel.OrderStatusLabel.ShowOrder -> {
                // The returned order's customer is overwritten with the phone from the args (empty
                // if absent) and the newsletter choice.
                val newCustomer = event.orderDTO.customer.copy(
                    phoneNumber = paymentArgsViewModel.phone.orEmpty(),
                    subscribeToNews = paymentArgsViewModel.subscribeToNews
                )
                sendOrderResult(
                    event.orderDTO.copy(
                        paymentMethodId = paymentArgsViewModel.paymentMethodId,
                        subscribeToNews = paymentArgsViewModel.subscribeToNews,
                        customer = newCustomer
                    )
                )
            }
            is PaymentViewModel.OrderStatusLabel.PaymentInfo -> {
                // The snackbar is cleared before the dialog opens, so it does not stay over the
                // next screen.
                snackbar?.dismiss()
                snackbar = null
                navigateSafe(
                    OrderDirections.openPaymentErrorDialog(
                        message = "${event.message.ifEmpty { getString(R.string.default_payment_error_message) }}",
                        status = event.status
                    )
                )
            }

            is PaymentViewModel.OrderStatusLabel.NavigateBack -> {
                findNavController().popBackStack(getReturnDestination(), false)
            }

            // Despite the label's name, this only shows the delaying snackbar; it does not
            // navigate.
            PaymentViewModel.OrderStatusLabel.NavigateHome -> {
                showSnackbar()
            }

            // Reported as the OTHER error, the same as onPaymentFailed.
            PaymentViewModel.OrderStatusLabel.NavigateToOrders -> {
                setFragmentResult(
                    PAYMENT_REQUEST_KEY,
                    bundleOf("error" to PaymentError.OTHER.code)
                )
                findNavController().popBackStack(getReturnDestination(), false)
            }
        }
    }

    /**
     * Clears the snackbar, then opens the success screen with the order and the promocode, empty
     * if none.
     */
    private fun sendOrderResult(order: OrderDTO) {
        snackbar?.dismiss()
        snackbar = null
        navigateSafe(
            OrderDirections.openOrderSuccessful(
                order, promocode = paymentArgsViewModel.promocode.orEmpty()
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        // Portrait is forced while the payment page is open; restored in onDestroyView
        originalOrientation = activity.requestedOrientation
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        setStatusBarColorOrDefault(activity.resolveThemeAttribute(R.attr.colorNeutral0))
        // The callback is tied to viewLifecycleOwner, so it is removed with the view and cannot
        // fire for a destroyed one.
        activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    backAction()
                }
            })
        binding.toolbar.isActivated = true
        binding.textView.text = getString(R.string.payment)

        binding.webView.run {
            // The payment page needs JavaScript and DOM storage turned on before the URL loads.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Inside run, `webViewClient` is the WebView's own property; the qualified `this@`
            // selects the fragment's lazily built client.
            webViewClient =
                this@PaymentFragment.webViewClient
            loadUrl(paymentArgsViewModel.paymentUrl)
        }

        // Each scroll updates the toolbar divider tint from scrollY and the fragment's night mode.
        binding.webView.scrollChangeEvents().collectInLifecycle(viewLifecycleOwner) { state ->
            updateDividerTint(
                currentPos = state.scrollY,
                isStone = isFragmentNightMode,
                divider = binding.toolbarDivider,
                views = listOf(binding.toolbar),
                activity = requireActivity()
            )
        }

        // Analytics and the completion-URL check run only on first creation, not after a
        // recreation with saved state.
        if (savedInstanceState == null) {
            analytics.track(
                ScreenOpenEvents.openPayment(
                    orderId = paymentArgsViewModel.orderId,
                    eventId = paymentArgsViewModel.eventId,
                    eventSlug = paymentArgsViewModel.slug,
                    moneySourceId = paymentArgsViewModel.paymentMethodId,
                    moneySourceName = paymentArgsViewModel.paymentMethod
                )
            )
            handleCompleteUrl()
        }

        // Observers and result listeners are registered on every view creation, because they are
        // bound to this view's lifecycle.
        observeViewModel()
        registerResultListeners()
    }

    private fun renderState(state: PaymentViewModel.State) {
        binding.webView.isVisible = state.webView

        // The progress bar is shown only while loading with the web view hidden, so it never
        // covers the page.
        binding.progress.isVisible = !state.webView && state.loading

        renderError(state.error)
        showProgress(state.progressDialog)
    }

    /**
     * Listens for the results of the follow-up screens: success, close and repeat.
     */
    private fun registerResultListeners() {
        setFragmentResultListener("payment_success_request_key", ::onSuccessResult)
        setFragmentResultListener("payment_close_request_key", ::onCloseResult)
        setFragmentResultListener("payment_repeat_request_key", ::onRepeatResult)
    }

    override fun onInitialize() {
        UiComponent.holder.component.injectPaymentFragment(this)
    }
}
