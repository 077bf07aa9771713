/*
 * Shows an event's details screen: a title, an organizer card, a buy-tickets button and an HTML
 * description rendered in a WebView. onViewCreated binds the views first, then builds the
 * description: relative href values get the stored city's link as a prefix, the text is wrapped in
 * a themed page template and loaded as base64. Link taps inside the WebView are routed to the deep
 * link handler, an email intent with a clipboard fallback, or an external browser. The buy button
 * either moves on to ticket or sector selection, or returns a fragment result and pops back.
 */
package ru.ralvara.ui.fragments.event

import analytics.Analytics
import deeplink.DeepLinkHandler
import ui.base.BackHandler
import ui.base.BaseFragment
import base.NavigationBarHost
import base.ScreenOptions
import browser.openUrl
import app.deeplink.DeepLinkRequest
import app.di.UiComponent
import app.ui2.collectInLifecycle
import app.ui2.isFragmentNightMode
import app.ui2.navigate as navigateTo
import app.ui2.setDebouncedClickListener as onThrottledClick
import app.ui2.resolveThemeAttribute
import app.ui2.updateDividerTint
import app.flags.PlaybackControl
import logging.Logger
import app.navargs.EventDescriptionFragmentArgs
import preferences.AppPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import ru.ralvara.R
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.databinding.FragmentEventGalleryBinding
import reactivecircus.flowbinding.android.view.scrollChangeEvents as scrollEvents
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import app.ralvara.settings.SessionStorage
import checkout.ProfileDetailsViewModel
import app.analytics4.ScreenOpenEvents
import app.format.CommonUtils.colorToHex
import app.format.lazyNone
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import by.kirich1409.viewbindingdelegate.viewBinding
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.Patterns
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import java.util.regex.Pattern
import javax.inject.Inject

class EventDescriptionFragment : BaseFragment(R.layout.fragment_event_gallery), BackHandler, NavigationBarHost {
    override val isNeedToCheckSelectedTab: Boolean = true

    override var isBottomNavVisible: Boolean = false

    override var screenOptions: ScreenOptions? = null

    @Inject
    lateinit var applinkHandler: DeepLinkHandler

    @Inject
    lateinit var extraHelper: AppPreferences

    @Inject
    lateinit var kmpPrefs: SessionStorage

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var storageVmFactory: ViewModelProvider.Factory

    /**
     * Scoped to navBackStackEntry rather than this fragment, so the instance that receives details
     * lives as long as that graph entry, not this screen.
     */
    private val eventViewModel: ProfileDetailsViewModel by viewModels(
        ownerProducer = { navBackStackEntry },
        extrasProducer = { navBackStackEntry.defaultViewModelCreationExtras },
        factoryProducer = { storageVmFactory },
    )

    private val binding: FragmentEventGalleryBinding by viewBinding(FragmentEventGalleryBinding::bind)
    private val args: EventDescriptionFragmentArgs by navArgs()
    /**
     * Resolved on first use, which is only the clipboard fallback toast, so it needs an attached
     * context at that moment.
     */
    private val emptyText: CharSequence by lazyNone {
        requireContext().getText(R.string.empty_tag_text)
    }

    @Inject
    lateinit var remoteConfig: RemoteConfig

    @Inject
    lateinit var configPrefs: PlaybackControl

    @Inject
    lateinit var json: Json

    // Falls back to the second graph when the first one is not on the back stack
    val navBackStackEntry
        get() = try {
            // getBackStackEntry throws when the graph is not on the back stack, so any exception
            // falls through to the graph this screen is in (its tab's). Both eventViewModel and
            // the mainGraphId passed on purchase depend on which graph wins.
            findNavController().getBackStackEntry(R.id.event_nav_graph)
        } catch (e: Exception) {
            findNavController().getBackStackEntry(findNavController().graph.id)
        }

    override fun onInitialize() {
        UiComponent.holder.component.injectEventDescriptionFragment(this)
    }

    /**
     * The two theme colors are converted to hex strings and passed, in this order, as format
     * arguments to the page template together with the HTML body.
     */
    private fun loadDescriptionHtml() {
        val textColor = colorToHex(
            requireContext().resolveThemeAttribute(R.attr.colorOnBackground),
        )
        val linkColor = colorToHex(
            requireContext().resolveThemeAttribute(R.attr.linkColor),
        )

        binding.webView.apply {
            // Both overrides return true, so the WebView never navigates by itself and every
            // tapped link goes through openLink.
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?,
                ): Boolean {
                    request?.url?.let { openLink(it) }
                    return true
                }

                // The String overload covers API levels older than 24, where the
                // WebResourceRequest overload is not called.
                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?,
                ): Boolean {
                    url?.let { openLink(Uri.parse(it)) }
                    return true
                }

