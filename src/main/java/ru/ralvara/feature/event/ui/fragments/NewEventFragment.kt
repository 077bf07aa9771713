/*
 * Hosts a Compose event page and turns the screen's NavAction callbacks into navigation, system
 * intents, dialogs or intents sent to EventPageViewModel's stateChannel. Dependencies are injected
 * in onBeforeAttach, which must happen before the lazy viewModel is first read, because the view
 * model is built from the injected factory keyed by args.type. onViewCreated registers
 * fragment-result listeners and sends the first OpenEvent, and onStart then sends UserChanged,
 * plus Refresh once an event is loaded. A ProfileDetailsViewModel stored on this page's back stack
 * entry carries the chosen event to schedule, sector and ticket-selection destinations, so its
 * details are assigned before each of those navigations. Screenshot detection runs between
 * onResume and onPause, and OpenShareFragment captures the window with PixelCopy, saves it to a
 * Uri and opens the share destination.
 */
package ru.ralvara.feature.event.ui.fragments

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ralvara.core.domain.FilterDTO
import ru.ralvara.core.domain.LoyaltyProgramActionType
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.feature.event.R
import ru.ralvara.feature.showcase.ui.activity.ShowcaseActivity
import ru.ralvara.ui.fragments.event.EventFragmentDirections as OldEventDirections
import ru.ralvara.kmp.domain.media.MediaDTO
import analytics.Analytics
import app.analytics4.AuthAnalytics
import app.analytics4.LoyaltyAnalytics
import analytics2.EventParams
import deeplink.DeepLinkHandler
import app.event.ui2.EventUiInjector
import app.events.EventPageViewModel
import app.di.CartStoreFactoryHolder
import app.deeplink.DeepLinkRequest as DeepLinkSource
import app.reviews.model.ReviewStatus
import app.schedule.NewEventScreen
import app.ui.dialog.ConfirmationDialog
import app.ui.utils.ScreenshotDetector
import app.ui2.navigate as navigateSafe
import app.ui2.saveBitmapToUri
import checkout.ProfileDetailsViewModel
import nav.args.NewEventFragmentArgs
import ui.base.sendState
import ui.compose.base.BaseComposeFragment

class NewEventFragment : BaseComposeFragment() {
    override fun isEnabled(): Boolean = true
    /**
     * Read by isNavigationBarInsetEnabled, so the navigation bar inset follows this flag.
     */
    private var isFullscreen = false

    /**
     * Used only inside the viewModel lazy, where get() yields the factory that builds the page
     * model for args.type.
     */
    @Inject
    lateinit var vmFactory: CartStoreFactoryHolder<EventPageViewModel.Factory>

    /**
     * Supplied to createViewModelLazy below, so ProfileDetailsViewModel is created by this factory
     * inside the back stack entry's store.
     */
    @Inject
    lateinit var storageVmFactory: ViewModelProvider.Factory

    @Inject
    lateinit var applinkHandler: DeepLinkHandler

    @Inject
    lateinit var analytics: Analytics

