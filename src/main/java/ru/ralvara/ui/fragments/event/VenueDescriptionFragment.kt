/*
 * Shows a venue's name and HTML description in a themed WebView. onViewCreated hides the WebView,
 * fills a string template with the theme's background and text colours plus the description,
 * base64-encodes the result and loads it. FadeInWebViewClient then fades the view in once the page
 * finishes. The status bar inset of the WebView drives the divider tint for as long as the view
 * lifecycle lasts.
 */
package ru.ralvara.ui.fragments.event

import android.util.Base64
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.LifecycleHost
import databinding.FragmentVenueDescriptionBinding
import app.format.CommonUtils
import by.kirich1409.viewbindingdelegate.viewBinding
import insets.statusBarInsetState
import app.navargs.VenueDescriptionFragmentArgs
import app.ui2.updateDividerTint
import app.ui2.collectInLifecycle
import app.ui2.isFragmentNightMode
import app.ui2.resolveThemeAttribute as resolveThemeDrawable

class VenueDescriptionFragment : BaseFragment(ru.ralvara.R.layout.fragment_venue_description), BackHandler, LifecycleHost {
    /**
     * Starts false, and isEnabled returns it, so back handling follows this flag.
     */
    var isExpanded = false
    private val binding by viewBinding { fragment: Fragment -> FragmentVenueDescriptionBinding.bind(fragment.requireView()) }
    private val args: VenueDescriptionFragmentArgs by navArgs()

    override fun isEnabled(): Boolean = isExpanded

    override fun onInitialize() {}

    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: android.os.Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            toolbar.isActivated = true
            // The WebView stays invisible until FadeInWebViewClient animates it to full opacity.
            webView.alpha = 0f
            titleText.text = args.venueName
            val html = args.venueDescription
            // hex1 is the background colour and hex2 the text colour; they go into the template in
            // that order, before the HTML.
            val hex1 = CommonUtils.colorToHex(requireContext().resolveThemeDrawable(ru.ralvara.R.attr.themeBackgroundPrimary))
            val hex2 = CommonUtils.colorToHex(requireContext().resolveThemeDrawable(ru.ralvara.R.attr.themeTextPrimary))
            val webViewClient = FadeInWebViewClient()
            // The themed HTML page is passed to the WebView as base64 data
            val data = Base64.encodeToString(
                requireContext().getString(ru.ralvara.R.string.whitelabel_template, hex1, hex2, html).toByteArray(),
                Base64.NO_PADDING
            )
            with(webView) {
                this.webViewClient = webViewClient
                // The charset matches toByteArray, which encodes the page as UTF-8 by default.
                loadData(data, "text/html; charset=utf-8", "base64")
            }
            // Updates the divider whenever the status bar inset of the web view changes
            binding.webView.statusBarInsetState.collectInLifecycle(viewLifecycleOwner) {
                updateDividerTint(
                    currentPos = it.topInset,
                    isStone = isFragmentNightMode(),
                    divider = binding.divider,
                    views = listOf(binding.toolbar),
                    activity = requireActivity(),
                )
            }
        }
    }

    class FadeInWebViewClient : WebViewClient() {
        override fun onPageFinished(
            view: WebView,
            url: String?
        ) {
            super.onPageFinished(view, url)
            // The animation starts from the current alpha, which is 0 on the first load, and ends
            // at 1.
            view.animate().alpha(1f).start()
        }
    }
}
