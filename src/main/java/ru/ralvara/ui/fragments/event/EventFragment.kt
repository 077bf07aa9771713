/*
 * Shows one event's details screen. It sends Wish values into EventViewModel's wishes channel,
 * starting with a Load built from the navigation arguments, and redraws the gallery, description,
 * schedule list, favourite icon and ticket sheet from every emitted state. It also reacts to
 * one-shot effects such as onboarding, bitmap sharing and opening a link. Before opening ticket or
 * sector selection, it stores the event in a view model scoped to the eventFragment navigation
 * graph. A screenshot detector, started in onStart and stopped in onStop, copies the window's
 * pixels into a bitmap, saves it to a file and opens a share screen. The binding and gallery
 * adapter belong to one view and are rebuilt in onCreateView and onViewCreated; the binding is
 * cleared in onDestroyView.
 */
package ru.ralvara.ui.fragments.event

import diff.ItemDiffCallback
import analytics.Analytics
import android.widget.Toast
import android.app.ActivityManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.LifecycleHost
import coil.imageLoader
import coil.request.ImageRequest
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import app.flags.PlaybackControl as ConfigPrefs
import databinding.FragmentEventBinding
import ui.decor.DividerDecoration as ScheduleItemDecoration
import deeplink.DeepLinkHandler
import app.ui.delegates.createEventDelegate as eventInfoGalleryDelegate
import app.ui.delegates.createPhotoDelegate as imageGalleryDelegate
import app.ui.delegates.createPreorderDelegate as preorderDelegate
import app.ui.delegates.EventAdapterDelegates.createEventDelegate as scheduleEventDelegate
import app.ui.delegates.createVideoDelegate as videoGalleryDelegate
import app.di.UiComponent
import app.ui.dialog.ConfirmationDialog
import app.analytics4.AuthAnalytics
import app.analytics4.EventAnalytics
import app.analytics4.LoyaltyAnalytics
import app.analytics4.ScreenshotAnalytics
import app.ui.utils.ScreenshotDetector
import app.ui2.collectInLifecycle as collectWithLifecycle
import app.ui2.dpToPx
import app.ui2.formatDateRangeLabel
import app.ui2.resolveThemeAttribute as getColorFromAttr
import app.ui2.navigate as navigateSafe
import app.ui2.saveBitmapToUri as saveBitmapToFile
import features.FeatureFlags
import app.feed.items.IxbeRiaItem as EventInfoGalleryItem
import app.feed.items.PhotoItem as ImageGalleryItem
import app.feed.items.EventNameItem as PreorderItem
import app.feed.items.LinkedEventItem as ScheduleEventItem
import app.feed.items.VideoItem as VideoGalleryItem
import app.feed.items.toGalleryItem
import ru.ralvara.core.domain.event.EventGalleryMappers
import javax.inject.Inject
import javax.inject.Provider
import app.ralvara.settings.SessionStorage as KmpPrefs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import app.deeplink.DeepLinkRequest
import logging.Logger
import listeners.PromoApplyListener
import ru.ralvara.R
import ru.ralvara.core.domain.LoyaltyProgramActionType
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.core.utils.vmFactory
import ru.ralvara.feature.showcase.domain.ShowcaseBubble
import ru.ralvara.feature.showcase.ui.activity.ShowcaseActivity
import ru.ralvara.kmp.domain.media.MediaDTO
import ru.ralvara.kmp.domain.media.MediaObjectDTO
import ru.ralvara.kmp.domain.media.MediaTypeDTO
import app.ralvara.settings.SessionStorage as SessionPrefs
import analytics2.EventParams as CustomEvent
import app.format.htmlToSpanned as toPlainText
import app.format.consumeFlow as withViewModel
import app.navargs.EventFragmentArgs
import checkout.ProfileDetailsViewModel as EventStorageViewModel
import shape.Shape
import checkout.EventDetailsViewModel as EventViewModel

/**
 * Overrides the base class's viewModel, so the base class works against EventViewModel;
 * dependencies are injected in onInitialize.
 */
class EventFragment : BaseFragment(R.layout.event_fragment), BackHandler, LifecycleHost {

    /**
     * Holds a value only between onCreateView and onDestroyView; code reads it through binding,
     * which throws outside that window.
     */
    private var _binding: FragmentEventBinding? = null
    /**
     * Created once per fragment in onCreate, not per view. Its callback first tracks analytics and
     * then calls takeScreenshot.
     */
    private lateinit var screenshotDetector: ScreenshotDetector

    /**
     * The lambda given to the viewModel delegate calls get().create(navArgs.type), so the factory
     * is resolved only when the view model is first built.
     */
    @Inject
    lateinit var vmFactory: Provider<EventViewModel.Factory>

    /**
     * Factory used by navGraphViewModels to build storageViewModel inside the eventFragment graph
     * scope.
     */
    @Inject
    lateinit var storageVmFactory: ViewModelProvider.Factory

    /**
     * Used only by the OpenLink effect, after this screen has been popped.
     */
    @Inject
    lateinit var applinkHandler: DeepLinkHandler

