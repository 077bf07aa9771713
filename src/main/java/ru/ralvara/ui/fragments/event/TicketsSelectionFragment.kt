/*
 * Shows a web page for picking seats and sectors in a WebView and turns its navigation requests
 * into app results. On view creation it locks portrait orientation, builds the page address from
 * the navigation arguments with the event's cart tickets marked as booked, and loads it. The
 * nested WebViewClient intercepts every link: "/close" goes back and "/cart" goes to
 * handleTicketsSelection. That method either merges the picked tickets into the cart list, sends
 * analytics and tracking calls and returns the list, or returns only a chosen sector id, and then
 * leaves the screen. Load errors swap the WebView for an error view whose retry reloads the same
 * address.
 */
package ru.ralvara.ui.fragments.event

import analytics.Analytics
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.api.EvroTor
import ui.base.BackHandler
import ui.base.BaseFragment
import checkout.IdleViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import databinding.FragmentTicketSelectionBinding
import app.di.UiComponent
import app.model.dto.fromCartTicket
import app.model.dto.toCartTicket
import app.model.dto.TicketResponseBody
import analytics2.CheckoutEvents.INSTANCE as CartEvents
import analytics2.ECommerceEventFactory
import app.analytics4.CheckoutEvents
import app.obtetec.Obtetec
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import app.navargs.TicketsSelectionFragmentArgs
import app.orders.KameleoonSource
import ru.ralvara.R
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import app.ralvara.settings.SessionStorage
import app.ui2.resolveThemeAttribute as themeColor
import by.kirich1409.viewbindingdelegate.viewBinding

/** Selection of tickets and sectors through web form. */
class TicketsSelectionFragment : BaseFragment(R.layout.webview_screen), BackHandler {

    /**
     * Navigation arguments: title, subtitle, page url, event id and data, sector ids, advert id,
     * semantic url and the current cart tickets.
     */
    private val cartViewModel by navArgs<TicketsSelectionFragmentArgs>()

    private val eventViewModel by viewModels<IdleViewModel>()

    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var settings: SessionStorage
    @Inject
    lateinit var analytics: Analytics
    @Inject
    lateinit var obtetec: Obtetec
    @Inject
    lateinit var trackingService: EvroTor
    @Inject
    lateinit var kameleoon: KameleoonSource

    var isFullscreen: Boolean = false

    override val viewModel get() = eventViewModel

    /**
     * Activity orientation saved in onViewCreated and restored in onDestroy; it is -1 until then.
     */
    private var originalOrientation: Int = -1

    private val binding by viewBinding(FragmentTicketSelectionBinding::bind)

    val hasToolbar: Boolean = true

    /**
     * Created on first use in onViewCreated and kept for the fragment's life.
     */
    private val webClient by lazy(LazyThreadSafetyMode.NONE) {
        WebClient(this)
    }

    override fun onInitialize() {
        UiComponent.holder.component.injectTicketsSelectionFragment(this)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        originalOrientation = requireActivity().requestedOrientation
        // Portrait is forced while the form is shown; the value saved on the line above is what
        // onDestroy puts back.
        requireActivity().requestedOrientation = SCREEN_ORIENTATION_SENSOR_PORTRAIT
        setStatusBarColor(requireActivity().themeColor(R.attr.bg_main))
        // Built once, so the first load and every retry use the same address.
        val url = buildTicketsUrl()
        binding.run {
            titleText.text = cartViewModel.title
            subtitleText.text = cartViewModel.subtitle

            // JavaScript and DOM storage let the web form run; wide viewport with overview mode
            // fits the page to the screen width, and pinch zoom stays on while the zoom buttons
            // are hidden.
            with(webView.settings) {
                javaScriptEnabled = true
                domStorageEnabled = true
                builtInZoomControls = true
                displayZoomControls = false
                loadWithOverviewMode = true
                useWideViewPort = true
            }
            webView.setBackgroundColor(Color.WHITE)
            webView.webViewClient = webClient
            webView.loadUrl(url)
            // The error view is filled now but stays hidden until a load fails.
            errorView.showContent(
                drawableRes = R.drawable.ic_error_section_retro,
                titleRes = R.string.no_connection_title,
                descriptionRes = R.string.no_connection_description
            )
            errorView.setRetryCallback {
                reloadWebView(url)
            }
        }
        Logger.log("webView: ${binding.webView.settings.userAgentString}")
    }

