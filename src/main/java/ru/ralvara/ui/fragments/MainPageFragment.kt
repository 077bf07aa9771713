/*
 * Drives the home feed screen. HomeViewModel, scoped to this fragment, and StoriesViewModel,
 * scoped to the activity, publish state. observeViewModel combines the two states, and
 * renderContent turns them into a list for a delegate-based async-diff adapter. Taps from list
 * delegates, buttons and lifecycle callbacks are mostly turned into wishes sent on the view
 * models' wish channels. One-off effects come back through sideEffects into handleUiEvent, which
 * navigates, shows dialogs or opens links. onViewCreated fixes the order: restore
 * mainContentShown, request a first load if the state is empty, wire the list and controls in
 * reloadMain, log screen analytics, then start observing. Per-view state such as carousel
 * positions, the impression flag and the adapter data observer lives in fields and is torn down in
 * onDestroyView.
 */
package ru.ralvara.ui.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics as AnalyticsManager
import deeplink.DeepLinkHandler
import ui.base.BaseFragment
import ui.base.DiffItem
import ui.base.sendWish
import app.feed.items.SliderItem
import by.kirich1409.viewbindingdelegate.viewBinding
import categories.MainCategoriesItem as CategoriesItem
import categories.MainCategories
import com.google.android.exoplayer2.upstream.cache.Cache
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.kenilt.loopingviewpager.widget.LoopingViewPager
import androidx.navigation.fragment.findNavController
import app.deeplink.DeepLinkRequest
import delegates.SliderClickListener
import app.ui.delegates.createCategoriesDelegate as categoriesDelegate
import app.ui.delegates.createDatesDelegate as datesDelegate
import app.ui.delegates.createOrientationItemDelegate as skeletonDelegate
import app.ui.delegates.createOrientationItemDelegateTwo as emptyDelegate
import app.ui.delegates.createPlainItemDelegate as headerDelegate
import app.ui.delegates.StoryListDelegate
import app.ui.delegates.createPagerDelegate
import app.ui.delegates.createBannerDelegate as videoBannersDelegate
import app.di.UiComponent
import diff.ItemDiffCallback as DiffCallback
import app.ui.dialog.AdvertInfoDialog
import app.ui.dialog.ConfirmationDialog
import analytics2.ECommerceEventFactory as EcommerceEvents
import ecommerce.ImpressionEvents
import analytics2.UserPropertyFactory as UserProperties
import events.AuthEvents
import events.CityEvents
import app.analytics4.PushAnalytics as PushEvents
import app.analytics4.ScreenOpenEvents
import app.analytics4.TapEvents
import app.analytics4.viewPromotion as sliderClickEvent
import app.ticket.items.EventItem as SliderEventItem
import app.ticket.items.PosterEventItem
import app.ticket.items.VideoEventItem
import app.ui2.Resettable
import app.ui2.collectInLifecycle as collectOn
import app.ui2.resolveThemeAttribute as dpToPx
import app.ui2.isFragmentNightMode
import app.ui2.navigate
import app.ui2.setupSwipeRefresh
import app.ui2.throttledClicks
import features.FeatureFlags
import app.feed.items.DatesItem
import app.feed.items.ShimmerItem as SkeletonItem
import app.feed.items.StoriesRowItem
import app.feed.items.TicketListItem as UnpaidOrdersItem
import homeitems.UnpaidOrderItem as TicketFilesItem
import checkout.HomeViewModel
import app.ralvara.settings.SessionStorage
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger as CrashLogger
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import preferences.AppPreferences
import app.scroll.scrollEvents
import ru.ralvara.R
import ru.ralvara.core.domain.FilterDTO
import ru.ralvara.core.domain.event.AdvertEventsWrapperDTO
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.VenueDTO
import ru.ralvara.core.domain.orders.TicketInHistoryDTO
import ru.ralvara.core.domain.search.FilterDatesDTO
import ru.ralvara.core.domain.search.SelectedCategory
import ru.ralvara.databinding.FragmentMainPageNewBinding
import ru.ralvara.kmp.domain.CityDTO
import ru.ralvara.ui.fragments.newcart.ToPaymentFrom
import app.event.ui.ScrollPosition as CarouselState
import app.event.ui.SelectionItem
import app.event.ui.createDelegate as selectionDelegate
import feature.stories.StoriesViewModel
import app.format.DateTimeFormats as DateFormats
import app.format.htmlToSpanned as toSpanned
import app.format.consumeFlow as withViewLifecycle
import java.time.LocalDate
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Implements Resettable through reset(), which brings the feed list back to its first item.
 */
