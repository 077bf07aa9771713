/*
 * Shows refund content as HTML in a WebView with JavaScript enabled, with the content loaded
 * through RefundViewModel. A Fetch event is sent once when the fragment is created and again on
 * retry. Each state that is emitted decides whether the WebView or the error view is shown. Page
 * links go through SchemeWebViewClient to the deep-link handler, scoped to the view lifecycle.
 */
package ru.ralvara.ui.fragments.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ui.base.BackHandler
import ui.base.BaseFragment
import databinding.FragmentRefundUnauthBinding
import app.di.UiComponent
import app.ui2.collectInLifecycle
import app.ui2.formatHtmlBody
import app.format.consumeFlow
import javax.inject.Inject
import deeplink.DeepLinkHandler
import app.checkout2.SchemeWebViewClient
import logging.Logger
import preferences.AppPreferences
import ru.ralvara.R
import app.ralvara.settings.SessionStorage
import by.kirich1409.viewbindingdelegate.viewBinding as bindingDelegate
import viewmodels.RefundViewModel

class  RefundUnauthFragment : BaseFragment(R.layout.fragment_refund_unauth), BackHandler {

    @Inject lateinit var appNavigator: AppPreferences
    @Inject lateinit var kmpPrefs: SessionStorage
    @Inject lateinit var vmFactory: ViewModelProvider.Factory
    @Inject lateinit var appLinkHandler: DeepLinkHandler

    override val viewModel: RefundViewModel by viewModels { vmFactory }
    private val binding by bindingDelegate { FragmentRefundUnauthBinding.bind(it.requireView()) }

    override fun onInitialize() {
        // Injection must happen before viewModel is first read, since the viewModels delegate
        // needs vmFactory.
        UiComponent.holder.component.injectRefundUnauthFragment(this@RefundUnauthFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sent in onCreate rather than onViewCreated, so a view recreated from the back stack
        // keeps the loaded state and does not fetch again.
        viewModel.stateChannel.trySend(RefundViewModel.Event.Fetch)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWebView()

        // Collection is tied to viewLifecycleOwner, matching the lifetime of the binding that
        // renderState touches.
        viewModel.stateFlow
            .consumeFlow(this)
            .collectInLifecycle(viewLifecycleOwner, ::renderState)
    }

    private fun setupWebView() {
        with(binding) {
            toolbar.setTitle(R.string.refund_unauthorized_screen_title)
            with(webView) {
                // The client gets the view's lifecycleScope, so coroutines it launches there are
                // cancelled when the view is destroyed.
                webViewClient = SchemeWebViewClient(appLinkHandler, viewLifecycleOwner.lifecycleScope)
                settings.javaScriptEnabled = true
            }
        }
    }

    private fun renderState(state: RefundViewModel.State) {
        with(binding) {
            // Visibility is set from body and error separately, so a state with both shows both
            // views, while the when below renders only the body.
            webView.visibility = if (state.body != null) View.VISIBLE else View.GONE
            errorView.visibility = if (state.error == null) View.GONE else View.VISIBLE
            when {
                state.body != null -> {
                    // A null city link passes a null base URL, which WebView treats as
                    // about:blank, so relative URLs in the body will not resolve.
                    val link = kmpPrefs.city?.link
                    val preparedBody = formatHtmlBody(state.body)

                    webView.loadDataWithBaseURL(
                        link,
                        preparedBody,
                        "text/html; charset=utf-8",
                        "UTF-8",
                        null,
                    )
                }
                state.error != null -> {
                    errorView.showError(state.error, ::onRetryClick)
                }
                else -> {
                    // Reached only for a state with neither body nor error; both views stay hidden
                    // and nothing is loaded.
                    Logger.error("Must not happen")
                }
            }
        }
    }

    /**
     * Retry sends the same Fetch event as onCreate.
     */
    private fun onRetryClick() {
        viewModel.stateChannel.trySend(RefundViewModel.Event.Fetch)
    }
}
