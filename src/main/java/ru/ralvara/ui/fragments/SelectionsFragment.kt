/*
 * Shows a paged list of events, venues and related rows for one selection, one category or the
 * all-discounts case, driven by SelectionsViewModel. User actions and lifecycle steps become
 * SearchWish messages sent on viewModel.wishes, while state and side effects flow back through
 * lifecycle-bound collection into renderState and handleSideEffect. Filter choices return through
 * fragment result keys, from the full filter screen and from the quick-filter pickers wired by
 * FilterResultController, and all end in applyFilter. The lateinit fields are filled by
 * injectSelectionsFragment in onInitialize and are read from onViewCreated on, so injection has to
 * happen before the view is set up.
 */
package ru.ralvara.ui.fragments

import app.orders.FiltersExperiment
import app.orders.KameleoonSource
import analytics.Analytics
import analytics.EventVisibilityHandler
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import args.SelectionsFragmentArgs
import banners.createBonusbacksDelegate
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.DiffItem
import base.KeyboardListenerHost
import base.send
import bonusbacks.BonusbacksItem
import by.kirich1409.viewbindingdelegate.viewBinding
import app.event.ui.TwoEventsItem
import app.event.ui.loadingItemAdapterDelegate
import app.event.ui.twoEventsItemAdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import databinding.FragmentSelectionsBinding
import ui.decor.TopSpacingDecoration
import app.ui.delegates.createSelectionsDelegate as createActiveFiltersDelegate
import app.ui.delegates.createBlankItemDelegate
import app.ui.delegates.createFooterDelegate as createButtonItemDelegate
import app.ui.delegates.createErrorItemDelegate
import app.ui.delegates.createDelegate as createEventListDelegate
import app.ui.delegates.createSectionDelegate as createFooterDelegate
import app.ui.delegates.createFullScreenErrorDelegate
import app.ui.delegates.createFilterSummaryDelegate as createOptionChipDelegate
import app.ui.delegates.createOrientationItemDelegate
import app.ui.delegates.createVenueDelegate
import app.di.UiComponent
import app.ui.dialog.AdvertInfoDialog
import app.ui.dialog.ConfirmationDialog as ErrorDialog
import diff.ItemDiffCallback as DiffItemCallback
import filters.FilterResultCard as FilterId
import analytics2.ECommerceEventFactory
import analytics2.ECommerceEventFactory as ProductCardEventFactory
import events.AuthEvents as AuthAnalytics
import app.analytics4.ScreenOpenEvents as ScreenAnalytics
import metrics.VenueEvents as VenueAnalytics
import experiments.CustomData
import app.ui2.PagingScrollListener
import app.ui2.dpIntToPxFloat
import app.ui2.isFragmentNightMode
import app.ui2.collectInLifecycle as launchLifecycleAwareCollection
import app.ui2.navigate
import app.ui2.setupSwipeRefresh
import app.ui2.showDescriptionDialog
import app.ui2.updateTintByScroll
import features.FeatureFlags
import search.filter2.FilterResultController
import app.feed.items.FilterListItem as ActiveFiltersItem
import app.feed.items.RetryItem as BlankItem
import app.feed.items.ButtonItem
import app.feed.items.ErrorItem
import app.feed.items.EventItem
import app.feed.items.FooterItem
import app.feed.items.ShimmerItem as OrientationItem
import app.feed.items.ErrorItem3 as PagingErrorItem
import app.feed.items.SearchFilterItem
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import preferences.AppPreferences
import app.ralvara.settings.SessionStorage
import ru.ralvara.R
import ru.ralvara.core.domain.FilterDTO
import ru.ralvara.core.domain.event.AdvertEventsWrapperDTO
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.VenueDTO
import ru.ralvara.core.domain.isAnyFilterApplied
import ru.ralvara.core.domain.isAnyFilterAppliedIgnoringDiscount
import ru.ralvara.core.domain.search.SelectedCategory
import app.format.consumeFlow
import app.format.getParcelableCompat
import app.format.resolveCharSequence
import venues.VenueListItem as VenueItem
import viewmodels.SelectionsViewModel

