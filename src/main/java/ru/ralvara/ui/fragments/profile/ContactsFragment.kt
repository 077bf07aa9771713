/*
 * Shows contact information as an HTML page in a WebView, with an error view offering retry when
 * loading fails. Loading is requested from the view model with a Load wish, and the view model's
 * state stream drives rendering. The state carries either an HTML body, which goes into the
 * WebView, or an error, which goes to the error view. Scrolling the page retints the toolbar
 * divider.
 */
package ru.ralvara.ui.fragments.profile

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ui.base.BackHandler
import ui.base.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.di.UiComponent
import app.format.consumeFlow
import javax.inject.Inject
import deeplink.DeepLinkHandler
import app.checkout2.SchemeWebViewClient
import logging.Logger
import preferences.AppPreferences
import ru.ralvara.R
import ru.ralvara.databinding.FragmentContactsBinding
import checkout.ContactInfoStore as ContactsViewModel
import reactivecircus.flowbinding.android.view.scrollChangeEvents as handleScrollState
import app.ralvara.settings.SessionStorage
import app.ui2.collectInLifecycle
import app.ui2.formatHtmlBody
import app.ui2.isFragmentNightMode
import app.ui2.updateDividerTint

class ContactsFragment :
    BaseFragment(R.layout.fragment_contacts),
    BackHandler {

    @Inject lateinit var vmFactory: ViewModelProvider.Factory
    @Inject lateinit var appLinkHandler: DeepLinkHandler
    @Inject lateinit var helper: AppPreferences
    @Inject lateinit var kmpPrefs: SessionStorage

    override val viewModel by viewModels<ContactsViewModel> { vmFactory }
    val binding by viewBinding(FragmentContactsBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent in onCreate rather than onViewCreated, so a view rebuilt from the back stack does
        // not request the data again.
        viewModel.wishes.trySend(ContactsViewModel.ContactInfoWish.Load)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
        // Collection is tied to the view lifecycle, so renderState never touches a destroyed
        // binding.
        viewModel.state.consumeFlow(this)
            .collectInLifecycle(viewLifecycleOwner, ::renderState)
    }

    /**
     * viewModel is first read in onCreate, and its factory is the lateinit vmFactory, so this
     * injection must run before then or that read throws.
     */
    override fun onInitialize() = UiComponent.holder.component.injectContactsFragment(this)

    fun setupWebView(): WebView = with(binding) {
        toolbar.isActivated = true
        webView.apply {
            webViewClient = SchemeWebViewClient(appLinkHandler, viewLifecycleOwner.lifecycleScope)
            settings.javaScriptEnabled = true
            // Update the toolbar divider as the page scrolls
            handleScrollState()
                .collectInLifecycle(viewLifecycleOwner) { scrollState ->
                    updateDividerTint(
                        scrollState.scrollY,
                        isFragmentNightMode,
                        toolbarDivider,
                        listOf(toolbar),
                        requireActivity()
                    )
                }
        }
    }

    fun renderState(state: ContactsViewModel.State) = with(binding) {
        // If both fields are null, both views are hidden and the log branch runs. If both are set,
        // both views show but only the body is loaded.
        webView.isVisible = state.body != null
        errorView.isVisible = state.error != null
        if (state.body != null) {
            // A null city link makes the WebView fall back to about:blank as the base, so relative
            // links in the body do not resolve.
            webView.loadDataWithBaseURL(
                kmpPrefs.city?.link,
                formatHtmlBody(state.body),
                "text/html; charset=utf-8",
                "UTF-8",
                null
            )
        } else if (state.error != null) {
            errorView.setError(state.error) {
                // The retry sends the same Load wish as onCreate.
                viewModel.wishes.trySend(ContactsViewModel.ContactInfoWish.Load)
            }
        } else {
            Logger.log("Must not happen")
        }
    }
}
