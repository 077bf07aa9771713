/*
 * Routes incoming deep-link Uris to in-app screens, an in-app web view, or the external browser.
 * handle classifies a link by scheme, query parameters, path and host, and calls itself again for
 * wrapped or redirecting links. Links on the selected city's domain go to routeUri, which picks a
 * screen from the path segments. When the path alone is not enough, coroutines on appScope query
 * use cases for the event, activity, category or ixbeRia kit and then navigate, and lookup
 * failures open the link in the browser. Every screen is opened by building a pending intent with
 * createRouter and sending it at once, while SessionStorage supplies the city, saved cities and
 * login state.
 */
package router

import activity.ActivityInfoSource
import activity.GetEventInfoByIdUseCase
import activity.GetIxbeRiaUseCase
import android.app.Activity
import android.net.Uri
import android.widget.Toast
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.navigation.NavDeepLinkBuilder
import androidx.navigation.Navigation
import apiresult.Result2
import browser.UrlLauncher
import app.category.GetSearchCategoriesUseCase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import deeplink.DeepLinkHandler
import app.deeplink.DeepLinkRequest
import features.FeatureFlags
import search.mappers.toCoreCategory
import app.format.isOneLinkUri
import app.format.resolveRedirect
import app.format.UiText
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import links.AppLinks
import logging.Logger
import app.mapper.SearchEventTypeMapper
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.search.SelectedCategory
import ru.ralvara.kmp.domain.ixberia.ActivityIxbeRiaDTO
import ru.ralvara.kmp.domain.ixberia.CategoryIxbeRiaDTO
import ru.ralvara.kmp.domain.ixberia.CompilationIxbeRiaDTO
import ru.ralvara.kmp.domain.ixberia.EventIxbeRiaDTO
import ru.ralvara.kmp.domain.ixberia.RedirectIxbeRiaDTO
import ru.ralvara.kmp.domain.ixberia.QualaFenDTO
import app.ralvara.settings.SessionStorage

/**
 * handle returns before the lookups it launches on appScope finish; those coroutines keep the
 * Activity passed in and navigate with it once the result arrives.
 */