    @Inject
    lateinit var sessionPrefs: SessionPrefs

    /**
     * Read at click or render time for login, marketing consent and the city link; nothing from it
     * is cached in this fragment.
     */
    @Inject
    lateinit var kmpPrefs: KmpPrefs

    /**
     * Parses the remote-config block list in shouldOpenGlobalScheme.
     */
    @Inject
    lateinit var json: Json

    /**
     * Supplies the events_with_global_schema_disabled string that shouldOpenGlobalScheme parses.
     */
    @Inject
    lateinit var remoteConfig: FirebaseRemoteConfig

    /**
     * Its isGlobalSchemaDisabled switch overrides both the event flag and the remote block list.
     */
    @Inject
    lateinit var configPrefs: ConfigPrefs

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var featureFlags: FeatureFlags

    /**
     * Passed to the loyalty program destination, which is always opened with back navigation from
     * here.
     */
    private val hasBackNavigation = true

    /**
     * navArgs.type must be readable when this is first accessed, so the view model cannot be
     * requested before the fragment's arguments are set.
     */
    override val viewModel: EventViewModel by vmFactory {
        vmFactory.get().create(navArgs.type)
    }

    /**
     * Shared with other destinations inside the eventFragment graph. onCheckoutClick and the
     * switch_to_old_flow listener write details here before navigating, so the next screen opens
     * with the event already stored.
     */
    private val storageViewModel: EventStorageViewModel by navGraphViewModels(R.id.eventFragment) {
        storageVmFactory
    }

    private val navArgs: EventFragmentArgs by navArgs()

    /**
     * All pending callbacks and messages on this handler are dropped in onDestroyView, before the
     * binding is cleared.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Created anew in setupViews for each view, so the video delegate follows the current view
     * lifecycle; createGalleryAdapter reads viewLifecycleOwner, which throws before the view exists.
     */
    private lateinit var galleryAdapter: AsyncListDifferDelegationAdapter<Any>
    /**
     * Unlike galleryAdapter, this adapter is kept across views because its delegates capture only
     * method references, not a view lifecycle. NONE removes lazy's locking, so it must be first
     * read from a single thread.
     */
    private val scheduleAdapter by lazy(LazyThreadSafetyMode.NONE) { createScheduleAdapter() }

    /**
     * Stays -1 until an event is rendered; after that it is overwritten with each rendered event's
     * advertId.
     */
    private var advertId: Int = -1

    /**
     * Fails fast with a clear message instead of a bare NullPointerException when used outside the
     * view's lifetime.
     */
    private val binding: FragmentEventBinding
        get() = requireNotNull(_binding) { "Binding must not be null" }

    /**
     * Photo items and the event info card both open the fullscreen gallery, and the info card can
     * also open a venue. ItemDiffCallback decides which rows change when renderEvent replaces
     * items.
     */
    private fun createGalleryAdapter() = AsyncListDifferDelegationAdapter<Any>(
        ItemDiffCallback,
        AdapterDelegatesManager<List<Any>>().apply {
            addDelegate(
                ImageGalleryItem.VIEW_TYPE,
                imageGalleryDelegate(::openFullscreenEventGalleryFragment)
            )
            addDelegate(
                VideoGalleryItem.VIEW_TYPE,
                videoGalleryDelegate(viewLifecycleOwner.lifecycle)
            )
            addDelegate(
                EventInfoGalleryItem.VIEW_TYPE,
                eventInfoGalleryDelegate(::openVenueCallback, ::openFullscreenEventGalleryFragment)
            )
        }
    )

    /**
     * Preorder rows lead to onPreorderClick and linked-event rows to onEventClick; both item types
     * are expected inside state.sectors.
     */
    private fun createScheduleAdapter() = AsyncListDifferDelegationAdapter<Any>(
        ItemDiffCallback,
        AdapterDelegatesManager<List<Any>>().apply {
            addDelegate(PreorderItem.VIEW_TYPE, preorderDelegate(::onPreorderClick))
            addDelegate(ScheduleEventItem.viewType, scheduleEventDelegate(::onEventClick))
        }
    )