class MainPageFragment :
    BaseFragment(R.layout.fragment_main_page_new),
    Resettable {
    private val binding by viewBinding(FragmentMainPageNewBinding::bind)

    /**
     * Supplies both view models, so it must be injected before mainViewModel or storiesViewModel
     * is first read, because the lazy delegates call it at that moment.
     */
    @Inject lateinit var vmFactory: ViewModelProvider.Factory

    private val mainViewModel: HomeViewModel by viewModels {
        vmFactory
    }

    /**
     * Activity scoped, so the story list and its loading progress live outside this fragment's
     * instance and view.
     */
    private val storiesViewModel: StoriesViewModel by activityViewModels {
        vmFactory
    }

    /**
     * Main-thread handler for delayed work, used by the RestoreSelectionScrollState effect.
     * onDestroyView removes all its pending callbacks, so none runs against a destroyed view.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Runs the impression check on every scroll callback. trackVisibleItems returns at once after
     * the first impression has been logged.
     */
    private val impressionScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                trackVisibleItems()
            }
        }

    // Pull-to-refresh is only allowed while the list is at its very top
    private val swipeRefreshScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully shown,
                // so a tall first row that is partly cut off also keeps refresh disabled.
                binding.swipeRefresh.isEnabled = layoutManager.findFirstCompletelyVisibleItemPosition() == 0
            }
        }

    /**
     * Built on first access and then kept for the fragment's life, across view recreation.
     * LazyThreadSafetyMode.NONE skips locking, so it must only be read on the main thread.
     * Delegates registered with an explicit VIEW_TYPE use that item's view type, and the others
     * get automatic view types.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        val delegatesManager = AdapterDelegatesManager<List<Any>>()
        delegatesManager.addDelegate(
            UnpaidOrdersItem.VIEW_TYPE,
            createPagerDelegate { ticket ->
                val details = ticket.data
                // Missing numeric fields are passed as -1, including an order id that does not
                // parse as a number. For example, id "abc" gives -1 and id "42" gives 42.
                navigate(
                    MainPageFragmentDirections.openPayment(
                        details.paymentUrl,
                        ticket.id.toIntOrNull() ?: -1,
                        details.eventId ?: -1,
                        details.code ?: -1,
                        null,
                        details.paymentMethodId ?: -1,
                        details.paymentMethod,
                        details.promocode,
                        ToPaymentFrom.MAIN,
                        null,
                    ),
                )
            },
        )
        delegatesManager.addDelegate(SkeletonItem.VIEW_TYPE, skeletonDelegate())
        delegatesManager.addDelegate(headerDelegate())
        delegatesManager.addDelegate(emptyDelegate())
        // Story scroll positions go back to the view model through sendPositionChanged, and
        // renderContent reapplies them via storiesScrollPosition. Taps cast the untyped callback
        // arguments to View, String and Int for the shared-element transition.
        delegatesManager.addDelegate(
            StoriesRowItem.VIEW_TYPE,
            StoryListDelegate.createStoryDelegate(::sendPositionChanged) { view, transitionName, position ->
                openWithTransition(view as View, transitionName as String, position as Int)
            },
        )
        // Banners get the player cache and ticketActionListener. The first callback sends the
        // company wish and the second logs the ecommerce event. A click opens the banner, passing
        // videoLink only for a VideoEventItem and poster only for a PosterEventItem, and null
        // otherwise.
        delegatesManager.addDelegate(
            SliderItem.VIEW_TYPE,
            videoBannersDelegate(
                // Read when a holder is made, so banners on a recreated view follow that view's lifecycle.
                object : LifecycleOwner { override val lifecycle: Lifecycle get() = viewLifecycleOwner.lifecycle },
                playerCache,
                ticketActionListener,
                ::sendSliderAnalytics,
                ::sendSliderAnalytics2,
            ) { banner ->
                openVideo(banner.number, banner.id, banner.code, banner.title, banner.link, banner.type,
                    (banner as? VideoEventItem)?.videoLink, (banner as? PosterEventItem)?.poster)
            },
        )
        // A date tap goes straight to search results filtered to that day. The dates row scroll
        // position is stored in the view model.
        delegatesManager.addDelegate(DatesItem.VIEW_TYPE, datesDelegate(::applyDateFilter, ::sendDatesPositionChanged))
        delegatesManager.addDelegate(categoriesDelegate(::sendCategoryClick))
        delegatesManager.addDelegate(
            selectionDelegate(
                onEventClick = ::openEvent,
                onAdvertClick = ::sendEventAction,
                onFavoriteClick = ::toggleEventFavorite,
                onAllButtonClick = { selectionItem ->
                    when (selectionItem.id) {
                        // The two highest Int ids open the special selection screen with the id as
                        // given. Any other id opens an ordinary selection by id and name.
                        Int.MAX_VALUE - 1, Int.MAX_VALUE ->
                            navigate(MainPageFragmentDirections.openSpecialSelection(selectionItem.id, true))
                        else -> openSelection(null, selectionItem.id, selectionItem.name)
                    }
                },
                onLoadMore = { id -> mainViewModel.wishes.trySend(HomeViewModel.Wish.LoadMore(id)) },
                onRetryClick = { id -> mainViewModel.wishes.trySend(HomeViewModel.Wish.LoadMore(id)) },
                saveScrollState = { id, state -> pageStates[id] = state },
                getScrollState = { id -> pageStates[id] },
            ),
        )
        // DiffCallback compares the old and new lists on a background thread. setItems applies the
        // result later and then runs its commit callback.
        AsyncListDifferDelegationAdapter(DiffCallback, delegatesManager)
    }

    @Inject lateinit var analytics: AnalyticsManager

    @Inject lateinit var kmpPrefs: SessionStorage

    @Inject lateinit var applinkHandler: DeepLinkHandler

    /**
     * Injected boolean flow that shows or hides vpnWarning while the view exists.
     */
    @Inject lateinit var vpnStateFlow: StateFlow<Boolean>

    /**
     * Last saved state of the pager with id resIdPager. It is written in onStop and reapplied when
     * the view model sends RestoreSelectionScrollState, and it stays null until a pager has been
     * saved.
     */
    private var pagerState: Parcelable? = null

    /**
     * The check runs on each fragment creation, so the prompt can appear again whenever the
     * permission is still not granted on Android 13 or later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestNotificationPermission()
    }

    override fun onInitialize() {
        UiComponent.holder.component.injectMainPageFragment(this)
    }

    private fun onMainAction() {
        analytics.logEvent(AuthEvents.loginClick())
        val action = MainPageFragmentDirections.openLogin()
        navigate(action)
    }

    /**
     * Saves only when the pager is currently bound in the list. Otherwise the previous pagerState
     * is kept as it was.
     */
    fun saveCarouselState() {
        binding.list.findViewById<LoopingViewPager>(R.id.resIdPager)?.onSaveInstanceState()?.let {
            pagerState = it
        }
    }

    private fun restorePagerState() {
        // Does nothing when no view with id resIdPager is currently attached in the list.
        binding.list.findViewById<LoopingViewPager>(R.id.resIdPager)?.onRestoreInstanceState(pagerState)
    }

    /**
     * Created as a field initializer, so the launcher is registered before the fragment reaches
     * STARTED, as registerForActivityResult requires. The grant result is stored directly as the
     * push-enabled preference.
     */
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        appPrefs.setPushEnabled(granted)
    }

    /**
     * The scroll-to-unpaid observer from setupList. It is kept so onDestroyView can unregister it,
     * because the adapter outlives the view.
     */
    private var dataObserver: RecyclerView.AdapterDataObserver? = null
    /**
     * Pending handler work is dropped first. Then the observer is unregistered and the adapter is
     * detached while the binding still has its view, and only after that does super tear the view
     * down.
     */
    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        dataObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        dataObserver = null
        binding.list.adapter = null
        super.onDestroyView()
    }

    fun getViewModel() = mainViewModel

    /**
     * Handles the one-shot effects collected in observeViewModel. SelectCategory can end without
     * any navigation when openSelection has neither a category nor a usable id and title.
     */
    fun handleUiEvent(c: HomeViewModel.Effect) {
        when (c) {
            is HomeViewModel.Effect.ShowMoreEffect -> {
                // Confirming runs onMainAction, which logs a login click and then opens the login
                // screen.
                ConfirmationDialog.show(
                    R.string.you_dont_come_in,
                    R.string.access_all_portal,
                    childFragmentManager,
                    viewLifecycleOwner,
                    R.string.come_in,
                    R.string.later,
                ) {
                    onMainAction()
                }
            }
            is HomeViewModel.Effect.SelectCategory -> openSelection(c.category, c.id, c.title)
            is HomeViewModel.Effect.OpenEvent -> {
                // The feature flag is read on each OpenEvent, so the target page follows the
                // current flag value. Both routes pass "events_list" with the slug and id.
                val navigateTarget =
                    if (FeatureFlags.get()
                            .isNewEventPageEnabled
                    ) {
                        MainPageFragmentDirections.openNewEventPage(c.slug, "events_list", c.id)
                    } else {
                        MainPageFragmentDirections.openEventPage(c.slug, "events_list", c.id)
                    }

                navigate(navigateTarget)
            }

            is HomeViewModel.Effect.OpenVenue -> {
                navigate(MainPageFragmentDirections.openVenue(c.id))
            }

            is HomeViewModel.Effect.OpenLink -> {
                // Launched in the view lifecycle scope, so link handling is cancelled if the view
                // is destroyed first.
                viewLifecycleOwner.lifecycleScope.launch {
                    applinkHandler.handle(
                        c.link,
                        requireActivity(),
                        DeepLinkRequest.OPEN_FROM_LINK,
                    )
                }
            }

            is HomeViewModel.Effect.OpenCompany -> {
                AdvertInfoDialog.newInstance(c.inn, c.companyName, c.token)
                    .show(childFragmentManager, AdvertInfoDialog.getTag())
            }

            is HomeViewModel.Effect.RestoreSelectionScrollState -> {
                // Restores after a 100 ms delay rather than at once. If the pager is still not in
                // the list then, restorePagerState does nothing.
                handler.postDelayed(
                    {
                        restorePagerState()
                    },
                    100,
                )
            }

            is HomeViewModel.Effect.ShowFilter -> {
                // The filter is stored as a fragment result under filter_result_key before
                // navigating. A listener registered later for that key still receives it.
                setFragmentResult(
                    "filter_result_key",
                    bundleOf("set_result_filter" to c.filter),
                )
                navigate(MainPageFragmentDirections.openSearchResult("", true, null))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Resets the status bar to main_background when leaving, because updateBackground may have
        // set it to bottom_nav_color in night mode.
        setStatusBarColor(
            requireContext().dpToPx(
                R.attr.main_background,
            ),
        )
    }

    /**
     * Logs the screen open and sets user properties only on a fresh start, with no saved state, so
     * recreation does not log them a second time.
     */
    fun restoreUiState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            analytics.logScreen(ScreenOpenEvents.openMain())
            analytics.setUserProperty(
                UserProperties.eventsShowMode(getString(R.string.debug_mode_off)),
            )

            analytics.setUserProperty(UserProperties.userAgent(appPrefs.userAgent))

            NotificationManagerCompat.from(requireContext())
            val notificationManager = NotificationManagerCompat.from(requireContext())
            analytics.setUserProperty(
                UserProperties.pushNotification(areNotificationsEnabled(notificationManager).toString()),
            )

            // Both the user property and the push event use areNotificationsEnabled, which also
            // counts any channel with importance NONE as notifications off.
            analytics.logEvent(PushEvents.INSTANCE.pushNotification(areNotificationsEnabled(notificationManager)))
        }
    }

    /**
     * Read when the adapter is first built, so it must be injected before setupList first touches
     * the adapter.
     */
    @Inject lateinit var playerCache: Cache

    // The view counts as visible only if at least 20 px of its height lie inside the parent
    fun isViewVisible(
        view: View,
        parentView: View,
    ): Boolean {
        // A view that is hidden, not VISIBLE or fully transparent never counts as visible.
        if (!view.isShown || view.visibility != View.VISIBLE || view.alpha <= 0f) return false

        val viewRect = Rect()
        // getGlobalVisibleRect returns false when no part of the view is on screen.
        if (!view.getGlobalVisibleRect(viewRect) || viewRect.isEmpty) return false

        val parentRect = Rect()
        if (!parentView.getGlobalVisibleRect(parentRect) || parentRect.isEmpty) return false

        if (!Rect.intersects(viewRect, parentRect)) return false

        // Height of the vertical overlap. For example, a view at 900..1300 inside a parent at
        // 0..1000 gives 1000 - 900 = 100 px and counts, while a 15 px overlap would not.
        val visibleVertical = minOf(viewRect.bottom, parentRect.bottom) - maxOf(viewRect.top, parentRect.top)

        return visibleVertical >= 20
    }

    /**
     * Set once the first visible selection is found. Nothing in this class resets it, so at most
     * one category impression is logged per fragment instance, even across view recreation.
     */
    private var impressionSent = false

    private fun trackVisibleItems() {
        // Also reached from a runnable posted in renderContent, so it returns when the fragment
        // has no view or analytics is not injected yet.
        if (!isAdded || view == null || !::analytics.isInitialized) return

        if (impressionSent) return

        val recyclerView = binding.list
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first < 0 || last < 0) return

        val items = adapter.items
        if (items.isEmpty()) return

        // Clamps the visible window to the current list. For example, visible positions 3..9 with
        // 7 items give 3..6.
        val range = (first.coerceAtLeast(0)..last.coerceAtMost(items.lastIndex))
        for (position in range) {
            val item = items.getOrNull(position) ?: continue
            val view = layoutManager.findViewByPosition(position) ?: continue

            // Only SelectionItem rows count, and only the first one found visible. Its id is
            // logged as a string.
            if (isViewVisible(view, recyclerView) && !impressionSent && item is SelectionItem) {
                impressionSent = true
                analytics.logImpression(ImpressionEvents.categoryView(item.id.toString()))
            }
        }
    }

    @Inject lateinit var appPrefs: AppPreferences

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // mainContentShown survives recreation, so a restored screen shows content instead of the
        // skeleton while stories are still loading.
        if (savedInstanceState != null) {
            mainContentShown = savedInstanceState.getBoolean("main_content_shown")
        }
        // A first load is requested only when the view model has no items. It is skipped, for
        // example, when the view is recreated and the view model still holds its list.
        if (getViewModel().state.value.items.isEmpty()) {
            setFilterDefaults()
        }

        // The enter transition waits until renderContent's pre-draw callback calls
        // startPostponedEnterTransition.
        postponeEnterTransition()
        reloadMain()
        restoreUiState(savedInstanceState)

        observeViewModel()

        syncViewedStories()
        handleKeyboardVisibility()
        observePaymentResult()
    }

    fun syncViewedStories() {
        // Sends viewed stories only when marketing consent is given and at least one viewed story
        // is stored.
        if (kmpPrefs.isMarketingAgreed() && appPrefs.getViewedStories().isNotEmpty()) {
            storiesViewModel.wishes.trySend(StoriesViewModel.Wish.SendViewedStories)
        }
    }

    private fun observePaymentResult() {
        // Logs the error code from the "payment" result. getInt returns 0 when the key is missing.
        setFragmentResultListener("payment") { _, result ->
            val error = result.getInt("error")
            CrashLogger.log(error.toString())
        }
    }

    /**
     * True once real content has been shown. It is cleared whenever the state falls back to
     * skeleton items, and it is saved in onSaveInstanceState.
     */
    private var mainContentShown = false

    /**
     * Wires the list, header controls, VPN warning and city tracking for the current view. Each
     * call adds scroll listeners, an adapter observer and collectors again, all bound to the view
     * lifecycle.
     */
    fun reloadMain(): ChannelResult<Unit> {
        setupList()

        binding.city.apply {
            // The city name is formatted into change_city and then parsed as HTML into styled
            // text.
            text =
                requireContext().getString(
                    R.string.change_city,
                    kmpPrefs.getCity()?.name,
                ).toSpanned()

            // Clicks go through throttledClicks and are collected only while the view lifecycle is
            // active.
            throttledClicks().collectOn(viewLifecycleOwner) {
                analytics.logEvent(CityEvents.changeCityClick())
                val action = MainPageFragmentDirections.openCitySelection()
                navigate(action)
            }
        }

        binding.filterFAB.throttledClicks().collectOn(viewLifecycleOwner) {
            val action = MainPageFragmentDirections.openFilters("filter_result_key", true)
            navigate(action)
        }

        // Pulling reloads both the feed and the stories through onRefresh.
        binding.swipeRefresh.setupSwipeRefresh(R.attr.progress_color, R.attr.main_background) {
            onRefresh()
        }

        // Closing hides the banner at once and records the closed state in the view model with
        // SetVpnWasShown(true).
        binding.vpnWarningClose.setOnClickListener {
            getViewModel().wishes.trySend(HomeViewModel.Wish.SetVpnWasShown(true))
            binding.vpnWarning.visibility = View.GONE
        }

        // Follows every emission, so the warning reappears or disappears as the VPN state changes.
        vpnStateFlow
            .onEach { isVpnEnabled -> binding.vpnWarning.isVisible = isVpnEnabled }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // On a city change, the saved carousel positions belong to the previous city's selections,
        // so they are dropped. The first emission also clears them when selectedCityId is still
        // null and the city is not.
        kmpPrefs.cityFlow
            .onEach { city: CityDTO? ->
                if (city?.id != selectedCityId) {
                    pageStates.clear()
                    selectedCityId = city?.id
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The result of queuing the RestoreSelectionScrollState wish is returned to the caller.
        return getViewModel().wishes.trySend(HomeViewModel.Wish.RestoreSelectionScrollState)
    }

    fun observeViewModel() {
        // Every change in either view model re-renders the whole list from the latest pair. Both
        // collections are bound to the view lifecycle.
        combine(
            mainViewModel.state,
            storiesViewModel.state,
        ) { main, stories ->
            main to stories
        }.withViewLifecycle(this)
            .collectOn(viewLifecycleOwner, ::renderContent)

        mainViewModel.sideEffects.withViewLifecycle(this)
            .collectOn(viewLifecycleOwner, ::handleUiEvent)
    }

    private fun showError(throwable: Throwable) {
        // The retry callback hides the error and sends Refresh with send, which suspends until the
        // channel accepts the wish, unlike the trySend calls elsewhere.
        binding.errorView.show(throwable) {
            viewLifecycleOwner.lifecycleScope.launch {
                binding.errorView.visibility = View.GONE
                binding.swipeRefresh.visibility = View.VISIBLE
                mainViewModel.wishes.send(HomeViewModel.Wish.Refresh())
            }
        }
        // The error view replaces the list and the filter button until a later state has no error.
        binding.swipeRefresh.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
        binding.filterFAB.visibility = View.GONE
    }

    fun renderContent(states: Pair<HomeViewModel.State, StoriesViewModel.State>) {
        val currentState = states.first
        val stories = states.second.storyItems

        // An error state skips the list update, so the adapter keeps its previous items behind the
        // error view.
        if (currentState.error != null) {
            showError(currentState.error)

            return
        }
        binding.errorView.visibility = View.GONE
        binding.swipeRefresh.visibility = View.VISIBLE

        val currentItemList = currentState.items.toMutableList<Any>()

        // Stories go right after the unpaid orders block, or to the top when there is none
        if (stories.isNotEmpty()) {
            // Index 1 is used whenever any unpaid orders item is present anywhere in the list. For
            // example, [unpaid, header, ...] becomes [unpaid, stories, header, ...].
            val storiesIndex = if (currentItemList.any { it is UnpaidOrdersItem }) 1 else 0
            currentItemList.add(
                storiesIndex,
                StoriesRowItem(stories, currentState.storiesScrollPosition),
            )
        }

        (requireView() as? ViewGroup)?.doOnPreDraw { startPostponedEnterTransition() }
        // The refresh spinner follows pullToRefresh from the main state.
        binding.swipeRefresh.isRefreshing = currentState.pullToRefresh

        val list = binding.list
        // The skeleton decision looks only at the view model items, before stories were added.
        val showSkeleton = currentState.items.isEmpty() || currentState.items.any { it is SkeletonItem }

        if (showSkeleton) {
            mainContentShown = false
        }

        // Real items are shown when none are skeletons and either content was shown before or
        // stories have finished loading. Otherwise the list becomes a single SkeletonItem. For
        // example, loaded items with stories still in progress on first open give the skeleton.
        if (!showSkeleton && (mainContentShown || !states.second.progress)) {
            mainContentShown = true
        } else {
            currentItemList.clear()
            currentItemList.add(SkeletonItem())
        }

        // The commit callback runs after the async diff is applied. The 1 px smooth scroll can
        // fire the scroll listeners that update refresh enabling and the background. The posted
        // trackVisibleItems checks impressions after layout.
        adapter.setItems(currentItemList) {
            list.smoothScrollBy(0, 1)
            binding.list.post { trackVisibleItems() }
        }

        updateBackground(list)

        binding.filterFAB.text = getString(R.string.reset)
        // The button is hidden while any TicketFilesItem is among the view model items.
        binding.filterFAB.isVisible = currentState.items.none { it is TicketFilesItem }
    }

    /**
     * Jumps straight to the top when the first visible position is past 5, and scrolls smoothly
     * otherwise. For example, position 8 jumps and position 3 animates.
     */
    override fun reset() {
        val recyclerView = binding.list
        recyclerView.stopScroll()
        (recyclerView.layoutManager as? LinearLayoutManager)?.let {
            if (it.findFirstVisibleItemPosition() > 5) {
                recyclerView.scrollToPosition(0)
            } else {
                recyclerView.smoothScrollToPosition(0)
            }
        }
    }

    private fun resetFilters() {
        mainViewModel.wishes
            .trySend(
                HomeViewModel.Wish.Refresh(),
            )
    }

    /**
     * Called by the banner delegate. It sends OpenCompanyWish for a banner that has a company, and
     * banners without one are ignored.
     */
    private fun sendSliderAnalytics(sliderItem: SliderEventItem) {
        if (sliderItem.company != null) {
            // When company is present, inn, companyName and token must all be non-null; a
            // missing one throws IllegalArgumentException.
            mainViewModel
                .wishes
                .trySend(
                    HomeViewModel.Wish.OpenCompanyWish(
                        sliderItem.company?.inn
                            ?: throw IllegalArgumentException("Required value was null."),
                        sliderItem.company?.companyName
                            ?: throw IllegalArgumentException("Required value was null."),
                        sliderItem.company?.token
                            ?: throw IllegalArgumentException("Required value was null."),
                    ),
                )
        }
    }

    private fun sendSliderAnalytics2(sliderItem: SliderEventItem) {
        // Logs the event built by sliderClickEvent for the banner, with "Main_Page" as the
        // location.
        analytics.logEcommerce(sliderClickEvent(sliderItem, "Main_Page"))
    }

    private fun sendEventAction(advertEvent: AdvertEventsWrapperDTO.SelectionDTO.AdvertEventDTO?) {
        // A null advert sends nothing.
        advertEvent?.let {
            mainViewModel
                .wishes
                .trySend(
                    HomeViewModel.Wish.OpenCompanyWish(
                        it.inn,
                        it.companyName,
                        it.token,
                    ),
                )
        }
    }

    private fun openEvent(event: EventDTO) {
        // Logs selectItem before asking the view model to open the event. A missing name becomes
        // an empty string, and the last argument is always 0.
        sendEventClickAnalytics(event)
        mainViewModel.wishes.trySend(
            HomeViewModel.Wish.OpenEventWish(
                event.id,
                event.slug,
                event.name ?: "",
                event.type,
                0,
            ),
        )
    }

    private fun toggleEventFavorite(event: EventDTO) {
        mainViewModel.wishes.trySend(HomeViewModel.Wish.ToggleEventFavorite(event))
    }

    fun sendEventClickAnalytics(event: EventDTO) {
        analytics.logEcommerce(EcommerceEvents.selectItem(event))
    }

    private fun updateBackground(recyclerView: RecyclerView) {
        // Acts only in night mode: main_background while the first item is fully visible at the
        // top, and bottom_nav_color otherwise. In day mode this leaves the toolbar and status bar
        // unchanged.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager

        val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (isFragmentNightMode()) {
            if (firstPosition == 0) {
                binding.toolbarBackground.backgroundTintList =
                    ColorStateList.valueOf(
                        requireContext().dpToPx(R.attr.main_background),
                    )
                setStatusBarColor(
                    requireContext().dpToPx(R.attr.main_background),
                )
            } else {
                binding.toolbarBackground.backgroundTintList =
                    ColorStateList.valueOf(
                        requireContext().dpToPx(R.attr.bottom_nav_color),
                    )
                setStatusBarColor(
                    requireContext().dpToPx(
                        R.attr.bottom_nav_color,
                    ),
                )
            }
        }
    }

    private fun sendCategoryClick(category: MainCategories) {
        // The title resource is resolved here, so the view model receives the text rather than the
        // resource id.
        getViewModel()
            .wishes
            .trySend(HomeViewModel.Wish.OpenCategory(category, getString(category.titleRes)))
    }

    private fun sendVenueClick(venue: VenueDTO) {
        mainViewModel.wishes.trySend(HomeViewModel.Wish.ToggleVenueFavorite(venue))
    }

    private fun onRefresh() {
        // Differs from setFilterDefaults only in passing true to Refresh.
        mainViewModel.wishes.trySend(HomeViewModel.Wish.Refresh(true))
        storiesViewModel.wishes.trySend(StoriesViewModel.Wish.LoadStories)
    }

    fun setFilterDefaults() {
        mainViewModel.wishes.trySend(HomeViewModel.Wish.Refresh())
        storiesViewModel.wishes.trySend(StoriesViewModel.Wish.LoadStories)
    }

    private fun sendPositionChanged(position: Int) {
        mainViewModel.wishes.trySend(HomeViewModel.Wish.SetStoriesScroll(position))
    }

    private fun sendDatesPositionChanged(position: Int) {
        mainViewModel.wishes.trySend(HomeViewModel.Wish.SetDatesScroll(position))
    }

    // Carousel state per selection id
    private val pageStates = mutableMapOf<Int, CarouselState>()

    /**
     * Last city id seen from cityFlow. It is null before the first emission and when the city is
     * null.
     */
    private var selectedCityId: Int? = null

    fun openSelection(
        selectedCategory: SelectedCategory?,
        id: Int,
        title: String?,
    ) {
        // A category takes precedence over id and title. Without a category, an id of -1 or a null
        // title leads to no navigation.
        if (selectedCategory != null) {
            navigate(
                MainPageFragmentDirections.openSelections(
                    category = selectedCategory,
                    fromMain = true,
                    fromSearch = false,
                ),
            )
        } else if (id != -1 && title != null) {
            navigate(MainPageFragmentDirections.openSelections(id = id, title = title, fromSearch = false))
        }
    }

    private fun openVenue(venueId: Int) {
        analytics.logEvent(TapEvents.tapOnVenueItem(venueId))
        val action =
            MainPageFragmentDirections.openVenue(
                venueId,
            )

        navigate(action)
    }

    private fun openVideo(
        id: Int,
        eventId: Int,
        slug: String?,
        title: String,
        link: String,
        type: EventType,
        videoLink: String?,
        imageLink: String?,
    ) {
        // The promotion event is logged before the open-link wish. A null slug is sent as an empty
        // string.
        analytics.logEcommerce(EcommerceEvents.selectPromotion(id, imageLink, "Main_Page", link, videoLink))

        mainViewModel.sendWish(HomeViewModel.Wish.OpenLinkWithType(id, eventId, slug ?: "", title, link, type))
    }

    private fun openWithTransition(
        view: View,
        transitionName: String,
        position: Int,
    ) {
        // The tapped view is shared with the stories screen under transitionName.
        // findNavController is called directly so the extras can be passed with the action.
        val extras = FragmentNavigatorExtras(view to transitionName)
        findNavController().navigate(MainPageFragmentDirections.openStories(transitionName, position), extras)
    }

    private fun applyDateFilter(date: LocalDate) {
        analytics.logEvent(TapEvents.tapEventCalendarDate(DateFormats.dotDate.format(date)))
        // The same date is used for both ends, so the search covers exactly one day. The logged
        // tap uses the dot format, while the filter uses the ISO format.
        val dateFrom = DateFormats.isoDate.format(date)
        val dateTo = DateFormats.isoDate.format(date)
        val dates = FilterDatesDTO(dateFrom, dateTo)
        setFragmentResult(
            "filter_result_key",
            bundleOf("set_result_filter" to FilterDTO(date = dates)),
        )
        navigate(MainPageFragmentDirections.openSearchResult("", true, null))
    }

    /**
     * Referenced only when the lazy adapter is built, so it is already initialized by then even
     * though it is declared later.
     */
    private val ticketActionListener =
        object : SliderClickListener {
            override fun onTicketsClick(
                eventName: String,
                ticketFiles: List<TicketInHistoryDTO>,
            ) {
                val action =
                    MainPageFragmentDirections.openTicketView(
                        ticketFiles.toTypedArray(),
                        eventName,
                    )
                navigate(action)
            }

            override fun onBarcodesClick(item: TicketFilesItem) {
                val action =
                    MainPageFragmentDirections.openBarcodeView(
                        item.event.barcodes.toTypedArray(),
                    )
                navigate(action)
            }
        }

    // A channel with importance NONE counts as disabled notifications
    fun areNotificationsEnabled(notificationManager: NotificationManagerCompat): Boolean {
        // With the app-level switch off, notifications count as disabled whatever the channels
        // say.
        if (!notificationManager.areNotificationsEnabled()) {
            return false
        }

        val channels = notificationManager.notificationChannels
        // With no channels at all, none returns true, so notifications count as enabled.
        return channels.none { it.importance == 0 }
    }

    fun requestNotificationPermission() {
        // Below Android 13 there is no runtime permission for notifications, so nothing is
        // requested.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.POST_NOTIFICATIONS,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    fun setupList() {
        val list = binding.list
        list.addOnScrollListener(swipeRefreshScrollListener)
        list.addOnScrollListener(impressionScrollListener)
        // Background updates follow the list's scroll events while the view lifecycle is active.
        list.scrollEvents().collectOn(viewLifecycleOwner) {
            updateBackground(list)
        }
        binding.list.adapter = adapter

        // Scrolls to the top once the unpaid orders block appears, then stops observing
        val observer =
            object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    scrollToUnpaidIfNeeded()
                }

                override fun onItemRangeInserted(
                    positionStart: Int,
                    itemCount: Int,
                ) {
                    scrollToUnpaidIfNeeded()
                }

                fun scrollToUnpaidIfNeeded() {
                    // Acts only while the view model asks for a scroll to top and an unpaid orders
                    // item is present. The flag is cleared with ScrollToTopHandled, and the scroll
                    // is posted so it runs after the new items are laid out.
                    if (getViewModel().state.value.scrollToTop) {
                        val items = adapter.items
                        if (items.any { it is UnpaidOrdersItem }) {
                            getViewModel().sendWish(HomeViewModel.Wish.ScrollToTopHandled)
                            list.post { list.scrollToPosition(0) }
                            // Unregistering inside the callback makes the observer fire its action
                            // once. dataObserver is cleared, so onDestroyView has nothing left to
                            // unregister.
                            adapter.unregisterAdapterDataObserver(this)
                            dataObserver = null
                        }
                    }
                }
            }
        adapter.registerAdapterDataObserver(observer)
        dataObserver = observer
    }

    override fun onResume() {
        super.onResume()
        // Re-sorts the shared story list each time the screen resumes.
        storiesViewModel.wishes.trySend(StoriesViewModel.Wish.SortStories)
    }

    fun handleKeyboardVisibility() {
        // When the keyboard closes, the list is laid out again, but only while the view exists and
        // its lifecycle is STARTED or RESUMED.
        KeyboardVisibilityEvent.setEventListener(requireActivity(), viewLifecycleOwner) { isOpen ->
            if (!isOpen && view != null) {
                val state = viewLifecycleOwner.lifecycle.currentState
                if (state != Lifecycle.State.STARTED && state != Lifecycle.State.RESUMED) {
                    return@setEventListener
                }
                binding.list.requestLayout()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the read in onViewCreated under the same "main_content_shown" key.
        outState.putBoolean("main_content_shown", mainContentShown)
    }

    override fun onStart() {
        super.onStart()

        // Refreshes when the last selection query is more than one hour old. For example, a query
        // 61 minutes ago sends Refresh and one 59 minutes ago does not.
        if (appPrefs.getLastSelectionQueryTime() + TimeUnit.HOURS.toMillis(1) < Date().time) {
            mainViewModel.wishes
                .trySend(
                    HomeViewModel.Wish.Refresh(),
                )
        }
    }

    override fun onStop() {
        // Saves the pager state before super, while the view is still attached.
        saveCarouselState()
        super.onStop()
    }
}