class DeepLinkHandlerImpl(
    private val appScope: CoroutineScope,
    private val kmpPrefs: SessionStorage,
    private val getSearchCategoriesUseCase: GetSearchCategoriesUseCase,
    private val getEventInfoByIdUseCase: GetEventInfoByIdUseCase,
    private val getActivityInfoByIdUseCase: ActivityInfoSource,
    private val getIxbeRiaUseCase: GetIxbeRiaUseCase,
) : DeepLinkHandler {

    /**
     * The first matching branch wins, so order decides the outcome: a current-city link whose path
     * contains /recovery/password goes to the browser, never to routeUri. Because the city check
     * runs first, no link at all is handled while no city is selected, not even ticketapp ones.
     */
    override suspend fun handle(
        data: Uri,
        activity: Activity,
        openFrom: DeepLinkRequest,
    ) {
        // если выбор города отсутствует, то не надо обрабатывать диплинк
        val currentCity = kmpPrefs.city ?: return

        when {
            data.scheme == "ticketapp" -> openKnownUri(activity, data)
            // The deep_link_value is parsed as a Uri and handled from the start with the same
            // openFrom, so the wrapped link passes every check again and may itself be wrapped.
            data.getQueryParameter("deep_link_value") != null -> handle(data.getQueryParameter("deep_link_value")!!.toUri(), activity, openFrom)
            // A OneLink address is replaced by its redirect target and handled again; when
            // resolveRedirect returns null the link is dropped without any feedback.
            data.isOneLinkUri -> {
                val redirect = data.resolveRedirect()
                if (redirect != null) {
                    handle(redirect, activity, openFrom)
                }
            }
            data.path?.contains("/recovery/password") == true -> {
                openInBrowser(data, activity)
            }
            // Only the exact domain of the selected city is routed to app screens; links on other
            // saved cities' domains open in the web view screen instead.
            data.host == currentCity.domain -> {
                routeUri(activity, data, openFrom)
            }
            kmpPrefs.savedCities.any { data.host == it.domain } -> {
                openLink(activity, data)
            }
            // toHttpUrlOrNull yields null for anything that is not a parseable http or https URL,
            // which makes the condition false. On a match the link is requested with a GET through
            // OkHttp, traced by FirebasePerfOkHttpClient, with DeepLinkCallback receiving the
            // response; no screen is opened here.
            data.toString().toHttpUrlOrNull()?.let { url ->
                url.host == "api.tickets.example" &&
                    url.encodedPath.startsWith("/api/orders/complete/")
            } == true -> {
                FirebasePerfOkHttpClient.enqueue(
                    OkHttpClient().newCall(
                        Request.Builder()
                            .url(data.toString())
                            .build(),
                    ),
                    DeepLinkCallback(),
                )
            }

            // Any other host containing tickets.example counts as an unsupported city: the toast
            // is shown and the link still opens in the browser.
            data.host?.contains("tickets.example") == true -> {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.city_not_supported_message),
                    Toast.LENGTH_SHORT,
                ).show()
                openInBrowser(data, activity)
            }

            else -> {
                openInBrowser(data, activity)
            }
        }
    }

    /**
     * Keywords are matched with contains on the whole path, so branch order matters:
     * /selection/event/5 takes the selection branch, and a path containing certificates wins over
     * every later keyword. The id is always the second segment, e.g. /event/123 gives pathSegments
     * [event, 123] and eventId 123.
     */
    private fun routeUri(context: Activity, link: Uri, openFrom: DeepLinkRequest) {
        val uri = link.path
        val path = link.pathSegments
        // A current-city link with no path, such as the bare domain, lands on the main page.
        if (uri.isNullOrBlank() || path.isNullOrEmpty()) {
            openHome(context)
            return
        }
        when {
            uri.contains("certificates") ->  openCertificates(context)
            uri.contains("activate") ->  openActivation(context, link)
            // A numeric second segment opens the selection screen directly; otherwise, e.g.
            // /selection/summer, the path is resolved through openIxbeRia.
            uri.contains("selection") -> {
                val eventId = link.pathSegments.getOrNull(1)?.toIntOrNull()
                if (eventId != null)  openSelection(context, eventId)
                else openIxbeRia(context, link, openFrom)
            }
            // Here and in the action, orders, story and venue branches a missing or non-numeric id
            // leads to no navigation at all; only the selection branch and the final else fall
            // back to openIxbeRia.
            uri.contains("event") -> {
                val eventId = link.pathSegments.getOrNull(1)?.toIntOrNull()
                if (eventId != null)  openEventInfo(context, openFrom, link, eventId)
            }
            uri.contains("action") -> {
                val actionId = link.pathSegments.getOrNull(1)?.toIntOrNull()
                if (actionId != null)  openActionInfo(context, openFrom, link, actionId)
            }
            uri.contains("orders") ->  {
                val orderId = link.pathSegments.getOrNull(1)?.toIntOrNull()
                if (orderId != null)  openOrder(context, orderId)
            }
            uri.contains("story") ->  {
                val storyId = link.pathSegments.getOrNull(1)?.toIntOrNull()
                if (storyId != null) {
                    // substoryId is optional. A missing or non-numeric value is passed on as -1, the
                    // stories screen's "none".
                    val subStoryId = link.getQueryParameter("substoryId")?.toIntOrNull()
                    openStory(context, storyId, subStoryId)
                }
            }
            uri.contains("venue") ->  {
                val venueId = link.pathSegments.getOrNull(1)?.toIntOrNull()

                if (venueId != null)  openVenue(context, venueId)
            }
            else -> openIxbeRia(context, link, openFrom)
        }
    }


    /**
     * Opens the main page of the cities graph; reached for path-less city links and for ticketapp
     * links that match no AppLinks constant.
     */
    private fun openHome(context:Activity) {
        createRouter(context).setGraph(R.navigation.navigation_cities)
            .setDestination(R.id.mainPageFragment)
            .createPendingIntent().send()
        // Called right after send so that the activity switch started by the pending intent uses
        // fade animations; most open methods below repeat this step.
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * when compares the whole Uri with each AppLinks constant by equality, so a link with an extra
     * query parameter matches none of them and falls through to openHome.
     */
    private fun openKnownUri(context:Activity, uri: Uri) {
        when (uri) {
            AppLinks.home -> openHome(context)
            AppLinks.profile -> openSettings(context)
            AppLinks.basket -> openCart(context)
            AppLinks.ticket -> openTickets(context)
            AppLinks.generalTab -> openDefault(context)
            // While isUserLoggedIn is false, these tab links open the cart instead of the
            // tab. openTab checks the same flag again.
            AppLinks.favorites -> if (!kmpPrefs.isUserLoggedIn)  openCart(context) else openTab(context, R.id.favoritesFragment)
            AppLinks.selections -> if (!kmpPrefs.isUserLoggedIn)  openCart(context) else openTab(context, R.id.selectionFragment)
            AppLinks.map -> if (!kmpPrefs.isUserLoggedIn)  openCart(context) else openTab(context, R.id.mapFragment)
            AppLinks.notifications -> if (!kmpPrefs.isUserLoggedIn)  openCart(context) else openTab(context, R.id.profileFragment)
            AppLinks.subscription -> if (!kmpPrefs.isUserLoggedIn)  openCart(context) else openTab(context, R.id.subscriptionFragment)
            AppLinks.personalSelections -> if (!kmpPrefs.isUserLoggedIn)  openCart(context) else openTab(context, R.id.personalSelectionsFragment)
            AppLinks.search -> if (!kmpPrefs.isUserLoggedIn) openCart(context)  else openTab(context, R.id.searchFragment)
            AppLinks.certificates -> if (!kmpPrefs.isUserLoggedIn) openCart(context)  else openTab(context, R.id.giftCertificatesFragment)
            else -> openHome(context)
        }
    }

    /**
     * The numeric id reaches ordersHistoryFragment as its orderId argument.
     */
    private fun openOrder(context:Activity, orderId: Int) {
        createRouter(context).setGraph(R.navigation.navigation_account).setDestination(R.id.ordersHistoryFragment)
            .setArguments(bundleOf("orderId" to orderId)).createPendingIntent().send()
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * The destination depends on login state: orderDetailOldFragment when logged in,
     * orderInfoFragment otherwise. No fade transition is set here.
     */
    private fun openDefault(context:Activity) {
        createRouter(context).setGraph(R.navigation.profileGraph)
            .setDestination(if (kmpPrefs.isUserLoggedIn) R.id.orderDetailOldFragment else R.id.orderInfoFragment)
            .createPendingIntent().send()
    }

    private fun openSettings(context:Activity) {
        createRouter(context).setGraph(R.navigation.profileGraph)
            .setDestination(R.id.settingsFragment)
            .createPendingIntent().send()
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * When the key query parameter is absent, activationCode is put into the bundle as null.
     */
    private fun openActivation(context:Activity, uri: Uri) {
        val activationCode = uri.getQueryParameter("key")
        createRouter(context).setGraph(R.navigation.navigation_account)
            .setDestination(R.id.profileFragment)
            .setArguments(bundleOf("activationCode" to activationCode))
            .createPendingIntent().send()
    }

    private fun openCart(context:Activity) {
        createRouter(context).setGraph(R.navigation.profileGraph)
            .setDestination(R.id.orderInfoFragment)
            .createPendingIntent().send()
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    private fun openTickets(context:Activity) {
        createRouter(context).setGraph(R.navigation.orderGraph)
            .setDestination(R.id.ordersFragment)
            .createPendingIntent().send()
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    private fun openCertificates(context:Activity) {
        createRouter(context).setGraph(R.navigation.navigation_account)
            .setDestination(R.id.myCertificatesFragment)
            .createPendingIntent().send()
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    private fun openTab(context:Activity, tabId: Int) {
        createRouter(context).setGraph(R.navigation.profileGraph)
            .setDestination(if (kmpPrefs.isUserLoggedIn) tabId else R.id.orderInfoFragment)
            .createPendingIntent().send()
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * title stays null for links routed by numeric id and carries the compilation title when
     * reached through openIxbeRia.
     */
    private fun openSelection(context:Activity, selectionId: Int, title: String? = null) {
        createRouter(context).setGraph(R.navigation.navigation_cities)
            .setDestination(R.id.selectionsFragment)
            .setArguments(
                bundleOf(
                    "selectionId" to selectionId,
                    "selectionTitle" to title,
                ),
            ).createPendingIntent().send()
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    private fun openStory(context:Activity, storyId: Int, subStoryId: Int?) {
        createRouter(context).setGraph(
            R.navigation.navigation_cities,
        ).setDestination(R.id.storiesFragment)
            .setArguments(
                bundleOf(
                    "storyId" to storyId,
                    "subStoryId" to (subStoryId ?: -1),
                ),
            ).createPendingIntent().send()
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    private fun openVenue(context:Activity, venueId: Int) {
        createRouter(context).setGraph(
            R.navigation.navigation_cities,
        ).setDestination(R.id.venueFragment)
            .setArguments(
                bundleOf(
                    "venueId" to venueId,
                ),
            ).createPendingIntent().send()
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * The full link string, not only its path, is handed to webViewFragment, so a saved city's
     * link keeps its own host.
     */
    private fun openLink(context:Activity, uri: Uri) {
        createRouter(context).setGraph(R.navigation.navigation_cities)
            .setDestination(R.id.webViewFragment)
            .setArguments(bundleOf("link" to uri.toString()))
            .createPendingIntent().send()
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * The lookup runs on appScope under a CoroutineExceptionHandler, so an uncaught exception
     * inside the coroutine is passed to the handler, which opens the link in the browser.
     */
    private fun openIxbeRia(context:Activity, uri: Uri, openFrom: DeepLinkRequest) {
        val handler = CoroutineExceptionHandler { _, _ ->
            openInBrowser(uri, context)
        }
        appScope.launch(handler) {
            val requestPath = "${uri.path}"
            // A blank path goes to the main page without any server request.
            if (requestPath.isBlank())  {
                createRouter(context).setGraph(R.navigation.navigation_cities)
                    .setDestination(R.id.mainPageFragment)
                    .createPendingIntent().send()
                return@launch
            }
            // The path and the optional access key are sent to getIxbeRiaUseCase; an unsuccessful
            // result opens the original link in the browser and ends the coroutine.
            val accessKey = accessKeyOf(uri)
            val pgKitRequest = getIxbeRiaUseCase(requestPath, accessKey).let { result ->
                if (!result.isSuccess) {
                    openInBrowser(uri, context)
                    return@launch
                }
                result.requireValue()
            }

            // Only a compilation kit sets this title; it reaches openSelection through
            // dispatchOpen's name parameter.
            var compilationTitle: String? = null
            // Each known kit becomes a pair of EventType and id; e.g. an EventIxbeRiaDTO whose
            // event id is 42 gives (EVENT, 42), and QualaFenDTO maps to VENUE. Any other kit gives
            // (null, null) and ends in the browser below.
            val (type, id) = when (val kit = pgKitRequest.kit) {
                is EventIxbeRiaDTO -> EventType.EVENT to kit.event.id
                is ActivityIxbeRiaDTO -> EventType.ACTION to kit.activity.id
                is QualaFenDTO -> EventType.VENUE to kit.venue.id
                is CompilationIxbeRiaDTO -> {
                    compilationTitle = kit.title
                    EventType.SELECTION to kit.compilationId
                }
                is CategoryIxbeRiaDTO -> EventType.CATEGORY to kit.id
                is RedirectIxbeRiaDTO -> {
                    // A redirect kit always leaves the app: its url when that is not blank,
                    // otherwise the original link.
                    val finalUri = if (kit.url.isBlank()) uri else kit.url.toUri()
                    openInBrowser(finalUri, context)
                    return@launch
                }

                else -> null to null
            }
            // A null id is passed on as 0.
            if (type == null || type == EventType.UNKNOWN) openInBrowser(uri, context)
            else dispatchOpen(context, uri, type, id ?: 0, compilationTitle, openFrom)
        }
    }

    /**
     * The activity's own nav controller is used when it hosts app_nav_host_container. Without that
     * view findNavController throws IllegalArgumentException, without a controller on it
     * IllegalStateException, and a standalone builder is used instead.
     */
    private fun createRouter(context: Activity) : NavDeepLinkBuilder {
        return try {
            Navigation.findNavController(context, R.id.app_nav_host_container).createDeepLink()
        } catch (e: IllegalStateException) {
            NavDeepLinkBuilder(context)

        } catch (e: IllegalArgumentException) {
            NavDeepLinkBuilder(context)
        }
    }

    /**
     * The screen type, id and slug come from the fetched activity, not from the link; only the
     * access key is read from the link. On failure the error is logged and the link opens in the
     * browser.
     */
    private fun openActionInfo(context:Activity, openFrom: DeepLinkRequest, uri: Uri, id: Int) {
        appScope.launch {
            val result = getActivityInfoByIdUseCase(id)

            if (result is Result2.Success) {
                openEventScreen(
                    context,
                    SearchEventTypeMapper.toEventType(result.value.type),
                    result.value.id,
                    openFrom,
                    result.value.slug,
                    accessKeyOf(uri),
                )
            }

            if (result is Result2.Failure) {
                Logger.d(result.error, "Error getting categories info")
                openInBrowser(uri, context)
            }
        }
    }

    /**
     * Same flow as openActionInfo, but the lookup goes through getEventInfoByIdUseCase.
     */
    private fun openEventInfo(context:Activity, openFrom: DeepLinkRequest, uri: Uri, id: Int) {
        appScope.launch {
            val result = getEventInfoByIdUseCase(id)

            if (result is Result2.Success) {
                openEventScreen(
                    context,
                    SearchEventTypeMapper.toEventType(result.value.type),
                    result.value.id,
                    openFrom,
                    result.value.slug,
                    accessKeyOf(uri),
                )
            }

            if (result is Result2.Failure) {
                Logger.d(result.error, "Error getting categories info")
                openInBrowser(uri, context)
            }
        }
    }

    private fun openCategory(context:Activity, uri: Uri, categoryId: Int) {

        // Loads the full category list on appScope and searches it for categoryId, since the link
        // carries only the id.
        appScope.launch {
            val categories = getSearchCategoriesUseCase()

            if (categories is Result2.Success) {
                val modelCategories = categories.value.map { category ->
                    val domainCategory = toCoreCategory(category)
                    domainCategory
                }

                // Top-level categories are searched first, then all their subcategories flattened
                // into one list; when both contain the id, the top-level match wins.
                val foundCategory = modelCategories.firstOrNull { category ->
                    categoryId == category.id
                }
                val foundSubCategory = modelCategories.flatMap { category ->
                    category.subcategories
                }.firstOrNull { subCategory ->
                    categoryId == subCategory.id
                }

                if (foundCategory != null) {
                    sendSelectedCategory(
                        context,
                        SelectedCategory(
                            categoryId,
                            UiText.PlainText(foundCategory.name), false
                        )
                    )
                } else if (foundSubCategory != null) {
                    sendSelectedCategory(
                        context,
                        SelectedCategory(
                            categoryId,
                            UiText.PlainText(foundSubCategory.name), false
                        )
                    )
                } else {
                    // An id found in neither list opens the link in the browser.
                    openInBrowser(uri, context)
                }
            }

            if (categories is Result2.Failure) {
                Logger.d(categories.error, "Error getting categories info")
                openInBrowser(uri, context)
            }

        }
    }

    /**
     * For EVENT and ACTION the link's path serves as the slug, because no fetched slug exists on
     * this route; SELECTION, VENUE and CATEGORY reuse the id-based openers, and any other type
     * goes to the browser.
     */
    private fun dispatchOpen(context:Activity, uri :Uri, type: EventType, id: Int, name: String?, openFrom: DeepLinkRequest) {
        when (type) {
            EventType.EVENT, EventType.ACTION -> openEventScreen(
                context,
                type,
                id,
                openFrom,
                "${uri.path}",
                accessKey = accessKeyOf(uri),
            )
            EventType.SELECTION -> openSelection(context, id, name)
            EventType.VENUE -> openVenue(context, id)
            EventType.CATEGORY -> openCategory(context, uri, id)
            else -> openInBrowser(uri, context)
        }
    }

    /**
     * The SelectedCategory is bundled for selectionsFragment, the same destination openSelection
     * uses with numeric ids.
     */
    private fun sendSelectedCategory(context:Activity, selectedCategory: SelectedCategory) {
        createRouter(context).setGraph(R.navigation.navigation_cities)
            .setDestination(R.id.selectionsFragment)
            .setArguments(bundleOf("selectedCategory" to selectedCategory))
            .createPendingIntent().send()
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    @Suppress("LongParameterList")
    private fun openEventScreen(
        context:Activity,
        type: EventType,
        eventId: Int,
        openFrom: DeepLinkRequest,
        slug: String,
        accessKey: String?,
    ) {
        // Without a stored city, a fixed default city link is used for trimming the slug.
        val city = kmpPrefs.city?.link ?: "https://msk.tickets.example"
        val cityPath = "${city}/"
        val trimmedSlug = if ("#" in slug) {
            slug.substringBefore("#")
        } else {
            slug
        }

        // The when has no else, so every DeepLinkRequest value needs its own branch; the result is
        // the openFrom string the event screen receives.
        val openFromParam = when (openFrom) {
            DeepLinkRequest.OPEN_FROM_LINK -> "link"
            DeepLinkRequest.OPEN_FROM_PUSH -> "push_notification"
            DeepLinkRequest.OPEN_FROM_EVENT_DESCRIPTION -> "event_description"

            DeepLinkRequest.OPEN_EVENT_FROM_ORDER -> "order"
        }

        createRouter(context).setGraph(R.navigation.navigation_cities)
            .setDestination(
                if (FeatureFlags.get().isNewEventPageEnabled) {
                    R.id.newEventFragment
                } else {
                    R.id.eventFragment
                },
            )
            .setArguments(
                bundleOf(
                    "type" to type,
                    "eventId" to eventId,
                    "openFrom" to openFromParam,
                    "slug" to trimmedSlug.replace(cityPath, ""),
                    "accessKey" to accessKey,
                ),
            ).createPendingIntent().send()

        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Serves as the fallback for failed lookups and unrecognised links, passing the full link
     * string to UrlLauncher together with colorBlack.
     */
    private fun openInBrowser(uri: Uri, context: Activity) {
        UrlLauncher.open(
            context,
            R.color.colorBlack,
            uri.toString(),
        )
    }

    companion object {
        // Accepts both spellings of the access key parameter; blank values count as absent
        private fun accessKeyOf(uri: Uri): String? {
            // runCatching covers getQueryParameter throwing on opaque URIs such as mailto:, which
            // yields null here. access_key is read first and accessKey only when access_key is
            // absent, so ?access_key=&accessKey=abc gives an empty string that takeIf turns into
            // null.
            return runCatching {
                uri.getQueryParameter("access_key")
                    ?: uri.getQueryParameter("accessKey")
            }
                .getOrNull()
                ?.takeIf(String::isNotBlank)
        }
    }
}