    /**
     * Promo-code listener attached to the promocode block in setupViews.
     */
    private val ticketsCallback = object : PromoApplyListener {
        override fun onApply() {
            // State is read before ApplyPromo is sent, so the snackbar appears only when the promo
            // was not applied at the moment of the click.
            if (!viewModel.state.value.isPromoApplied) {
                showAppliedSnackbar()
            }
            // trySend never suspends; if the channel cannot take the wish, it is dropped and not
            // retried.
            viewModel.wishes.trySend(EventViewModel.Wish.ApplyPromo)
        }

        private fun showAppliedSnackbar() {
            // Anchoring to the ticket sheet places the snackbar above it instead of over it.
            val snackbar = Snackbar.make(binding.root, getString(R.string.option_added), Snackbar.LENGTH_SHORT)
                .setAnchorView(binding.ticketsBottomSheet)
            // The background comes from the theme's colorBgInverse attribute, resolved against the
            // current context each time.
            snackbar.view.setBackgroundColor(
                getColorFromAttr(context = requireContext(), resolveAttribute = R.attr.colorBgInverse)
            )
            snackbar.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = requireActivity()
        // The callback reads eventId and slug from the state at the moment the screenshot is
        // detected, so before the first load finishes the slug is null.
        screenshotDetector = ScreenshotDetector(activity, onScreenShot = {
            analytics.track(
                ScreenshotAnalytics.INSTANCE.takeScreenshot(
                    viewModel.state.value.eventId,
                    viewModel.state.value.event?.slug,
                )
            )
            takeScreenshot()
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        _binding = FragmentEventBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupViews must run before observeViewModel, because renderState reads galleryAdapter, a
        // lateinit that setupViews creates, and reading it earlier would throw.
        setupViews()
        observeViewModel()
        setupResultListeners()

        // Copies the delegated property into a local once, so the rest of the method reads the
        // same instance.
        val viewModel = viewModel

        val state = viewModel.state.value
        // When the view is recreated over a view model that already holds an event, the event is
        // not reloaded; only RefreshFavorite is sent.
        if (state.event == null) {
            val args = navArgs
            // promoCode is always null on the first load from this screen.
            viewModel.wishes
                .trySend(
                    EventViewModel.Wish.Load(
                        eventId = args.eventId,
                        slug = args.slug,
                        type = args.type,
                        openFrom = args.openFrom,
                        promoCode = null,
                    )
                )
        } else {
            viewModel.wishes.trySend(EventViewModel.Wish.RefreshFavorite)
        }
    }

    override fun onResume() {
        super.onResume()
        // While the first load is still pending, event is null and nothing is sent. After a view
        // recreation, both onViewCreated and onResume send RefreshFavorite.
        if (viewModel.state.value.event != null) {
            viewModel.wishes.trySend(EventViewModel.Wish.RefreshFavorite)
        }
    }

    override fun onStart() {
        super.onStart()
        screenshotDetector.start()
    }

    override fun onStop() {
        super.onStop()
        screenshotDetector.stop()
        // Passing 0 selects colorBgDefault, so the status bar is reset to the top-of-content
        // colour whatever the current scroll position.
        updateStatusBarColor(0)
    }

    override fun onDestroyView() {
        // Pending handler work is cleared before the binding is nulled, so no queued callback can
        // run against a missing binding.
        mainHandler.removeCallbacksAndMessages(null)
        _binding = null
        super.onDestroyView()
    }

    override fun onInitialize() {
        UiComponent.holder.component.injectEventFragment(this)
    }

    /**
     * Acts only on a non-null error. A null error hides nothing here; renderState hides the error
     * view once loading has ended.
     */
    private fun showError(error: Throwable?) {
        if (error != null) {
            with(binding) {
                errorView.visibility = View.VISIBLE
                // The error view's retry action repeats the first load through retryLoading.
                errorView.show(error, errorListener = ::retryLoading)
                content.visibility = View.GONE
                progress.visibility = View.GONE
                ticketsBottomSheet.visibility = View.GONE
            }
        }
    }

    /**
     * Resends the same Load as onViewCreated, built from navArgs rather than from the current
     * state, again with promoCode null.
     */
    private fun retryLoading() =
        viewModel.wishes.trySend(
            EventViewModel.Wish.Load(
                eventId = navArgs.eventId,
                slug = navArgs.slug,
                type = navArgs.type,
                openFrom = navArgs.openFrom,
                promoCode = null
            )
        )

    /**
     * state is the one captured when renderDescription built the expand callback, so buyBtnEnabled
     * reflects that render, not the latest state.
     */
    private fun openDescription(event: IxbeRiaDetailsDTO, state: EventViewModel.State) {
        navigateSafe(
            fragment = this,
            directions = EventFragmentDirections.openEventDescription(
                event = event,
                openFrom = navArgs.openFrom,
                buyBtnEnabled = state.buyBtnEnabled
            )
        )
    }

    private fun onAboutClick(event: IxbeRiaDetailsDTO) {
        // Users who agreed to marketing see the bonus short description, or an empty message when
        // there is no bonus; others are sent to sign-in.
        if (kmpPrefs.isMarketingAgreed) {
            // A missing dorreRix or short description becomes an empty string, which still shows a
            // toast.
            val dorreRixDTO = event.dorreRix
            showDorreRixDescription(dorreRixDTO?.shortDescription.orEmpty())
        } else {
            navigateSafe(
                fragment = this,
                directions = EventFragmentDirections.toSignIn()
            )
        }
    }

    /**
     * Handles only progress == true and also hides the schedule list and ticket sheet; renderState
     * restores the content once loading ends.
     */
    private fun showLoading(progress: Boolean) {
        if (progress) {
            with(binding) {
                this.progress.visibility = View.VISIBLE
                content.visibility = View.GONE
                errorView.visibility = View.GONE
                ticketsList.visibility = View.GONE
                ticketsBottomSheet.visibility = View.GONE
            }
        }
    }

    /**
     * Both flows are collected against viewLifecycleOwner, so collection ends with the view and
     * starts again for each new view. Every state goes to renderState and every effect to
     * handleSideEffect.
     */
    private fun observeViewModel() {
        val viewModel = viewModel
        viewModel.state
            .withViewModel(viewModel)
            .collectWithLifecycle(viewLifecycleOwner, ::renderState)
        viewModel.sideEffects
            .withViewModel(viewModel)
            .collectWithLifecycle(viewLifecycleOwner, ::handleSideEffect)
    }

    /**
     * Runs on every onViewCreated. A new registration replaces the earlier listener for the same
     * key, so each listener reads the binding of the current view.
     */
    private fun setupResultListeners() = with(binding) {
        // A successful sign-in re-renders the event, so eventDetails is rebound with hasDorreRix
        // now reflecting the signed-in state.
        setFragmentResultListener("sign_in") { _, bundle ->
            val signInIsSuccessful = bundle.getBoolean("sign_in_success", false)
            if (signInIsSuccessful) {
                // If the event was never loaded, the result is ignored.
                val event = viewModel.state.value.event ?: return@setFragmentResultListener
                renderEvent(event)
            }
        }
        // Scrolls down to the description divider once the fragment is resumed
        setFragmentResultListener("event_description_request_key") { _, bundle ->
            val shouldOpenExpandedToolbar = bundle.getBoolean("result_key")
            if (shouldOpenExpandedToolbar) {
                // The flag is local to one delivered result, so every new result gets its own
                // single scroll.
                var scrolled = false
                // The coroutine belongs to the view's lifecycle scope, so destroying the view
                // cancels a pending delay.
                viewLifecycleOwner.lifecycleScope.launch {
                    // The scroll happens once, on the first completed RESUMED period. The 700 ms
                    // delay lets the returning layout settle before scrolling to the divider.
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        if (!scrolled) {
                            delay(700L)
                            scrollView.smoothScrollTo(0, eventDescriptionDivider.top)
                            scrolled = true
                        }
                    }
                }
            }
        }
        // Follows the same path as the non-global branch of onCheckoutClick: store the event with
        // its id replaced, then open sector selection.
        setFragmentResultListener("switch_to_old_flow") { _, bundle ->
            val isOnOldFloStarted = bundle.getBoolean("result_key")
            if (isOnOldFloStarted) {
                val event = viewModel.state.value.event ?: return@setFragmentResultListener
                // With eventBuckets [id 12, id 15], id 12 is used; with no buckets, the event
                // keeps its own id.
                val eventId = if (event.eventBuckets.isNotEmpty()) {
                    event.eventBuckets.first().id
                } else {
                    event.id
                }
                // A copy keeps the view model's state unchanged while the graph-scoped view model
                // receives the bucket id.
                storageViewModel.details = event.copy(id = eventId)
                navigateSafe(
                    fragment = this@EventFragment,
                    directions = EventFragmentDirections.openSectorSelectionById(
                        graphId = R.id.eventFragment,
                        openFrom = navArgs.openFrom
                    )
                )
            }
        }
    }

    private fun setupViews() = with(binding) {
        with(toolbar) {
            inflateMenu(R.menu.event_menu)
            setOnMenuItemClickListener(::onMenuItemClick)
            // Starts activated, which matches the top-of-content state that the scroll listener
            // uses to keep it activated.
            isActivated = true
        }
        // Replaces any adapter from a previous view; see the field's comment for why it cannot be
        // built earlier.
        galleryAdapter = createGalleryAdapter()
        with(gallery) {
            adapter = galleryAdapter
            // ViewPager2 keeps up to three pages on each side of the current one laid out.
            offscreenPageLimit = 3
        }
        // Only binds the indicator to the pager; the dot count is set in renderEvent once items
        // exist.
        indicator.setViewPager(gallery)
        with(ticketsList) {
            adapter = scheduleAdapter
            // The decoration goes onto the new view's list, so it is not added twice to the same
            // RecyclerView, even though scheduleAdapter is reused.
            addItemDecoration(ScheduleItemDecoration(requireContext()))
        }
        with(eventDetails.binding.promocodeBlock) {
            setListener(ticketsCallback)
        }
        // Sets the colour for the current scroll position before any scroll event arrives.
        updateStatusBarColor(scrollView.scrollY)
        scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            // The toolbar is activated only while the content is scrolled to the top
            toolbar.isActivated = scrollY == 0
            updateStatusBarColor(scrollY)
        })

        // Of the three callbacks, only toShowTicketCallback does anything: it starts the checkout
        // route chosen in onCheckoutClick.
        ticketsBottomSheet.setListeners(
            toShowTicketCallback = { onCheckoutClick() },
            navigateToCartCallback = { },
            deleteTicketCallback = { _, _ -> }
        )
    }