    override fun onDestroy() {
        super.onDestroy()
        requireActivity().requestedOrientation = originalOrientation
    }

    override fun onPause() {
        super.onPause()
        // The WebView is paused and resumed together with the fragment, so its page work stops
        // while the screen is in the background.
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    private fun reloadWebView(url: String) {
        // Blanking the page first keeps the failed content from showing while the real page loads
        // again.
        binding.webView.loadData("", "text/html", "UTF-8")
        binding.errorView.isVisible = false
        binding.webView.isVisible = true
        binding.webView.loadUrl(url)
    }

    /**
     * Called for a "/cart" request. With a "result" query parameter it rebuilds the cart; without
     * one it reports only a sector id.
     */
    private fun handleTicketsSelection(uri: Uri) {
        val result = uri.getQueryParameter("result")
        Logger.log("Result: $result")
        if (result != null) {
            val eventId = cartViewModel.eventId
            val sectorIds = cartViewModel.sectorId
            // The parameter holds a JSON array of tickets, each converted to a cart ticket.
            val tickets = gson
                .fromJson<List<TicketResponseBody>>(
                    result,
                    object : TypeToken<List<TicketResponseBody>>() {}.type
                )
                .map { toCartTicket(it) }
            // Tickets with a zero tariff id are replaced by the matching ticket already in the cart
            val selectedTickets = tickets
                .mapNotNull { dto ->
                    if (dto.priceGroups.firstOrNull()?.tariffId == 0) {
                        // A picked seat with tariff id 0 becomes the cart ticket with the same
                        // event, sector and seat; if the cart has no such ticket, the seat is
                        // dropped from the selection.
                        cartViewModel.tickets.find { oldDto ->
                            oldDto.eventId == dto.eventId && oldDto.sectorId == dto.sectorId && oldDto.seatId == dto.seatId
                        }
                    } else {
                        dto
                    }
                }
            // Cart tickets of this event in the shown sectors, replaced by the selection
            val oldTickets = cartViewModel.tickets.filter { it.eventId == eventId && it.sectorId in sectorIds }
            // Runs in the view's lifecycle scope, so these calls stop if the view is destroyed
            // first.
            viewLifecycleOwner.lifecycleScope.launch {
                selectedTickets.forEach {
                    obtetec.sendTicket(
                        ticket = it,
                        advertId = cartViewModel.advertId,
                        url = cartViewModel.semanticUrl
                    )
                }
                oldTickets.forEach {
                    obtetec.sendPrice(
                        price = it.price,
                        advertId = cartViewModel.advertId,
                        url = cartViewModel.semanticUrl
                    )
                }
            }
            // Example: cart [A in sector 1, B in sector 2, C of another event], sector ids [1],
            // selection [D]: old tickets are [A] and the result is [B, C, D]. With an empty sector
            // id list nothing is removed.
            val totalSelectedTickets = cartViewModel.tickets.toList()
            val newTickets = if (selectedTickets.isNotEmpty()) {
                trackTicketsAdded(selectedTickets)
                totalSelectedTickets - oldTickets.toSet() + selectedTickets
            } else {
                totalSelectedTickets - oldTickets.toSet()
            }
            // Tickets without a price add nothing: prices 1500, null and 2000 give 3500.
            val totalPrice = selectedTickets.mapNotNull { it.price }.sum()
            analytics.send(
                CheckoutEvents.addTicketsToCart(
                    eventId = eventId,
                    eventSlug = cartViewModel.event.slug,
                    quantity = selectedTickets.size,
                    price = totalPrice,
                )
            )
            // Launched in the fragment's scope, not the view's.
            lifecycleScope.launch {
                kameleoon.sendFeatureEvent(350777)
            }
            sendCartAnalytics(cartViewModel.event, totalPrice)
            // The whole merged cart is returned, not only the new tickets.
            setFragmentResult(
                UPDATE_TICKETS_REQUEST_KEY,
                bundleOf(UPDATE_TICKETS_RESULT_KEY to newTickets)
            )
        } else {
            // A missing parameter gives null; a value that is not a number makes toInt throw.
            val sectorId = uri.getQueryParameter("sectorId")?.toInt()
            setFragmentResult(
                TICKETS_SELECTION_REQUEST_KEY,
                bundleOf(RESULT_KEY to sectorId)
            )
        }
        // Reached from both branches, so every "/cart" request closes this screen.
        findNavController().navigateUp()
    }

    private fun trackTicketsAdded(tickets: List<CartTicketDTO>) {
        // One event per ticket: three tickets send three events.
        repeat(tickets.size) { analytics.send(CartEvents.addTicketToCartEvent()) }
    }

    private fun sendCartAnalytics(event: IxbeRiaDetailsDTO?, totalPrice: Double) {
        // Without event details no e-commerce event is sent.
        event ?: return
        analytics.sendEcommerce(
            ECommerceEventFactory.addToCart(
                value = totalPrice,
                event = event,
            )
        )
    }

    /**
     * Booked tickets are limited to this event and, when sector ids are given, to those sectors;
     * an empty sector list keeps every sector of the event.
     */
    private fun buildTicketsUrl(): String {
        val url = cartViewModel.url
        var cartTickets = cartViewModel.tickets
            .toList()
            .filter { it.eventId == cartViewModel.eventId }
            .filter { cartViewModel.sectorId.isEmpty() || it.sectorId in cartViewModel.sectorId }
            .map { fromCartTicket(it) }
        // A ticket with a count above one is repeated once per extra seat
        cartTickets.filter { it.count > 1 }.forEach { t ->
            repeat(t.count - 1) { cartTickets = cartTickets + t }
        }
        // Example: one ticket with count 3 ends up three times in the JSON, the two copies added
        // at the end of the list. With no matching tickets the plain url is loaded.
        return if (cartTickets.isNotEmpty()) {
            "$url?bookedSeats=${gson.toJson(cartTickets)}"
        } else url
    }

    @Suppress("DEPRECATION")
    class WebClient(private val fragment: TicketsSelectionFragment) : WebViewClient() {

        /**
         * Only failures of the page itself show the error view; failed images, scripts and other
         * subresources are ignored.
         */
        @RequiresApi(Build.VERSION_CODES.M)
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (request.isForMainFrame) showErrorView(view)
        }

        /**
         * Returning true keeps the WebView from following any link itself; only the "/close" and
         * "/cart" paths trigger an action, matched by path alone whatever the host.
         */
        @RequiresApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            Logger.log("Request: $request")
            val uri = request.url
            when (uri.path) {
                "/close" -> fragment.findNavController().navigateUp()
                "/cart" -> fragment.handleTicketsSelection(uri)
            }
            return true
        }

        /**
         * Older callback without a request, so any reported error shows the error view.
         */
        override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
            showErrorView(view)
        }

        /**
         * Same routing for the string-based callback; a null url matches neither path.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            Logger.log("Request: $url")
            val uri = url?.let { Uri.parse(it) }
            when (uri?.path) {
                "/close" -> fragment.findNavController().navigateUp()
                "/cart" -> uri?.let { fragment.handleTicketsSelection(it) }
            }
            return true
        }

        /**
         * Acts only while the fragment still has a view, since the error view is reached through
         * its binding.
         */
        private fun showErrorView(view: WebView) {
            view.takeIf { fragment.view != null }?.let { wv ->
                wv.isVisible = false
                fragment.binding.errorView.isVisible = true
            }
        }
    }

    /**
     * Request and result keys for setFragmentResult: one pair carries a sector id, the other the
     * updated ticket list.
     */
    companion object {

        const val TICKETS_SELECTION_REQUEST_KEY = "tickets_selection_request_key"
        const val RESULT_KEY = "result_key"
        const val UPDATE_TICKETS_REQUEST_KEY = "update_tickets_request_key"
        const val UPDATE_TICKETS_RESULT_KEY = "update_tickets_result_key"
    }
}