    /**
     * Created in onCreate; onResume and onPause check isInitialized before calling start or stop.
     */
    private lateinit var screenshotDetector: ScreenshotDetector
    /**
     * Needs vmFactory, which is injected in onBeforeAttach, before first access. The factory
     * ignores modelClass and builds the model for args.type.
     */
    val viewModel: EventPageViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // create runs only when this fragment's ViewModelStore holds no EventPageViewModel yet;
        // later reads, including after the view is recreated, get the stored instance.
        ViewModelProvider(this, object : ViewModelProvider.NewInstanceFactory() {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return vmFactory.get().create(args.type) as T
            }
        })[EventPageViewModel::class.java]
    }

    /**
     * The details model is scoped to this page's back stack entry (as the old page's is to its own),
     * so destinations opened from here read the same instance. getBackStackEntry throws if that
     * destination is not on the back stack.
     */
    private val backStackEntry by lazy { findNavController().getBackStackEntry(R.id.newEventFragment) }
    /**
     * Created on first access, which in this class is always an assignment to details right before
     * a navigation that reads it.
     */
    private val eventViewModel: ProfileDetailsViewModel by createViewModelLazy(
        ProfileDetailsViewModel::class,
        { backStackEntry.viewModelStore },
        { backStackEntry.defaultViewModelCreationExtras },
        { storageVmFactory },
    )

    /**
     * Supplies eventId, slug, type, openFrom and filter for loading, reloading and the arguments
     * passed on to other destinations.
     */
    private val args: NewEventFragmentArgs by navArgs()

    @Composable
    override fun ScreenContent() {
        NewEventScreen(viewModel, ::onNavAction)
    }

    /**
     * Single callback handed to NewEventScreen; each NavAction subtype maps to one branch below.
     */
    fun onNavAction(action: NavAction) {
        when (action) {
            NavAction.GoBack -> findNavController().popBackStack()
            is NavAction.OpenSchedule -> {
                // Assigned before navigating so the schedule destination finds the event in the
                // shared back-stack-scoped model.
                eventViewModel.details = action.event
                navigateSafe(EventFragmentDirections.openSchedule(args.openFrom, args.filter))
            }

            is NavAction.OpenFullscreenPhotoFragment -> {
                // The gallery list is converted to an array because the navigation argument takes
                // an array.
                navigateSafe(
                    EventFragmentDirections.openFullscreenPhoto(
                        action.eventTitle,
                        action.currentPictureIndex,
                        action.galleryItemList.toTypedArray()
                    )
                )
            }

            is NavAction.OpenVenue -> openVenue(action.venueId)
            NavAction.OpenTickets -> {
                openTickets()
            }

            is NavAction.OpenReviews -> {
                navigateSafe(EventFragmentDirections.openReviews(action.activityId))
            }

            NavAction.OpenAuthorization -> {
                // The sign-in outcome comes back through the "sign_in" listener registered in
                // registerResultListeners.
                navigateSafe(OldEventDirections.toSignIn())
            }

            is NavAction.OpenWriteReview -> {
                navigateSafe(
                    EventFragmentDirections.openWriteReview(
                        activityId = action.activityId,
                        activityName = action.eventName,
                        posterUrl = action.posterUrl,
                        domain = action.domain,
                        reviewText = action.reviewText,
                        reviewRating = action.reviewRating
                    )
                )
            }

            is NavAction.OpenGlobalScheme -> openGlobalScheme(action.event)
            is NavAction.OpenSector -> openSector(action.event)
            // Captures the screen instead of navigating directly; navigation to the share
            // destination happens in shareScreenshot after the bitmap is saved.
            NavAction.OpenShareFragment -> scheduleScreenshot()
            is NavAction.ShowShowcase -> {
                // The showcase started here is the activity that shareScreenshot later checks for
                // and closes by broadcast.
                ShowcaseActivity.start(
                    context = requireContext(),
                    bubbleList = action.bubbleList,
                    completeKey = "event_onboarding_completed",
                    skipKey = "skip_event_onboarding",
                    isEvent = true
                )
            }

            is NavAction.OpenEvent -> {
                openEventDetails(action.eventId, action.eventSlug)
            }

            is NavAction.ShareEvent -> shareEvent(action.uri, action.text)
            NavAction.ShowConfirmDialog -> showConfirmDialog()
            is NavAction.ApplyFilter -> applyFilter(action.filter)
            NavAction.RefreshEvents -> {
                // Reloads with the same arguments as the first load.
                viewModel.stateChannel.trySend(
                    EventPageViewModel.Intent2.OpenEvent(
                        eventId = args.eventId,
                        slug = args.slug,
                        type = args.type,
                        openFrom = args.openFrom,
                        utmSource = null,
                        utmMedium = null,
                        utmCampaign = null
                    )
                )
            }

            is NavAction.OpenEventByName -> openVenueFromEvent(action.eventId, action.eventName)
            is NavAction.OpenLink -> {
                // This page is popped first, and the handler runs in the activity's lifecycleScope
                // so the work does not belong to the fragment being removed.
                findNavController().popBackStack()
                requireActivity().lifecycleScope.launch {
                    applinkHandler.handle(
                        Uri.parse(action.link),
                        requireActivity(),
                        DeepLinkSource.OPEN_FROM_LINK
                    )
                }
            }

            NavAction.OpenLoyaltyProgram -> openLoyaltyProgram()
        }
    }

    /**
     * Always opens the linked page as EventType.EVENT with openFrom "event_schedule", whatever
     * this page's own args are.
     */
    fun openEventDetails(eventId: Int, eventSlug: String) {
        val action = EventFragmentDirections.openLinkedEvent(
            slug = eventSlug,
            eventId = eventId,
            type = EventType.EVENT,
            openFrom = "event_schedule"
        )
        navigateSafe(action)
    }

    fun openTickets() {
        // Does nothing until the view model holds a loaded event.
        val event = viewModel.stateFlow.value.event ?: return
        navigateSafe(
            EventFragmentDirections.openEventDescription(
                event = event,
                openFrom = args.openFrom,
                buyBtnEnabled = viewModel.stateFlow.value.buyButtonState.buyBtnEnabled
            )
        )
    }

    override fun onBeforeAttach() {
        // Fills vmFactory, storageVmFactory, applinkHandler and analytics; viewModel must not be
        // read before this runs.
        EventUiInjector.holder.component.injectNewEvent(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each detected screenshot goes through onScreenshotDetected to the view model rather than
        // being shared directly.
        screenshotDetector = ScreenshotDetector(requireActivity()) {
            onScreenshotDetected()
        }
    }

    private fun onScreenshotDetected() {
        viewModel.stateChannel.trySend(EventPageViewModel.Intent2.ShareClick)
    }

    /**
     * Runs from a posted message, so the attach and size checks are repeated here. The bitmap
     * matches the view's size and the rect is the view's bounds in window coordinates, so the copy
     * is 1:1. For example, a 1080x2000 view at window position (0, 120) gives the rect (0, 120,
     * 1080, 2120).
     */
    private fun captureWindowBitmap(view: View) {
        if (!view.isAttachedToWindow || view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val loc = IntArray(2)
        view.getLocationInWindow(loc)
        val rect = Rect(
            loc[0],
            loc[1],
            loc[0] + view.width,
            loc[1] + view.height
        )
        // If the request throws, the bitmap is recycled here; once the request is accepted, the
        // bitmap belongs to the callback and is not recycled in this method.
        runCatching {
            PixelCopy.request(
                requireActivity().window,
                rect,
                bitmap,
                { copyResult ->
                    if (copyResult == PixelCopy.SUCCESS && isAdded && this@NewEventFragment.view != null) {
                        // The callback runs on the main looper handler, so requireContext and
                        // navigation are called on the main thread. They are skipped once the
                        // fragment has lost its view or detached.
                        val uri =
                            saveBitmapToUri(requireContext(), bitmap, "temporary_file.png")
                        // Sharing happens only when saveBitmapToUri returns a Uri; a null result
                        // ends the flow silently.
                        uri?.let {
                            shareScreenshot(it)
                        }
                    }
                },
                Handler(Looper.getMainLooper())
            )
        }.onFailure {
            bitmap.recycle()
        }
    }

    /**
     * Returns without capturing when there is no view, it is detached or zero-sized, or the
     * activity window's decor view is not hardware accelerated.
     */
    private fun scheduleScreenshot() {
        val view = view ?: return
        if (!view.isAttachedToWindow ||
            view.width == 0 ||
            view.height == 0 ||
            !requireActivity().window.decorView.isHardwareAccelerated
        ) return

        // The capture is deferred to a later main-thread message instead of running inside the
        // click handling.
        view.post {
            captureWindowBitmap(view)
        }
    }

    private fun shareScreenshot(bitmap: Uri) {
        // Reads the top activity of the first app task to see whether the showcase overlay is in
        // front.
        val manager = requireContext().getSystemService(ActivityManager::class.java)
        val task = manager?.appTasks?.firstOrNull()
        val component: ComponentName? = task?.taskInfo?.topActivity

        // When the showcase is on top, it is told to finish through a local broadcast, and the
        // close is tracked as a skip of the event onboarding.
        if (component?.className == ShowcaseActivity::class.java.name) {
            LocalBroadcastManager.getInstance(requireContext())
                .sendBroadcast(Intent("finishShowcaseActivityAction"))
            analytics.track(EventParams("skip_event_onboarding"))
        }
        // If no event is loaded, the method ends here, after the showcase broadcast has already
        // been sent.
        val event = viewModel.stateFlow.value.event ?: return
        navigateSafe(
            EventFragmentDirections.openShare(event, bitmap)
        )
    }

    override fun onStart() {
        super.onStart()

        // UserChanged is sent on every start. Refresh is sent only for an already loaded event, so
        // the first start relies on the OpenEvent sent in onViewCreated, which runs before
        // onStart.
        sendState(viewModel, EventPageViewModel.Intent2.UserChanged)
        if (viewModel.stateFlow.value.event != null) {
            viewModel.stateChannel.trySend(EventPageViewModel.Intent2.Refresh)
        }
    }

    override fun onResume() {
        super.onResume()
        if (::screenshotDetector.isInitialized) {
            screenshotDetector.start()
        }
    }

    override fun onPause() {
        super.onPause()
        if (::screenshotDetector.isInitialized) {
            screenshotDetector.stop()
        }
    }

    /**
     * Called from onViewCreated; registering again under the same key replaces the earlier
     * listener, so a recreated view does not stack listeners.
     */
    private fun registerResultListeners() {
        setFragmentResultListener("sign_in") { _, bundle -> onSignInResult(bundle) }
        setFragmentResultListener("write_review_result") { _, bundle ->
            onWriteReviewResult(bundle)
        }
        setFragmentResultListener("event_description_request_key") { _, bundle ->
            onEventDescriptionResult(bundle)
        }
        setFragmentResultListener("switch_to_old_flow") { _, bundle ->
            onSwitchToOldFlowResult(bundle)
        }
    }

    private fun onSignInResult(result: Bundle) {
        // A missing flag reads as false, so only an explicit success triggers UserChanged.
        if (result.getBoolean("sign_in_success", false)) {
            sendState(viewModel, EventPageViewModel.Intent2.UserChanged)
        }
    }

    private fun onWriteReviewResult(result: Bundle) {
        // The status is matched by enum name; a missing or unknown string gives null.
        val status = ReviewStatus.entries.firstOrNull { it.name == result.getString("status") }
        val activityId = result.getInt("activity_id")
        // getInt returns 0 for a missing key, and any value outside 1..5 becomes null. For
        // example, 0 gives null and 4 stays 4.
        val rating = result.getInt("rating")
            .takeIf { it in 1..5 }

        sendState(
            viewModel,
            EventPageViewModel.Intent2.UpdateStatus(activityId, rating, status)
        )
    }

    private fun onEventDescriptionResult(result: Bundle) {
        if (result.getBoolean("result_key")) {
            lifecycleScope.launch {
                // Suspends while the fragment stays resumed; the block itself does no work
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                }
            }
        }
    }

    /**
     * Acts only when result_key is true and an event is loaded.
     */
    private fun onSwitchToOldFlowResult(result: Bundle) {
        if (result.getBoolean("result_key")) {
            val event = viewModel.stateFlow.value.event ?: return

            // The details carry the id of the last bucket when buckets exist. For example, bucket
            // ids [11, 12] give id 12, and an empty list keeps event.id.
            val eventId =
                if (event.eventBuckets.isNotEmpty()) event.eventBuckets.last().id else event.id
            eventViewModel.details = event.copy(id = eventId)
            navigateSafe(
                EventFragmentDirections.openSectorSelection(R.id.newEventFragment, args.openFrom)
            )
        }
    }

    private fun openVenue(venueId: Int) {
        navigateSafe(EventFragmentDirections.openVenue(venueId))
    }

    fun openVenueFromEvent(eventId: Int, eventName: String) {
        navigateSafe(
            EventFragmentDirections.openTicketsPreorder(
                eventId = eventId,
                eventName = eventName
            )
        )
    }

    /**
     * Runs from the confirmation dialog's positive button: tracks the favorites authorization
     * event, then opens sign-in.
     */
    private fun onDialogConfirmed() {
        analytics.track(AuthAnalytics.INSTANCE.authorizationFavoritesEvents())
        navigateSafe(
            OldEventDirections.toSignIn()
        )
    }

    /**
     * Like openSector, this writes the shared details first and passes this page's destination id
     * to the selection screen.
     */
    fun openGlobalScheme(event: IxbeRiaDetailsDTO) {
        eventViewModel.details = event
        navigateSafe(EventFragmentDirections.openNewTicketSelection(R.id.newEventFragment))
    }

    /**
     * The filter is published as a fragment result before navigating, so the search result screen
     * opens with null and false, and the filter travels only through that result.
     */
    fun applyFilter(filter: FilterDTO) {
        openSelection(filter)
        navigateSafe(EventFragmentDirections.openSearchResult(null, false))
    }

    fun openSector(event: IxbeRiaDetailsDTO) {
        eventViewModel.details = event
        navigateSafe(EventFragmentDirections.openSectorSelection(R.id.newEventFragment, args.openFrom))
    }

    /**
     * Publishes the filter under "filter_result_key_from_new_event" in this fragment's result
     * channel.
     */
    fun openSelection(filter: FilterDTO) {
        setFragmentResult(
            "filter_result_key_from_new_event",
            bundleOf("set_result_filter_from_new_event" to filter)
        )
    }

    /**
     * Shown in the child fragment manager and tied to viewLifecycleOwner; the trailing lambda runs
     * on confirm.
     */
    fun showConfirmDialog() {
        ConfirmationDialog.show(
            R.string.month_product_dialog_title_2,
            R.string.month_product_dialog_message_2,
            childFragmentManager,
            viewLifecycleOwner,
            R.string.button_title_go_to_authorization_2,
            R.string.text_button_cancel_2
        ) {
            onDialogConfirmed()
        }
    }

    /**
     * Tracks the loyalty tap before navigating, and passes isEnabled as withBottomBar.
     */
    fun openLoyaltyProgram() {
        analytics.track(
            LoyaltyAnalytics.INSTANCE.tapLoyaltyOnEvent()
        )
        navigateSafe(
            EventFragmentDirections.openLoyaltyProgram(
                from = LoyaltyProgramActionType.FROM_EVENT,
                withBottomBar = isEnabled,
            )
        )
    }

    fun shareEvent(uri: Uri?, text: String) {
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        //если нет фото то делаем просто текст
        if (uri == null) {
            sendIntent.type = "text/plain"
        } else {
            sendIntent.type = "image/*"
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
        }
        // Wrapped in a chooser titled with ev_action_share, so the user picks the target app every
        // time.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.ev_action_share)))
    }

    override fun isNavigationBarInsetEnabled(): Boolean = isFullscreen

    /**
     * Result listeners are registered here, on each view creation, before the load intent is sent.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerResultListeners()
        // Inside with, this is the Boolean "no event loaded". On first creation it sends OpenEvent
        // with the navigation args and null UTM fields; when the view is recreated over a model
        // that already holds an event, it sends Close instead.
        with(viewModel.stateFlow.value.event == null) {
            val channel = viewModel.stateChannel
            if (this) {

                channel.trySend(
                    EventPageViewModel.Intent2.OpenEvent(
                        eventId = args.eventId,
                        slug = args.slug,
                        type = args.type,
                        openFrom = args.openFrom,
                        utmSource = null,
                        utmMedium = null,
                        utmCampaign = null
                    )
                )
            } else channel.trySend(EventPageViewModel.Intent2.Close)
        }
    }

    /**
     * Callback vocabulary from NewEventScreen to onNavAction. Some entries are plain classes or
     * objects rather than data types, so two OpenLink, OpenEventByName or ApplyFilter instances
     * compare by identity, not by their fields.
     */
    sealed interface NavAction {
        data object GoBack : NavAction
        class OpenLink(val link: String) : NavAction
        /**
         * The list is passed unchanged to ShowcaseActivity.start as its bubbleList.
         */
        data class ShowShowcase(val bubbleList: ArrayList<*>) : NavAction
        class OpenEventByName(val eventId: Int, val eventName: String) : NavAction
        data class OpenReviews(val activityId: Int) : NavAction
        data object OpenShareFragment : NavAction
        data class ShareEvent(val uri: Uri?, val text: String) : NavAction
        data class OpenVenue(val venueId: Int) : NavAction
        object RefreshEvents : NavAction
        data class OpenSector(val event: IxbeRiaDetailsDTO) : NavAction
        data class OpenSchedule(val event: IxbeRiaDetailsDTO) : NavAction
        data class OpenWriteReview(
            val activityId: Int,
            val eventName: String,
            val posterUrl: String,
            val domain: String?,
            val reviewText: String?,
            val reviewRating: Int
        ) : NavAction

        data class OpenEvent(val eventId: Int, val eventSlug: String) : NavAction

        object OpenTickets : NavAction
        data class OpenFullscreenPhotoFragment(
            val eventTitle: String,
            val currentPictureIndex: Int,
            val galleryItemList: List<MediaDTO>
        ) : NavAction

        object OpenLoyaltyProgram : NavAction
        class ApplyFilter(val filter: FilterDTO) : NavAction
        object ShowConfirmDialog : NavAction
        data class OpenGlobalScheme(val event: IxbeRiaDetailsDTO) : NavAction
        object OpenAuthorization : NavAction
    }

    companion object
}