/**
 * Экран подборки событий.
 */
class SelectionsFragment : BaseFragment(R.layout.fragment_selections), BackHandler,
    KeyboardListenerHost {

  /**
   * Read by the viewModels delegate below, so it must be injected before viewModel is first
   * touched.
   */
  @Inject
  lateinit var vmFactory: ViewModelProvider.Factory

  @Inject
  lateinit var analytics: Analytics

  @Inject
  lateinit var helper: AppPreferences

  @Inject
  lateinit var kmpPrefs: SessionStorage

  /**
   * Shared by the event row delegate and the shown-listener installed when the adapter is built,
   * so shown events are reported through one handler.
   */
  @Inject
  lateinit var eventVisibilityHandler: EventVisibilityHandler

  /**
   * Bound in bindQuickFilter, its select and clear callbacks are also passed to the
   * SearchFilterItem delegate, and it is detached in onDestroyView.
   */
  @Inject
  lateinit var quickFilterDelegate: FilterResultController

  /**
   * Used only by the filter button click to report a conversion before navigating.
   */
  @Inject
  lateinit var kameleoon: KameleoonSource

  override val viewModel: SelectionsViewModel by viewModels { vmFactory }

  /**
   * Binds to the fragment's current view, so it is usable only while the view exists.
   */
  private val binding by viewBinding { fragment: Fragment ->
    FragmentSelectionsBinding.bind(fragment.requireView())
  }

  /**
   * A selectionId of -1 means no selection. Together with a null title, promotedOnly false and no
   * category, it marks the all-discounts screen checked in several places below.
   */
  private val selectionArgs: SelectionsFragmentArgs by navArgs()

  /**
   * Created on first use from updateIcon, which needs an attached context. It is shown when no
   * filter is applied.
   */
  private val inactiveIcon by lazy(LazyThreadSafetyMode.NONE) {
    AppCompatResources.getDrawable(requireContext(), R.drawable.sorting)
  }

  private val activeIcon by lazy(LazyThreadSafetyMode.NONE) {
    AppCompatResources.getDrawable(requireContext(), R.drawable.sorting_on)
  }

  /**
   * Last drawable picked by updateIcon and passed on to setIcon.
   */
  private var currentIcon: Drawable? = null
  /**
   * Created in setupViews and cleared in onDestroyView. A ShowLoading side effect resets it so
   * paging counts start again.
   */
  private var scrollListener: PagingScrollListener? = null
  /**
   * The observer registered by the latest renderState that has not fired yet. It is kept so the
   * next render can unregister it, leaving at most one such observer on the adapter.
   */
  private var pendingObserver: RecyclerView.AdapterDataObserver? = null

  /**
   * A single instance, so the decoration is added once per view in setupViews.
   */
  private val topSpacing = TopSpacingDecoration()

  // region adapter
  private val eventsAdapter by lazy(LazyThreadSafetyMode.NONE) {
    // Installed when the adapter is first built. Each event reported as shown is tracked as a
    // product card view, using the selection title from the navigation args.
    eventVisibilityHandler.setOnEventShownListener { event ->
      analytics.trackViewItem(
        ProductCardEventFactory.buildProductCardEvent(selectionArgs.selectionTitle, event)
      )
    }
    // Rows are dispatched by view type. Every item type that can appear in state.items, plus the
    // BonusbacksItem added in renderState, needs a delegate registered here to be shown.
    val delegatesManager = AdapterDelegatesManager<List<Any>>()
    delegatesManager.addDelegate(
      EventItem.VIEW_TYPE,
      createEventListDelegate(
        ::onEventClick,
        ::onFavoriteClick,
        { showDescriptionDialog(this, it) },
        eventVisibilityHandler,
        ::onAdvertEventMarkerClick,
      )
    )
    delegatesManager.addDelegate(
      VenueItem.VIEW_TYPE,
      createVenueDelegate(::onVenueClick, ::onVenueFavoriteClick)
    )
    delegatesManager.addDelegate(BlankItem.viewType, createBlankItemDelegate())
    delegatesManager.addDelegate(ButtonItem.VIEW_TYPE, createButtonItemDelegate())
    delegatesManager.addDelegate(ActiveFiltersItem.VIEW_TYPE, createActiveFiltersDelegate())
    delegatesManager.addDelegate(OrientationItem.VIEW_TYPE, createOrientationItemDelegate())
    delegatesManager.addDelegate(FooterItem.viewType, createFooterDelegate())
    delegatesManager.addDelegate(PagingErrorItem.VIEW_TYPE, createErrorItemDelegate(::retry))
    delegatesManager.addDelegate(BonusbacksItem.viewType, createBonusbacksDelegate(::toMyBonusbacks))
    // The flag is true when the screen is scoped to a category, to promoted events or to a
    // selection. For example, selectionId 5 gives true, while all-default args give false.
    delegatesManager.addDelegate(
      SearchFilterItem.viewType,
      createOptionChipDelegate(
        selectionArgs.selectedCategory != null || selectionArgs.promotedOnly || selectionArgs.selectionId != -1,
        kmpPrefs,
        quickFilterDelegate::onFilterSelected,
        quickFilterDelegate::onFilterCleared,
      )
    )
    delegatesManager.addDelegate(ErrorItem.viewType, createFullScreenErrorDelegate(::retry))
    // The six callbacks come in pairs. Each pair goes to the same handler (open event, advert
    // marker, favorite), each with the event carried by the clicked TwoEventsItem.
    delegatesManager.addDelegate(
      twoEventsItemAdapterDelegate(
        { onEventClick(it.eventDTO) },
        { onEventClick(it.eventDTO) },
        { onAdvertEventMarkerClick(it.advertEvent) },
        { onAdvertEventMarkerClick(it.advertEvent) },
        { onFavoriteClick(it.eventDTO) },
        { onFavoriteClick(it.eventDTO) },
      )
    )
    // This delegate is added without an explicit view type, so the manager assigns one.
    delegatesManager.addDelegate(loadingItemAdapterDelegate())
    // New lists are diffed with DiffItemCallback. The item updates in renderState go through this
    // diff before observers hear of changes.
    AsyncListDifferDelegationAdapter(DiffItemCallback, delegatesManager)
  }

  override fun onInitialize() {
    UiComponent.holder.component.injectSelectionsFragment(this)
  }

  /**
   * Called once from onViewCreated. It sets the toolbar, the paging scroll listener, the list,
   * pull-to-refresh and the filter button.
   */
  fun setupViews(
    selectedCategory: SelectedCategory?,
    selectionId: Int,
    selectionTitle: String?
  ) {
    (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
    setHasOptionsMenu(true)
    // The cast needs the list to already have a LinearLayoutManager. The listener only takes
    // effect once it is added to the list further down.
    scrollListener = object : PagingScrollListener(binding.discounts.layoutManager as LinearLayoutManager) {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The content container moves up with the list: a scroll offset of 120 px gives
        // translationY -120, so it scrolls away with the first rows.
        val scrollOffset = binding.discounts.computeVerticalScrollOffset()
        binding.contentContainer.translationY = (-scrollOffset).toFloat()
        updateTintByScroll(
          binding.discounts,
          isFragmentNightMode(),
          binding.divider,
          binding.appBar,
          requireActivity(),
        )
      }

      // Only asks the view model for the next page. Page bookkeeping stays in
      // PagingScrollListener.
      override fun onLoadMore(totalItemsCount: Int, page: Int, view: RecyclerView?) {
        viewModel.wishes.trySend(SelectionsViewModel.SearchWish.LoadMore)
      }
    }
    with(binding) {
      // Picks the empty text in order: the category name, else a non-blank selection title, else
      // the generic selection string, else the no-selected-events text. For example, selectionId 7
      // with title "  " gives R.string.selection. renderState compares against the last string to
      // detect the all-discounts case.
      emptyText.text = when {
        selectedCategory != null -> selectedCategory.name.resolveCharSequence(requireContext())
        selectionId != -1 -> selectionTitle?.takeIf { it.isNotBlank() }
          ?: getString(R.string.selection)

        else -> getString(R.string.fragment_no_selected_events_designed)
      }
      discounts.adapter = eventsAdapter
      // Stops one touch gesture from being split across two rows at once.
      discounts.setMotionEventSplittingEnabled(false)
      scrollListener?.let { discounts.addOnScrollListener(it) }
      discounts.addItemDecoration(topSpacing)
      swipeRefresh.setupSwipeRefresh(R.attr.window_background_h, R.attr.primary) {
        viewModel.wishes.trySend(SelectionsViewModel.SearchWish.Refresh)
      }
      // The NEW experiment variant wins even when newOrderEnabled is set. Every route gets the
      // same arguments, with a null selectionId sent as -1, and each one reports its result under
      // FILTER_RESULT_KEY.
      filterFAB.setOnClickListener {
        val newOrderEnabled = viewModel.state.value.filter.newOrderEnabled
        val directions = when {
          viewModel.state.value.filtersVariant == FiltersExperiment.Variant.NEW -> FragmentNavDirections.openFilters(
            resultKey = FILTER_RESULT_KEY,
            fromMainPage = false,
            filter = viewModel.state.value.filter,
            selectionId = viewModel.state.value.selectionId ?: -1,
          )

          newOrderEnabled -> FragmentNavDirections.openFiltersWithNewOrder(
            resultKey = FILTER_RESULT_KEY,
            fromMainPage = false,
            filter = viewModel.state.value.filter,
            selectionId = viewModel.state.value.selectionId ?: -1,
          )

          else -> FragmentNavDirections.openFiltersComposeFragment(
            resultKey = FILTER_RESULT_KEY,
            fromMainPage = false,
            filter = viewModel.state.value.filter,
            selectionId = viewModel.state.value.selectionId ?: -1,
          )
        }
        // The conversion is sent in a coroutine that is not awaited, so navigation runs right
        // away. isAll uses the same all-discounts test as onEventClick.
        lifecycleScope.launch {
          val isAll = selectionArgs.selectionId == -1
            && selectionArgs.selectionTitle == null
            && !selectionArgs.promotedOnly
            && selectionArgs.selectedCategory == null
          kameleoon.trackConversion(
            350778,
            customData = CustomData(2, if (isAll) "sales" else "selection"),
          )
        }
        navigate(directions)
      }
    }
  }

  /**
   * A row without an advert does nothing. Otherwise the view model turns the wish into a
   * ShowCompanyDetails side effect.
   */
  private fun onAdvertEventMarkerClick(advert: AdvertEventsWrapperDTO.SelectionDTO.AdvertEventDTO?) {
    advert ?: return
    viewModel.wishes.trySend(
      SelectionsViewModel.SearchWish.ShowCompanyInfo(
        advert.inn,
        advert.companyName,
        advert.token,
      )
    )
  }

  /**
   * openFrom is "discounts_screen" only on the all-discounts screen and "events_list" otherwise.
   * The feature flag chooses between the new and old event page, and the selection is tracked
   * before navigating.
   */
  private fun onEventClick(event: EventDTO) {
    val args = selectionArgs
    val isAll = args.selectionId == -1
      && args.selectionTitle == null
      && !args.promotedOnly
      && args.selectedCategory == null
    trackEventOpen(event = event)
    val directions = if (FeatureFlags.get().isNewEventPageEnabled) {
      FragmentNavDirections.openNewEvent(
        slug = event.slug,
        openFrom = if (isAll) "discounts_screen" else "events_list",
        eventId = event.id,
        type = event.type
      )
    } else {
      FragmentNavDirections.openEvent(
        slug = event.slug,
        openFrom = if (isAll) "discounts_screen" else "events_list",
        eventId = event.id,
        type = event.type
      )
    }
    navigate(directions)
  }

  private fun onFavoriteClick(event: EventDTO) {
    viewModel.wishes.trySend(SelectionsViewModel.SearchWish.ToggleEventFavorite(event))
  }

  /**
   * Reports the venue click before leaving the screen.
   */
  private fun onVenueClick(venueId: Int) {
    analytics.trackEvent(VenueAnalytics.venueClick(venueId))
    navigate(FragmentNavDirections.openVenue(venueId))
  }

  private fun onVenueFavoriteClick(venue: VenueDTO) {
    viewModel.wishes.trySend(SelectionsViewModel.SearchWish.ToggleVenueFavorite(venue))
  }

  /**
   * ResetFilter is sent before LoadEvents, so the view model sees the cleared filter ahead of the
   * reload request.
   */
  fun onChipCloseClick(filterId: FilterId) {
    viewModel.wishes.trySend(SelectionsViewModel.SearchWish.ResetFilter(filterId))
    viewModel.wishes.trySend(
      SelectionsViewModel.SearchWish.LoadEvents(
        selectionId = selectionArgs.selectionId,
        loadEvents = true,
        promotedOnly = selectionArgs.promotedOnly,
      )
    )
  }

  /**
   * Quick filters are bound first, so their result listeners exist before any picker can answer.
   * Events load when the city changes and when the view model holds no items yet, so a recreated
   * view keeps items it already has.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    bindQuickFilter()
    val selectionId = selectionArgs.selectionId
    val selectionTitle = selectionArgs.selectionTitle
    val category = selectionArgs.selectedCategory
    // Reload the selection whenever the city changes
    kmpPrefs.cityFlow
      .onEach {
        viewModel.wishes.trySend(
          SelectionsViewModel.SearchWish.LoadEvents(selectionId = selectionId, category = category)
        )
      }
      .launchIn(viewLifecycleOwner.lifecycleScope)
    observeState()
    setupViews(
      selectedCategory = category,
      selectionId = selectionId,
      selectionTitle = selectionTitle
    )
    registerResultListener()
    if (viewModel.state.value.items.isEmpty()) {
      viewModel.wishes.trySend(
        SelectionsViewModel.SearchWish.LoadEvents(selectionId = selectionId, category = category)
      )
    }
    // Favorites are requested on every view creation, including recreations.
    viewModel.wishes.trySend(SelectionsViewModel.SearchWish.LoadFavorites)
    // The screen-open event fires only on a fresh creation, not on restore, and only without a
    // category and with selectionId -1.
    if (savedInstanceState == null && selectionArgs.selectedCategory == null && selectionArgs.selectionId == -1) {
      analytics.trackScreen(ScreenAnalytics.openDiscounts())
    }
  }

  /**
   * The filter screen returns its FilterDTO under "set_result_filter". A missing value is ignored.
   */
  private fun registerResultListener() {
    setFragmentResultListener(FILTER_RESULT_KEY) { _, result ->
      val f = result.getParcelableCompat("set_result_filter", FilterDTO::class.java)
      if (f != null) {
        applyFilter(f)
      }
    }
  }

  /**
   * Each picker opens with the current value from state and its own result key, which the
   * controller listens on. A picked filter ends in applyFilter and a cleared chip in
   * onChipCloseClick. A missing venue is passed as -1.
   */
  fun bindQuickFilter() {
    quickFilterDelegate.bind(
      filterSearchCallback = { filter: FilterDTO? ->
        if (filter != null) {
          applyFilter(filter)
        }
      },
      filterClearCallback = ::onChipCloseClick,
      getCurrentFilterCallback = { viewModel.state.value.filter },
      doVenueFilterAction = {
        val venueId = viewModel.state.value.filter.venue?.id ?: -1
        navigate(
          FragmentNavDirections.openVenuesSelection(
            from = VENUE_RESULT_KEY,
            selectedVenue = venueId,
          )
        )
      },
      doCategoryFilterAction = {
        navigate(
          FragmentNavDirections.openCategoriesSelection(
            from = CATEGORY_RESULT_KEY,
            selectedCategory = viewModel.state.value.filter.category,
          )
        )
      },
      doCalendarFilterAction = {
        navigate(
          FragmentNavDirections.openCalendar(
            from = CALENDAR_RESULT_KEY,
            date = viewModel.state.value.filter.date,
          )
        )
      },
      fragment = this,
      filterResultListenerKey = FILTER_RESULT_KEY,
      filterCalendarListenerKey = CALENDAR_RESULT_KEY,
      filterCategoryListenerKey = CATEGORY_RESULT_KEY,
      filterVenueListenerKey = VENUE_RESULT_KEY,
    )
  }

  /**
   * Both flows are collected against the view lifecycle, so rendering stops once the view is
   * destroyed.
   */
  private fun observeState() {
    val vm = viewModel
    vm.state.consumeFlow(vm).launchLifecycleAwareCollection(viewLifecycleOwner, ::renderState)
    vm.sideEffects.consumeFlow(vm).launchLifecycleAwareCollection(viewLifecycleOwner, ::handleSideEffect)
  }

  /**
   * The filter button shows only when an event, venue or two-events row exists. An ErrorItem
   * removes the 76 dp bottom padding kept for the button. On the all-discounts screen, the
   * bonusbacks banner is inserted into a copy of the list. For example, [SearchFilterItem,
   * EventItem] becomes [SearchFilterItem, BonusbacksItem, EventItem], and a list without quick
   * filters gets the banner at index 0.
   */
  fun renderState(state: SelectionsViewModel.State) {
    with(binding) {
      updateIcon(state.filter)
      swipeRefresh.isRefreshing = state.isRefreshing
      filterFAB.text = getString(R.string.filter)
      filterFAB.isVisible =
        state.items.any { it is EventItem || it is VenueItem || it is TwoEventsItem }
      val errorItem = state.items.find { it is ErrorItem }
      if (errorItem != null) {
        discounts.setPadding(0, discounts.paddingTop, 0, 0)
      } else {
        discounts.setPadding(0, discounts.paddingTop, 0, dpIntToPxFloat(76).toInt())
      }
      val items = if (emptyText.text == getString(R.string.fragment_no_selected_events_designed)
        && kmpPrefs.isBonusbacksEnabled
        && errorItem == null
      ) {
        // The bonusbacks banner goes right after the quick filters, if they are shown
        val index = if (state.items.any { it is SearchFilterItem }) 1 else 0
        state.items.toMutableList().apply {
          add(index, BonusbacksItem())
        }
      } else {
        state.items
      }
      // Built for each render and bound to this render's state. The first data change it hears
      // decides whether to jump to the top.
      val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
          scrollToTopIfNeeded()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
          scrollToTopIfNeeded()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
          scrollToTopIfNeeded()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
          scrollToTopIfNeeded()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
          scrollToTopIfNeeded()
        }

        // Runs once after the next data update: it unregisters itself first, because
        // ScrolledToTop can render the next state (and register its observer) right away
        fun scrollToTopIfNeeded() {
          eventsAdapter.unregisterAdapterDataObserver(this)
          if (pendingObserver === this) pendingObserver = null
          if (state.scrollToTop) {
            discounts.scrollToPosition(0)
            // Tells the view model the jump is done.
            viewModel.send(SelectionsViewModel.SearchWish.ScrolledToTop)
          }
        }
      }
      // An observer from an earlier render that saw no handled change is dropped here.
      pendingObserver?.let { eventsAdapter.unregisterAdapterDataObserver(it) }
      // Registered before the items are set, so it sees the change set that this list produces.
      pendingObserver = observer
      eventsAdapter.registerAdapterDataObserver(observer)
      // Starts the diff against the old list. If nothing differs, no callback fires and the
      // observer stays pending until the next render removes it.
      eventsAdapter.items = items
      // Tint is recomputed after each render because the new content can change the scroll
      // position.
      updateTintByScroll(
        binding.discounts,
        isFragmentNightMode(),
        binding.divider,
        binding.appBar,
        requireActivity(),
      )
    }
  }

  /**
   * ShowLoading restarts paging counts. ShowError shows a dialog whose action tracks a login click
   * and opens auth. ShowCompanyDetails opens the advert info dialog with the data sent by
   * onAdvertEventMarkerClick.
   */
  fun handleSideEffect(event: SelectionsViewModel.SideEffect) {
    when (event) {
      is SelectionsViewModel.SideEffect.ShowLoading -> scrollListener?.reset()
      is SelectionsViewModel.SideEffect.ShowError -> {
        ErrorDialog.show(
          R.string.error_title,
          R.string.description_error,
          childFragmentManager,
          viewLifecycleOwner,
          R.string.cancel,
          R.string.dialog_error_button,
        ) {
          analytics.trackEvent(AuthAnalytics.loginClick())
          navigate(FragmentNavDirections.openAuth())
        }
      }

      is SelectionsViewModel.SideEffect.ShowCompanyDetails -> {
        AdvertInfoDialog.newInstance(
          event.inn,
          event.name,
          event.token,
        ).show(childFragmentManager, AdvertInfoDialog.getTag())
      }
    }
  }

  /**
   * Drops the scroll listener and detaches the quick-filter controller before the base class tears
   * down the view.
   */
  override fun onDestroyView() {
    scrollListener = null
    quickFilterDelegate.detach()
    super.onDestroyView()
  }

  /**
   * checkAllFilters in the args chooses which applied-filter check decides between the active and
   * inactive icon. The chosen drawable is tinted black on every call.
   */
  fun updateIcon(filter: FilterDTO) {
    val isApplied = if (selectionArgs.checkAllFilters) {
      isAnyFilterApplied(filter)
    } else {
      isAnyFilterAppliedIgnoringDiscount(filter)
    }
    val drawable = if (isApplied) activeIcon else inactiveIcon
    currentIcon = drawable
    drawable?.setTint(requireContext().getColor(android.R.color.black))
    setIcon(currentIcon)
  }

  fun setIcon(drawable: Drawable?) {
    binding.filterFAB.icon = drawable
  }

  /**
   * Uses the selection id and title from view model state, while the shown-listener uses the title
   * from the navigation args.
   */
  private fun trackEventOpen(event: EventDTO) {
    analytics.trackSelectItem(
      ECommerceEventFactory.selectItem(
        event,
        viewModel.state.value.selectionId,
        viewModel.state.value.selectionTitle
      )
    )
  }

  /**
   * A filter equal to the current one is ignored, so returning from a picker without changes does
   * not reload. ApplyFilter is sent before LoadEvents.
   */
  fun applyFilter(filter: FilterDTO) {
    if (filter != viewModel.state.value.filter) {
      viewModel.wishes.trySend(SelectionsViewModel.SearchWish.ApplyFilter(filter))
      viewModel.wishes.trySend(
        SelectionsViewModel.SearchWish.LoadEvents(
          selectionId = selectionArgs.selectionId,
          loadEvents = true,
        )
      )
    }
  }

  /**
   * Target of the bonusbacks banner row.
   */
  fun toMyBonusbacks() {
    navigate(FragmentNavDirections.openMyBonusbacks())
  }

  /**
   * Shared by the paging error row and the full-screen error row.
   */
  private fun retry() {
    viewModel.wishes.trySend(SelectionsViewModel.SearchWish.Retry)
  }

  /**
   * FILTER_RESULT_KEY is shared by the filter button's destinations, registerResultListener and
   * the quick-filter controller. The other three keys each pair one picker with its listener.
   */
  companion object {
    private const val FILTER_RESULT_KEY = "discount_result_key"
    private const val CALENDAR_RESULT_KEY = "selectionFragmentResultCalendarDateKey"
    private const val CATEGORY_RESULT_KEY = "selectionFragmentResultCategoryKey"
    private const val VENUE_RESULT_KEY = "selectionFragmentResultVenueKey"
  }
}