                override fun onPageFinished(view: WebView, url: String?) {
                    super.onPageFinished(view, url)
                    // Fades the WebView to full opacity once the page has finished loading.
                    view.animate().alpha(1f).start()
                }
            }

            val techDescription = replaceRelativeLinks(args.event.techDescription)
            val description = replaceRelativeLinks(args.event.description)

            // With techDescription "A" and description "B" the body is "A\nB"; an empty
            // techDescription leaves just "B".
            val fullHtml = if (techDescription.isNotEmpty()) {
                "$techDescription${'\n'}$description"
            } else {
                description
            }

            // Base64 is used because loadData with "base64" encoding does not treat characters
            // such as # or % in the HTML as URL escapes.
            val base64Html = Base64.encodeToString(
                requireContext().getString(R.string.html_page_template, textColor, linkColor, fullHtml)
                    .toByteArray(Charsets.UTF_8),
                Base64.NO_PADDING,
            )
            loadData(
                base64Html,
                "text/html; charset=utf-8",
                "base64",
            )
        }
    }

    /**
     * Checks run in order: ticket-site URLs go to the deep link handler first, then email
     * addresses, then everything else to the browser.
     */
    private fun openLink(url: Uri) {
        val stringUrl = url.toString()
        val mailTo by lazyNone {
            if (stringUrl.contains("mailto:")) stringUrl.replace("mailto:", "") else stringUrl
        }
        when {
            stringUrl.contains("tickets.example") -> {
                // Launched in lifecycleScope, so the coroutine is cancelled if the fragment is
                // destroyed.
                lifecycleScope.launch {
                    applinkHandler.handle(url, requireActivity(), DeepLinkRequest.OPEN_FROM_EVENT_DESCRIPTION)
                }
            }

            Patterns.EMAIL_ADDRESS.matcher(mailTo).matches() -> {
                sendEmailOrCopy(requireContext(), mailTo)
            }

            else -> {
                openUrl(requireActivity(), url = stringUrl)
            }
        }
    }

    /**
     * ACTION_SENDTO with bare "mailto:" data limits handlers to email apps, and the address goes
     * in the EXTRA_EMAIL array; if no app can handle it, the address is copied to the clipboard
     * and a toast is shown instead.
     */
    private fun sendEmailOrCopy(context: Context, email: String) {
        try {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
                val emailList = arrayOf(email)
                putExtra(Intent.EXTRA_EMAIL, emailList)
            }
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.warning(e, "Cannot find activity to send email")
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Copied Text", email)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, emptyText, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * True only when the local flag does not disable the global schema, the event has one, and its
     * id is not in the remote config list. For example, config
     * {"events_with_global_schema_disabled":[42]} with event id 42 gives false.
     */
    private fun usesGlobalSchema(event: IxbeRiaDetailsDTO): Boolean {
        // Получаем строку с идентификаторами событий, для которых не нужно использовать глобальную схему
        val disabledEventsString = remoteConfig.getString("events_with_global_schema_disabled")
        val disabledEvents = try {
            // Парсим JSON в список идентификаторов событий
            json.parseToJsonElement(disabledEventsString)
                .jsonObject
                .getValue("events_with_global_schema_disabled")
                .jsonArray
                .mapNotNull { it.jsonPrimitive.longOrNull }
        } catch (e: Exception) {
            // Invalid JSON, a missing key (getValue throws) or a wrong element type all end here,
            // giving an empty list so that no event is excluded by remote config.
            Logger.error(e, "Error parsing disabled events list")
            emptyList<Long>()
        }
        val isGlobalSchemaDisabled = configPrefs.isGlobalSchemaDisabled()
        val hasGlobalScheme = event.hasGlobalScheme
        return !isGlobalSchemaDisabled &&
            hasGlobalScheme &&
            !disabledEvents.contains(event.id.toLong())
    }

    private fun replaceRelativeLinks(value: String): String {
        val pattern = Pattern.compile(ANY_HREF_REGEXP)
        val matcher = pattern.matcher(value)
        val result = StringBuilder()
        var lastEnd = 0
        while (matcher.find()) {
            val oldLink = matcher.group(1)
            val link = oldLink?.let { Uri.parse(it) }
            val newLink = if (link?.host == null && link?.scheme == null) {
                // With no stored city the prefix is empty and the relative link stays as it was.
                val cityDomain = kmpPrefs.getCity()?.link.orEmpty()

                "$cityDomain$oldLink"
            } else {
                oldLink
            }
            if (oldLink != null) {
                result.append(value, lastEnd, matcher.start(1)).append(newLink)
                lastEnd = matcher.end(1)
            }
        }
        // Copies the tail after the last match; with no matches the whole input comes back
        // unchanged.
        result.append(value, lastEnd, value.length)
        return result.toString()
    }

    private fun bindDetails() {

        val eventData = args.event

        binding.titleText.text = eventData.name

        binding.buyTickets.onThrottledClick {
            // Read at click time, so it reflects whichever graph navBackStackEntry resolves to at
            // that moment.
            val mainGraphId = navBackStackEntry.destination.id
            // Goes straight to purchase when all child events are equal or there are none;
            // otherwise it sends a true result under "event_description_request_key" and pops back
            // so the previous screen can handle it.
            if (eventData.isEqualEvents || eventData.events.isEmpty()) {
                if (usesGlobalSchema(eventData)) {
                    // details is set before navigating in both branches, so it is already in the
                    // shared view model when the next destination opens.
                    eventViewModel.details = eventData

                    navigateTo(EventDirections.openEventTicketSelection(eventData, mainGraphId))
                } else {
                    eventViewModel.details = eventData
                    navigateTo(
                        EventDirections.openSectorSelection(
                            mainGraphId,
                            args.openFrom,
                        ),
                    )
                }
            } else {
                // Выбор другого события
                setFragmentResult(
                    "event_description_request_key",
                    bundleOf("result_key" to true),
                )
                findNavController().popBackStack()
            }
        }

        // Only enabled state and label depend on buyBtnEnabled; whether the button shows at all is
        // decided at the end of bindDetails.
        if (args.buyBtnEnabled) {
            binding.buyTickets.isEnabled = true
            binding.buyTickets.text = getString(R.string.buy_tickets_text)
        } else {
            binding.buyTickets.isEnabled = false
            binding.buyTickets.text = getString(R.string.not_available_short_text)
        }

        // Only the first planner is shown; the card's visibility from here is refined below once
        // the planner's fields are known.
        val planner = args.event.eventPlanners.firstOrNull()
        binding.stubBinding.root.isVisible = planner != null

        planner?.let {
            val inn = it.inn
            val showInn = !inn.isNullOrBlank()
            val ogrn = it.ogrn
            val isShowOgrn = !ogrn.isNullOrEmpty()

            // inn "123" and ogrn "456" give "123/456"; a blank inn with ogrn "456" gives "/456";
            // inn "123" with a null ogrn gives "123".
            val titleText = StringBuilder().apply {
                if (showInn) append(it.inn)
                if (isShowOgrn) {
                    append("/")
                    append(it.ogrn)
                }
            }.toString()

            // Hidden only when the title is empty and both inn and address string are non-null and
            // empty; a null inn or null address keeps the card visible.
            val isPlannerCardHidden =
                it.title.isEmpty() && it.inn?.isEmpty() == true && it.addressDTO?.addressString?.isEmpty() == true
            binding.stubBinding.root.isVisible = !isPlannerCardHidden

            binding.stubBinding.nameLabel.isVisible = it.title.isNotEmpty()
            binding.stubBinding.nameDescription.isVisible = it.title.isNotEmpty()
            binding.stubBinding.nameDivider.isVisible = it.title.isNotEmpty()

            binding.stubBinding.innLabel.isVisible = titleText.isNotBlank()
            binding.stubBinding.innDescription.isVisible = titleText.isNotBlank()
            binding.stubBinding.innDivider.isVisible = titleText.isNotBlank()

            // Address rows follow addressDTO being non-null, so they show even when its
            // addressString is empty.
            binding.stubBinding.addressLabel.isVisible = it.addressDTO != null
            binding.stubBinding.addressDescription.isVisible = it.addressDTO != null
            binding.stubBinding.addressDivider.isVisible = it.addressDTO != null

            binding.stubBinding.nameDescription.text = it.title
            binding.stubBinding.innDescription.text = titleText
            binding.stubBinding.addressDescription.text = it.addressDTO?.addressString
        }

        // On every scroll change the current vertical offset drives the divider and toolbar tint;
        // collection is tied to viewLifecycleOwner so it stops with the view.
        binding.scrollView.scrollEvents().collectInLifecycle(viewLifecycleOwner) {
            val scrollY = binding.scrollView.computeVerticalScrollOffset()
            updateDividerTint(
                currentPos = scrollY,
                isStone = isFragmentNightMode(),
                divider = binding.divider,
                views = listOf(binding.toolbar),
                activity = requireActivity(),
            )
        }
        // Runs after the enabled and label setup and hides the button for past events,
        // announcements, or events with no minimum price.
        binding.buyTickets.isVisible = !args.event.isPastEvent &&
            !args.event.announce &&
            args.event.priceRange.min != null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are bound before the HTML is loaded, so the page starts loading only once the rest
        // of the screen is set up.
        bindDetails()
        loadDescriptionHtml()

        // savedInstanceState is null only on first creation, so recreation after a configuration
        // change does not track the screen open again.
        if (savedInstanceState == null) {
            analytics.trackEvent(ScreenOpenEvents.openDescription())
        }
    }

    companion object {
        /**
         * Group 1 captures a double-quoted href value up to the first closing quote; single-quoted
         * or unquoted hrefs are not matched and stay unchanged.
         */
        const val ANY_HREF_REGEXP = "href=\"(.*?)\""
    }
}