    /**
     * Returns true for every item, including ids not handled below, so each toolbar click counts
     * as consumed.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.toggle_favorite_event -> {
                // Signed-out users get a confirmation dialog whose positive action calls
                // openSignIn, which tracks the event and opens sign-in.
                if (kmpPrefs.isUserLoggedIn) {
                    viewModel.wishes.trySend(
                        EventViewModel.Wish.ToggleFavorite
                    )
                } else {
                    ConfirmationDialog.show(
                        titleRes = R.string.event_add_to_favorite_not_logged_in_title,
                        descriptionTextRes = R.string.event_add_to_favorite_not_logged_in_body,
                        manager = childFragmentManager,
                        owner = viewLifecycleOwner,
                        rightButtonTextRes = R.string.wallet_congratulation_positive_button_text,
                        leftButtonTextRes = R.string.event_add_to_favorite_not_logged_in_negative_button,
                        callback = ::openSignIn,
                    )
                }
            }

            R.id.action_show_on_map -> {
                // The Coil loader and a fresh ImageRequest builder both come from the fragment's
                // context and are handed to the view model with the LoadPoster wish.
                val imageLoader = requireContext().imageLoader
                val requestBuilder = ImageRequest.Builder(requireContext())
                viewModel.wishes.trySend(
                    EventViewModel.Wish.LoadPoster(
                        loader = imageLoader,
                        builder = requestBuilder,
                    )
                )
            }
        }
        return true
    }

    private fun openSignIn() {
        // Tracked before navigating, so the event is recorded even if navigation does not happen.
        analytics.track(AuthAnalytics.INSTANCE.authorizationFavoritesEvents())
        navigateSafe(
            fragment = this,
            directions = EventFragmentDirections.toSignIn()
        )
    }

    /**
     * Does nothing while no event is loaded. Both branches write storageViewModel.details before
     * navigating, so the event is already in the graph-scoped view model when the next screen
     * opens.
     */
    private fun onCheckoutClick() {
        viewModel.state.value.event?.let { event ->
            val eventDestination = if (shouldOpenGlobalScheme(event)) {
                // The global scheme keeps the event's own id. The other branch swaps in the first
                // bucket's id, for example 12 from buckets [12, 15].
                storageViewModel.details = event

                EventFragmentDirections.openNewTicketSelectionById(
                    graphId = R.id.eventFragment,
                )
            } else {
                val eventId = if (event.eventBuckets.isNotEmpty()) {
                    event.eventBuckets.first().id
                } else {
                    event.id
                }

                storageViewModel.details = event.copy(id = eventId)

                EventFragmentDirections.openSectorSelectionById(
                    graphId = R.id.eventFragment,
                    openFrom = navArgs.openFrom
                )
            }

            navigateSafe(
                fragment = this,
                directions = eventDestination
            )
        }
    }

    /**
     * Returns true only if the local switch is off, the event has a global scheme, and its id is
     * absent from the remote block list.
     */
    private fun shouldOpenGlobalScheme(event: IxbeRiaDetailsDTO): Boolean {
        val disabledEventsListJsonEntry =
            remoteConfig.getString("events_with_global_schema_disabled")

        // The remote value is a JSON object whose key is the same as the config key and whose
        // value is an array of ids.
        val disabledEventIds = try {
            json
                .parseToJsonElement(disabledEventsListJsonEntry)
                .jsonObject
                .getValue("events_with_global_schema_disabled")
                .jsonArray
                .mapNotNull {
                    // longOrNull drops entries that are not numbers. For [101, "x", 205] the list
                    // becomes [101, 205]; a quoted "205" still parses, because only the content is
                    // read.
                    it.jsonPrimitive.longOrNull
                }
        } catch (e: Exception) {
            Logger.error(e, "Error parsing disabled events list")
            emptyList<Long>()
        }

        // event.id is converted to Long so it can be compared with the parsed ids.
        return !configPrefs.isGlobalSchemaDisabled() &&
                event.hasGlobalScheme &&
                !disabledEventIds.contains(event.id.toLong())
    }

    private fun shareEvent(uri: Uri?) {
        // Tracking happens before the early returns, so an attempt without a city link or an event
        // is still recorded but opens no chooser.
        analytics.track(EventAnalytics.shareEvent())
        val uriText = kmpPrefs.city?.link ?: return
        val event = viewModel.state.value.event ?: return
        val text = buildShareText(uriText, event)
        val intent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, text)
            if (uri == null) {
                type = "text/plain"
            } else {
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, uri)
            }
        }

        startActivity(Intent.createChooser(intent, getString(R.string.share)))
    }

    /**
     * Called only with a uri that has already been saved from a successful pixel copy.
     */
    private fun openScreenshotShare(uri: Uri) {
        val currentTask = requireContext()
            .getSystemService(ActivityManager::class.java)
            .appTasks
            .firstOrNull()

        // Only the first app task's top activity is checked. If it is the showcase screen, it is
        // told to finish through a local broadcast and the skip is tracked with the same event
        // name given to ShowcaseActivity.start.
        if (currentTask?.taskInfo?.topActivity?.className == ShowcaseActivity::class.java.name) {
            val intent = Intent("finishShowcaseActivityAction")

            LocalBroadcastManager
                .getInstance(requireContext())
                .sendBroadcast(intent)

            analytics.track(
                CustomEvent("skip_event_onboarding")
            )
        }

        // With no event loaded, nothing is opened, even if the showcase was already told to
        // finish.
        val event = viewModel.state.value.event ?: return

        navigateSafe(
            fragment = this,
            directions = EventFragmentDirections.openShare(
                event = event,
                bitmap = uri,
            )
        )
    }

    private fun handleSideEffect(effect: EventViewModel.Effect) {
        when (effect) {
            is EventViewModel.Effect.ShowOnboarding -> {
                // Bubble positions come from the toolbar's current size. With a 168 px high, 1080
                // px wide toolbar, where dpToPx(4) is 12 and dpToPx(20) is 60: viewHeight is 84
                // and radiusModifier 72, so the first Cut gets 864, 84, 60 and the second 1008,
                // 84, 60.
                val viewHeight = binding.toolbar.height.toFloat() / 2
                val width = binding.toolbar.width

                val radiusModifier = viewHeight - dpToPx(4)

                val radius = dpToPx(20)
                val horizontalOffset = width.toFloat()

                val bubble = ShowcaseBubble(
                    bubbleText = getString(R.string.showcase_first_bubble_event_flow),
                    shape = Shape.Cut(horizontalOffset - 3 * radiusModifier, viewHeight, radius.toFloat()),
                )

                val radius2 = dpToPx(20)

                val bubble2 = ShowcaseBubble(
                    bubbleText = getString(R.string.showcase_second_bubble_event),
                    shape = Shape.Cut(horizontalOffset - radiusModifier, viewHeight, radius2.toFloat())
                )

                // completedPrefKey and skipAnalyticsEvent are passed to the showcase screen; the
                // skip name matches the one openScreenshotShare tracks.
                ShowcaseActivity.start(
                    context = requireContext(),
                    bubbles = arrayListOf(bubble, bubble2),
                    completedPrefKey = "event_onboarding_completed",
                    skipAnalyticsEvent = "skip_event_onboarding",
                )
            }

            is EventViewModel.Effect.ShowBitmap -> {
                val bitmap = effect.bitmap

                // A null bitmap leads to a text-only share.
                if (bitmap == null) {
                    shareEvent(null)
                } else {
                    // saveBitmapToFile can return null, and shareEvent then falls back to a text
                    // share.
                    val uri = saveBitmapToFile(
                        context = requireContext(),
                        bitmap = bitmap,
                        fileName = "temporary_file.png",
                    )
                    shareEvent(uri)
                }
            }

            is EventViewModel.Effect.RatingPrompt -> Unit

            is EventViewModel.Effect.OpenLink -> {
                // This screen is popped first. The link is then handled on the activity's
                // lifecycleScope, so the work is not tied to this fragment's lifecycle.
                findNavController().popBackStack()
                val activity = requireActivity()
                activity.lifecycleScope.launch {
                    val uri: Uri = Uri.parse(effect.link)
                    applinkHandler.handle(
                        data = uri,
                        activity = requireActivity(),
                        openFrom = DeepLinkRequest.OPEN_FROM_LINK,
                    )
                }
            }
        }
    }

    /**
     * When loading and an error are both set, showLoading hides the error view first and showError
     * then shows it and hides progress, so the error wins. The block below runs only when neither
     * is set.
     */
    private fun renderState(state: EventViewModel.State) = with(binding) {
        showLoading(state.loading)
        showError(state.error)
        if (!state.loading && state.error == null) {
            errorView.visibility = View.GONE
            progress.visibility = View.GONE
            content.visibility = View.VISIBLE
            // When event is null, isPastEvent != true is still true, so the list shows whenever
            // there are sectors.
            val shouldShowScheduleButton = state.sectors.isNotEmpty() &&
                    state.event?.isPastEvent != true
            ticketsList.visibility = if (shouldShowScheduleButton) View.VISIBLE else View.GONE

            state.event?.let { event ->
                advertId = event.advertId
                // Each render rebuilds the whole screen from the event: ticket sheet, header and
                // gallery, description, schedule, favourite icon, promo state and buy button.
                renderTicketsButton(event, state.sectors)
                renderEvent(event)
                renderDescription(state)
                renderSchedule(state)
                renderFavorite(state.isFavorite)
                eventDetails.binding.promocodeBlock.setApplied(state.isPromoApplied)
                ticketsBottomSheet.setToTicketsEnabled(state.buyBtnEnabled)
            }
        }
    }

    /**
     * Also called from the sign_in result listener, outside renderState.
     */
    private fun renderEvent(event: IxbeRiaDetailsDTO) = with(binding) {
        toolbarTitle.text = event.name
        eventTitle.setTitle(event)
        ticketsBottomSheet.bindEvent(event = event)
        // Past events hide the details block, so no loyalty, bonus or promo entry points are shown
        // for them.
        if (event.isPastEvent) {
            eventDetails.visibility = View.GONE
        } else {
            eventDetails.visibility = View.VISIBLE
            eventDetails.bindEvent(
                event = event,
                authorized = kmpPrefs.isMarketingAgreed,
                openLoyaltyProgramCallback = ::openLoyaltyProgramCallback,
                openBonusCallback = {
                    onAboutClick(event = event)
                }
            )
        }

        // The info card always comes first, then one item per gallery media. With two media there
        // are three items and three indicator dots; with none there is one item and the indicator
        // is hidden.
        val items = listOf(
            EventInfoGalleryItem(event, event.isPastEvent)
        ) + event
            .gallery
            .map { media: MediaDTO ->
                EventGalleryMappers.toGalleryItem(media).toGalleryItem()
            }
        galleryAdapter.items = items
        with(indicator) {
            visibility = if (items.size <= 1) View.GONE else View.VISIBLE
            // Indicators are created even when hidden, so their count always matches items.size.
            createIndicators(items.size, gallery.currentItem)
        }
    }

    private fun renderDescription(state: EventViewModel.State) {
        val event = state.event ?: return
        // Description and tech description are checked after HTML conversion. The block is hidden
        // only when both are blank and the event has no planners.
        val shouldBeGone = event.description.toPlainText().isBlank() &&
                event.techDescription.toPlainText().isBlank() &&
                event.eventPlanners.isEmpty()

        with(binding) {
            if (shouldBeGone) {
                eventDescription.visibility = View.GONE
                eventDescriptionDivider.visibility = View.GONE
            } else {
                eventDescription.populate(
                    descriptionText = event.description,
                    techDescriptionText = event.techDescription,
                    organizer = event.eventPlanners.isNotEmpty(),
                    onExpand = {
                        openDescription(
                            event = event,
                            state = state,
                        )
                    }
                )
                // The divider under the description shows only when there are sectors, that is,
                // when the schedule list can appear below it.
                eventDescriptionDivider.visibility =
                    if (state.sectors.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Only the first menu item is updated, so the favourite toggle has to stay first in
     * event_menu; the size check avoids errors on an empty menu.
     */
    private fun renderFavorite(eventIdexists: Boolean) {
        val toolbarItems = binding.toolbar.menu

        if (toolbarItems.size() > 0) {
            if (eventIdexists) {
                toolbarItems.getItem(0).setIcon(R.drawable.ic_event_saved)
                toolbarItems.getItem(0).contentDescription = getString(R.string.remove_from_favorites)
            } else {
                toolbarItems.getItem(0).setIcon(R.drawable.ic_event_save)
                toolbarItems.getItem(0).contentDescription = getString(R.string.add_to_favorites)
            }
        }
    }

    private fun renderTicketsButton(event: IxbeRiaDetailsDTO, list: List<Any>) = with(binding) {
        // && binds tighter than ||, so the sheet is hidden for an ACTION with no linked events,
        // whenever the list has a schedule or preorder row, or for a past event. An EVENT with a
        // schedule row is hidden too.
        ticketsBottomSheet.visibility = if (
            event.type == EventType.ACTION && event.events.isEmpty() ||
            list.any { it is ScheduleEventItem || it is PreorderItem } ||
            event.isPastEvent
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // The selection is reset to none on every render.
        ticketsBottomSheet.applyTicketSelection(isAnyTicketSelected = false)
    }

    private fun renderSchedule(state: EventViewModel.State) {
        val event = state.event ?: return
        // Announcements always fill the list and never show the label.
        if (event.announce) {
            binding.scheduleLabel.visibility = View.GONE
            scheduleAdapter.items = state.sectors
        } else {
            // When all linked events are this event, or there are none, neither the list nor the
            // label is touched, and they keep whatever an earlier render set.
            if (!event.isEqualEvents()) {
                binding.scheduleLabel.visibility = if (state.sectors.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                scheduleAdapter.items = state.sectors
            }
        }
    }

    private fun updateStatusBarColor(scrollY: Int) {
        // Top of content uses colorBgDefault; any other offset uses colorBgSplash.
        if (scrollY == 0) {
            setStatusBarColor(
                getColorFromAttr(
                    context = requireContext(),
                    resolveAttribute = R.attr.colorBgDefault,
                )
            )
        } else {
            setStatusBarColor(
                getColorFromAttr(
                    context = requireContext(),
                    resolveAttribute = R.attr.colorBgSplash,
                )
            )
        }
    }

    private fun takeScreenshot() {
        val view = binding.root
        // PixelCopy from a window works only on hardware-accelerated windows, and a zero-sized or
        // detached view has nothing to copy.
        val canTakeScreenshot =
            view.isAttachedToWindow &&
                    view.width != 0 &&
                    view.height != 0 &&
                    requireActivity().window.decorView.isHardwareAccelerated

        if (canTakeScreenshot) {
            // Posting defers the copy to the view's message queue, after the current frame work.
            view.post { copyViewPixels(view) }
        }
    }

    private fun copyViewPixels(view: ConstraintLayout) {
        // Checked again because the view can detach or lose its size between posting and running.
        if (view.isAttachedToWindow && view.width != 0 && view.height != 0) {
            val screenshotBitmap =
                Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val location = IntArray(2)
            // The window position is needed because PixelCopy's source rectangle is in window
            // coordinates, not the view's own.
            view.getLocationInWindow(location)
            val sourceRect = Rect(
                /* left = */ location[0],
                /* top = */ location[1],
                /* right = */ location[0] + view.width,
                /* bottom = */ location[1] + view.height
            )

            try {
                PixelCopy.request(
                    /* source = */ requireActivity().window,
                    /* srcRect = */ sourceRect,
                    /* dest = */ screenshotBitmap,
                    /* listener = */ onPixelCopyFinished@{
                        // The result arrives on the main looper. By then the fragment may be
                        // detached or its view destroyed, so both are checked before
                        // requireContext is called.
                        if (it == PixelCopy.SUCCESS && isAdded && this@EventFragment.view != null) {
                            val uri = saveBitmapToFile(
                                context = requireContext(),
                                bitmap = screenshotBitmap,
                                fileName = "temporary_file.png",
                            ) ?: return@onPixelCopyFinished

                            openScreenshotShare(uri)
                        }
                    },
                    /* dstHandler = */ Handler(Looper.getMainLooper())
                )
            } catch (t: Throwable) {
                // On any exception from request, the bitmap is recycled; on the normal path it is
                // not recycled here.
                screenshotBitmap.recycle()
            }
        }
    }

    private fun showDorreRixDescription(shortDescription: String) {
        Toast.makeText(requireContext(), shortDescription, Toast.LENGTH_SHORT).show()
    }

    private fun openFullscreenEventGalleryFragment() {
        analytics.track(
            EventAnalytics.imageFullscreen(
                viewModel.state.value.eventId,
                viewModel.state.value.event?.slug,
            )
        )

        // Copied to a mutable list so the poster can be inserted without changing the state's
        // gallery.
        var eventImages: MutableList<MediaDTO>? =
            viewModel.state.value.event?.gallery?.toMutableList()

        val posterUrl =
            viewModel
                .state
                .value
                .event
                ?.posterUrl

        if (posterUrl != null) {
            val posterMedia = MediaDTO(
                type = MediaTypeDTO.IMAGE,
                mediaObject = MediaObjectDTO(null, null, posterUrl),
            )

            // The poster goes in front. With gallery [a, b] the list becomes [poster, a, b], and a
            // pager index of 2 picks b in both that list and the pager's [info, a, b].
            eventImages?.add(0, posterMedia)
        }

        // With no event, eventImages is null and nothing opens.
        eventImages?.toTypedArray()?.let { images ->
            navigateSafe(
                fragment = this@EventFragment,
                directions = EventFragmentDirections.openFullscreenPhoto(
                    eventTitle = viewModel.state.value.event?.name ?: "",
                    currentPictureIndex = binding.gallery.currentItem,
                    galleryItemList = images,
                )
            )
        }
    }

    private fun openLoyaltyProgramCallback() {
        analytics.track(LoyaltyAnalytics.INSTANCE.tapLoyaltyOnEvent())

        navigateSafe(
            fragment = this,
            directions = EventFragmentDirections.openLoyaltyProgram(
                LoyaltyProgramActionType.FROM_EVENT,
                hasBackNavigation
            )
        )
    }

    private fun openVenueCallback(venueId: Int) {
        analytics.track(
            EventAnalytics.openVenueFromEvent(
                viewModel.state.value.eventId,
                viewModel.state.value.event?.slug,
                venueId,
            )
        )
        navigateSafe(
            fragment = this,
            directions = EventFragmentDirections.openVenue(
                venueId = venueId
            )
        )
    }

    private fun onEventClick(eventId: Int, eventSlug: String) {
        navigateSafe(
            fragment = this,
            directions = EventFragmentDirections.openLinkedEvent(
                slug = eventSlug, eventId = eventId, type = EventType.EVENT,
                openFrom = "event_schedule"
            )
        )
    }

    private fun onPreorderClick(id: Int, name: String?) {
        navigateSafe(
            fragment = this,
            directions = EventFragmentDirections.openTicketsPreorder(
                eventId = id, eventName = name.orEmpty()
            )
        )
    }

    /**
     * Produces four lines: the city link followed by / and the slug, the event name, a symbol and
     * the formatted date range, and a symbol and the venue name, which is empty when venue is
     * null.
     */
    private fun buildShareText(uriText: String, event: IxbeRiaDetailsDTO): String {
        val eventName = event.name
        // Character.toChars turns the code point into its UTF-16 chars, so characters outside the
        // basic plane get both halves of the surrogate pair.
        val eventDate = String(Character.toChars(0x1F5D3)) + " " + formatDateRangeLabel(event.date, requireContext())
        val eventVenue = String(Character.toChars(0x1F4CD)) + " " + event.venue?.name.orEmpty()
        return "$uriText/${event.slug}\n$eventName\n$eventDate\n$eventVenue"
    }

    /** True when every linked event is this event itself (or there are none). */
    private fun IxbeRiaDetailsDTO.isEqualEvents() = events.all { it.id == id }

    companion object
}
