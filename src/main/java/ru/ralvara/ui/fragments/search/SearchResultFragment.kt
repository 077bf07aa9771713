/*
 * Runs the search results screen. User input (typed text, sort choice, filter picks, chip closes,
 * favorite taps) becomes actions sent into the view model's stateChannel. stateFlow is drawn by
 * renderState into a delegate-based RecyclerView adapter, and one-off effects from eventFlow go to
 * handleSideEffect. Filter changes from the filter screens, the quick-filter chips and fragment
 * results all pass through setFilter, which sends ApplyFilter, QueryChanged and SubmitQuery in
 * that order. Many handlers read viewModel.stateFlow.value directly to get the current filter at
 * the moment of the click.
 */
package ru.ralvara.ui.fragments.search

import app.ui.dialog.ConfirmationDialog
import app.event.ui.loadingItemAdapterDelegate as advertBannerDelegate
import app.event.ui.newEventRecommendationItemAdapterDelegate as advertEventsDelegate
import app.event.ui.twoEventsItemAdapterDelegate as advertSelectionDelegate
import android.content.res.Configuration
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.nav.args3.SearchResultFragmentArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import banners.BannerController
import ui.base.BaseFragment
import ui.base.BackHandler as NavigationHandler
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.ChipGroup
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import ui.decor.SectionHeaderDecoration as RecommendationsDividerDecoration
import ui.decor.GroupSpacingDecoration as RecommendationsOffsetDecoration
import ui.decor.TopSpacingDecoration as SearchResultsDecoration
import app.ui.delegates.createErrorItemDelegate as errorDelegate
import app.ui.delegates.createDelegate as eventDelegate
import app.ui.delegates.createBlankItemDelegate as loadingDelegate
import app.ui.delegates.createFooterDelegate as noResultsDelegate
import app.ui.delegates.createZeroDateItemDelegate as pageLoadingDelegate
import app.ui.delegates.createFilterSummaryDelegate as quickFilterChipsDelegate
import app.ui.delegates.createCarouselDelegate as recommendationsDelegate
import app.ui.delegates.createHeaderDelegate as searchHeaderDelegate
import app.ui.delegates.createVenueDelegate as venueDelegate
import app.di.UiComponent
import dialogs.SaveSearchSuccessDialog
import app.dialogs.SortingTypeDialog as SortingDialog
import diff.ItemDiffCallback as SearchItemDiffCallback
import ecommerce.ImpressionEvents
import analytics2.ECommerceEventFactory as ProductEvents
import app.orders.KameleoonSource as ExperimentTracker
import app.orders.NewFiltersExperiment as FilterScreenExperiment
import app.orders.SaveButtonExperiment as SavedSearchExperiment
import app.ui2.PagingScrollListener as EndlessScrollListener
import reactivecircus.flowbinding.android.view.clicks
import app.ui2.hideKeyboard
import app.format.isLandscape
import app.ui2.getRussianResources
import app.ui2.navigate as navigateSafely
import app.ui2.collectInLifecycle as observe
import app.ui2.showDescriptionDialog
import app.ui2.setDebouncedClickListener as setOnSafeClickListener
import app.ui2.dpIntToPxFloat as toPx
import app.ui2.updateTintByScroll as updateAppBarShadow
import features.FeatureFlags
import app.feed.items.ErrorItem3 as ErrorItem
import app.feed.items.EventItem
import app.feed.items.RetryItem as LoadingItem
import app.feed.items.ButtonItem as NoResultsItem
import app.feed.items.SpacerItem as PageLoadingItem
import app.feed.items.SearchFilterItem as QuickFiltersItem
import app.feed.items.ItemListItem as RecommendationsItem
import app.feed.items.LoadingItem3 as SearchHeaderItem
import javax.inject.Inject
import app.ralvara.settings.SessionStorage as KmpPreferences
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import metrics.SavedSearchEvents
import app.analytics4.ScreenOpenEvents
import app.analytics4.SearchAnalytics.INSTANCE as SearchResultEvents
import metrics.VenueEvents
import preferences.AppPreferences
import search.filter2.FilterResultController as QuickFilterDelegate
import reactivecircus.flowbinding.android.widget.textChanges
import app.api.EvroTor as EvroTorTracker
import ru.ralvara.R
import ru.ralvara.core.domain.FilterDTO
import filters.FilterResultCard as FilterId
import sorting.SortingType
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.VenueDTO
import ru.ralvara.core.domain.isAnyFilterApplied
import ru.ralvara.core.domain.search.SelectedCategory
import sorting.sortingTypeOf
import ru.ralvara.core.domain.toQueryString as toSavedSearchFilter
import ru.ralvara.databinding.FragmentSearchResultsBinding
import ru.ralvara.ui.fragments.FragmentNavDirections
import ru.ralvara.feature.showcase.domain.ShowcaseBubble
import ru.ralvara.feature.showcase.ui.activity.ShowcaseActivity
import checkout.SearchViewModel4 as SearchResultsViewModel
import checkout.SearchViewModel4.SearchWish as Action
import checkout.SearchViewModel4.SearchEffect as SideEffect
import checkout.SearchViewModel4.State
import shape.Shape as HighlightShape
import analytics.Analytics
import analytics.EventVisibilityHandler
import app.format.consumeFlow as attachTo
import app.format.htmlToSpanned as fromHtml
import app.format.getParcelableCompat
import venues.VenueListItem as VenueItem
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Implements NavigationHandler so navigateUpAction can supply the toolbar up behaviour, which
 * mirrors the system back callback registered in onViewCreated.
 */
class SearchResultFragment : BaseFragment(2131558560), NavigationHandler {

	/**
	 * The viewModels delegate asks this factory only when viewModel is first read, so injection in
	 * onInitialize has to be done by then.
	 */
	@Inject
	lateinit var vmFactory: ViewModelProvider.Factory

	@Inject
	lateinit var appPreferences: AppPreferences

	@Inject
	lateinit var kmpPrefs: KmpPreferences

	@Inject
	lateinit var analytics: Analytics

	@Inject
	lateinit var bannerController: BannerController

	/**
	 * Receives recommendation taps and block views, tagged with the screen name "search".
	 */
	@Inject
	lateinit var evroTor: EvroTorTracker

	/**
	 * Shared by the event delegate and the recommendations delegate; its visibility callback is
	 * set in createAdapter to log an impression for each event shown.
	 */
	@Inject
	lateinit var eventVisibilityHandler: EventVisibilityHandler

	/**
	 * Bound to this fragment in setupQuickFilters and detached in onDestroyView; its
	 * onFilterSelected and onFilterCleared also serve as the chip callbacks in the adapter.
	 */
	@Inject
	lateinit var quickFilterDelegate: QuickFilterDelegate

	/**
	 * Only used in trackSaveSearch, to send a goal when the user saves a search.
	 */
	@Inject
	lateinit var kameleoon: ExperimentTracker

	override val viewModel: SearchResultsViewModel by viewModels { vmFactory }

	/**
	 * Supplies the initial query (nullable), isFromMain for back navigation and from for the
	 * screen-open analytics event.
	 */
	val searchArgs: SearchResultFragmentArgs by navArgs()

	/**
	 * Lazy and built with requireContext, so it must not be read before the fragment is attached;
	 * updateFilterButtonIcon shows it when any filter is applied.
	 */
	private val dividerDrawable: Drawable? by lazy {
		ContextCompat.getDrawable(requireContext(), 2131231029)
	}

	/**
	 * Shown on the filter button by updateFilterButtonIcon when no filter is applied.
	 */
	private val sortDrawable: Drawable? by lazy {
		ContextCompat.getDrawable(requireContext(), 2131231028)
	}

	/**
	 * Converted to pixels once. It widens the chip highlight in showChipBubble on the left and
	 * right and pulls in its top and bottom.
	 */
	val spacing: Float by lazy {
		4.toPx()
	}

	/**
	 * The decorations are created once per fragment instance, and setupSearchViews adds them to
	 * each new RecyclerView.
	 */
	private val itemDecoration = SearchResultsDecoration()

	/**
	 * Only applies to rows of the recommendations view type.
	 */
	private val bottomSpacingDecoration = RecommendationsOffsetDecoration(RecommendationsItem.VIEW_TYPE)

	private val gridDecoration = RecommendationsDividerDecoration(RecommendationsItem.VIEW_TYPE)

	/**
	 * Bound from requireView, so it is usable only between onViewCreated and onDestroyView.
	 */
	val binding: FragmentSearchResultsBinding by viewBinding { fragment: Fragment ->
		FragmentSearchResultsBinding.bind(fragment.requireView())
	}

	/**
	 * Lives for the whole fragment instance, so it keeps its items when the view is recreated and
	 * is attached to each new RecyclerView. Its first access also registers the impression
	 * callback.
	 */
	private val adapter by lazy {
		createAdapter()
	}

	var isRefreshPending: Boolean = false

	/**
	 * Set in setupSearchViews. It is nullable because handleSideEffect may run before or between
	 * views, and reset() is then skipped.
	 */
	private var scrollListener: EndlessScrollListener? = null

	override fun onInitialize() {
		UiComponent.holder.component.injectSearchResultFragment(this)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Only on first creation; after recreation the view model kept by viewModels already holds
		// the query. A missing query argument becomes an empty string.
		if (savedInstanceState == null) {
			viewModel.stateChannel.trySend(Action.QueryChanged(searchArgs.query ?: "", true))
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Only a restored but empty bundle reaches this check; a fresh start already sent its
		// query in onCreate.
		if (savedInstanceState != null && savedInstanceState.isEmpty) {
			// Restart the search when the restored state holds no events and no query.
			val isEmptyState =
				viewModel.stateFlow.value.items.none { item -> item is EventItem } &&
					viewModel.query.isEmpty()
			// The navigation argument wins over the view model's query when both exist.
			if (isEmptyState) {
				viewModel.stateChannel.trySend(
					Action.QueryChanged(searchArgs.query ?: viewModel.query, true)
				)
			}
		}
		// Views and listeners are wired before observeState starts rendering, so the first state
		// lands on the configured list and toolbar.
		setupQuickFilters()
		setupSearchViews()
		observeState()
		// These three actions are sent on every view creation, including after rotation, so
		// favorites, the hint and the results are requested again for the current query.
		viewModel.stateChannel.trySend(Action.RefreshFavorites)
		viewModel.stateChannel.trySend(Action.HintRequested)
		viewModel.stateChannel.trySend(
			Action.SubmitQuery(viewModel.query)
		)
		// Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed. It
		// uses the same branching as navigateUpAction, so system back and toolbar up behave alike.
		requireActivity().onBackPressedDispatcher.addCallback(
			viewLifecycleOwner,
			object : OnBackPressedCallback(true) {
				override fun handleOnBackPressed() {
					if (searchArgs.isFromMain) {
						findNavController().popBackStack(R.id.search_result_fragment, false)
					} else {
						findNavController().popBackStack()
					}
				}
			}
		)
		// Logged only on first creation, so recreating the view does not count a second screen
		// open.
		if (savedInstanceState == null) {
			analytics.logScreen(
				ScreenOpenEvents.openSearchResults(searchArgs.from)
			)
		}
		adjustForLandscape()
		registerResultListeners()
	}

	/**
	 * The controller is detached before the base class tears the view down.
	 */
	override fun onDestroyView() {
		quickFilterDelegate.detach()
		super.onDestroyView()
	}

	/**
	 * Returns a lambda rather than running it; the caller decides when up navigation happens.
	 */
	override fun navigateUpAction(): (() -> Unit)? = {
			if (searchArgs.isFromMain) {
				findNavController().popBackStack(R.id.search_result_fragment, false)
			} else {
				findNavController().popBackStack()
			}
		}

	/**
	 * The supplier lambda reads the filter when it is called, not when it is bound, so the
	 * controller always sees the latest filter. Each picker is opened with a result key, and those
	 * same strings, together with filter_result_key, are passed at the end of the call.
	 */
	private fun setupQuickFilters() {
		quickFilterDelegate.bind(
			::setFilter,
			::onChipCloseClick,
			{ viewModel.stateFlow.value.filter },
			{
				// -1 is sent as the venue id when no venue is selected.
				navigateSafely(
					SearchResultFragmentDirections.actionToVenueFilter(
						"searchFragmentResultVenueKey",
						viewModel.stateFlow.value.filter?.venue?.id ?: -1
					)
				)
			},
			{
				navigateSafely(
					SearchResultFragmentDirections.actionToCategoryFilter(
						"searchFragmentResultCategoryKey",
						viewModel.stateFlow.value.filter?.category
					)
				)
			},
			{
				navigateSafely(
					SearchResultFragmentDirections.actionToDateFilter(
						"searchFragmentResultCalendarDateKey",
						viewModel.stateFlow.value.filter?.date
					)
				)
			},
			this,
			"filter_result_key",
			"searchFragmentResultCalendarDateKey",
			"searchFragmentResultCategoryKey",
			"searchFragmentResultVenueKey"
		)
	}

	private fun setupSearchViews() {
		with(binding) {
			// This happens before textChanges is collected, so the text becomes the flows' initial
			// value.
			searchField.setText(searchArgs.query)
			// The city name may be null when no city is stored; the formatted string is parsed as
			// HTML.
			searchField.hint = getString(
				2132018331,
				kmpPrefs.getCity()?.name
			).fromHtml()
			// This flow keeps the initial value, so the clear button matches prefilled text
			// straight away.
			searchField.textChanges()
				.observe(viewLifecycleOwner) { text ->
					clearSearchQuery.isVisible = text.isNotEmpty()
				}
			// skipInitialValue stops the prefilled text from sending a second search.
			// debounce(500) means typing "abc" quickly sends one SubmitQuery and one QueryChanged
			// with "abc" after a 500 ms pause, not three pairs.
			searchField.textChanges()
				.skipInitialValue()
				.debounce(500L)
				.observe(viewLifecycleOwner) { text ->
					viewModel.stateChannel.trySend(
						Action.SubmitQuery(text.toString())
					)
					viewModel.stateChannel.trySend(
						Action.QueryChanged(text.toString(), true)
					)
				}
			// Clearing goes through textChanges, so after the debounce an empty query is
			// submitted.
			clearSearchQuery.setOnClickListener {
				searchField.setText("")
			}

			// The cast fails at runtime unless the layout gives the list a LinearLayoutManager.
			scrollListener = object : EndlessScrollListener(events.layoutManager as LinearLayoutManager) {
				override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
					super.onScrolled(recyclerView, dx, dy)
					// The keyboard hides only on real vertical movement, not on horizontal scrolls
					// or layout-only callbacks.
					if (dy != 0) {
						requireActivity().hideKeyboard(requireView())
					}
					// The first row's own top while it is attached: computeVerticalScrollOffset
					// estimates the rows before the first shown one at the shown rows' average height.
					val scrollOffset = events.findViewHolderForAdapterPosition(0)
						?.let { events.paddingTop - events.layoutManager!!.getDecoratedTop(it.itemView) }
						?: events.computeVerticalScrollOffset()
					// For example, with paddingTop 16 and a first-row decorated top of -84, the
					// offset is 100, so the header moves up 100 px in step with the list.
					binding.searchHeader.translationY = -scrollOffset.toFloat()
					// Reapplied on every scroll so the app bar shadow follows the list position.
					events.updateAppBarShadow(
						requireContext().isLandscape,
						shadow,
						appBar,
						requireActivity()
					)
				}

				// The page and count arguments are ignored; the view model decides what the next
				// page is.
				override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
					viewModel.stateChannel.trySend(Action.LoadNextPage)
				}
			}
			events.adapter = adapter
			// Stops two rows from receiving touches at the same time.
			events.isMotionEventSplittingEnabled = false
			events.addOnScrollListener(requireNotNull(scrollListener))
			// The same decoration instances are added to each new RecyclerView after the view is
			// recreated.
			events.addItemDecoration(itemDecoration)
			events.addItemDecoration(bottomSpacingDecoration)
			events.addItemDecoration(gridDecoration)
			sortButton.setOnSafeClickListener {
				openSortDialog()
			}
			filterButton.clicks()
				.observe(viewLifecycleOwner) {
					val isOrderEnabled = viewModel.stateFlow.value.filter?.newOrderEnabled == true
					// The NEW filter design variant takes priority, then newOrderEnabled chooses
					// the order-aware screen, and otherwise the classic screen opens. All three
					// get the same arguments and answer on filter_result_key, which onFilterResult
					// handles.
					val filterDialog = if (viewModel.stateFlow.value.newFiltersDesignVariants == FilterScreenExperiment.Variant.NEW) {
						SearchResultFragmentDirections.actionToNewFilters(
							"filter_result_key",
							false,
							viewModel.stateFlow.value.filter,
							true
						)
					} else if (isOrderEnabled) {
						SearchResultFragmentDirections.actionToNewOrderFilters(
							"filter_result_key",
							false,
							viewModel.stateFlow.value.filter,
							true
						)
					} else {
						SearchResultFragmentDirections.actionToFilters(
							"filter_result_key",
							false,
							viewModel.stateFlow.value.filter,
							true
						)
					}
					navigateSafely(filterDialog)
				}
		}
	}

	/**
	 * Without a sort in the filter the dialog opens on POPULAR, the same default renderState shows
	 * on the sort button. The dialog reports the choice to onFilterClick.
	 */
	private fun openSortDialog() {
		val initialSortingType = if (viewModel.stateFlow.value.filter?.sort != null) {
			sortingTypeOf(viewModel.stateFlow.value.filter?.sort!!)
		} else {
			SortingType.POPULAR
		}
		SortingDialog(::onFilterClick, initialSortingType)
			.show(childFragmentManager, null)
	}

	/**
	 * The filter is reset first, then the current query is reissued so the results reflect the
	 * removal.
	 */
	private fun onChipCloseClick(filterId: FilterId) {
		viewModel.stateChannel.trySend(
			Action.ResetFilter(filterId)
		)
		viewModel.stateChannel.trySend(
			Action.QueryChanged(viewModel.query, true)
		)
	}

	/**
	 * The product-card event is logged before navigating. Only the new event page also receives
	 * the current filter.
	 */
	private fun onEventClick(event: EventDTO) {
		trackEventView(event)
		val options = if (FeatureFlags.get().isNewEventPageEnabled) {
			SearchResultFragmentDirections.actionToNewEvent(
				event.slug,
				event.id,
				event.type,
				source = "search_results",
				filter = viewModel.stateFlow.value.filter
			)
		} else {
			SearchResultFragmentDirections.actionToEvent(
				event.slug,
				event.id,
				event.type,
				source = "search_results"
			)
		}
		navigateSafely(options)
	}

	private fun onFavoriteClick(event: EventDTO) {
		viewModel.stateChannel.trySend(
			Action.FavoriteEvent(event)
		)
	}

	private fun onVenueClick(venueId: Int) {
		analytics.logEvent(
			VenueEvents.venueClick(venueId)
		)
		navigateSafely(SearchResultFragmentDirections.actionToVenue(venueId))
	}

	private fun onVenueFavoriteClick(venue: VenueDTO) {
		viewModel.stateChannel.trySend(
			Action.FavoriteVenue(venue)
		)
	}

	/**
	 * Despite its name this handles the sort choice from SortingDialog: it sets the sort type and
	 * then reissues the current query.
	 */
	fun onFilterClick(sortingType: SortingType) {
		viewModel.stateChannel.trySend(
			Action.SetSortType(sortingType)
		)
		viewModel.stateChannel.trySend(
			Action.QueryChanged(viewModel.query, true)
		)
	}

	/**
	 * Same flow as onEventClick but with source "event_recommended". The tracker also gets the
	 * advert id and the city name, or an empty string when no city is stored.
	 */
	fun onRecommendationClick(event: EventDTO) {
		trackEventView(event)
		evroTor.trackRecomTap(
			event.advertId,
			"search",
			kmpPrefs.getCity()?.name.orEmpty()
		)
		val options = if (FeatureFlags.get().isNewEventPageEnabled) {
			SearchResultFragmentDirections.actionToNewEvent(
				event.slug,
				event.id,
				event.type,
				source = "event_recommended",
				filter = viewModel.stateFlow.value.filter
			)
		} else {
			SearchResultFragmentDirections.actionToEvent(
				event.slug,
				event.id,
				event.type,
				source = "event_recommended"
			)
		}
		navigateSafely(options)
	}

	fun onRecommendationViewed() {
		evroTor.trackRecomBlockViewed("search")
	}

	/**
	 * Returns errorView on error and Unit otherwise; observeState ignores the value. An error
	 * hides the list, the search container and the parameter container.
	 */
	fun renderState(state: State): Any {
		with(binding) {
			val hasError = state.error != null
			events.isVisible = !hasError
			searchContainer.isVisible = !hasError
			searchParamsContainer.isVisible = !hasError
			val saveSearchText = if (state.isSearchSaved) {
				2132018296
			} else {
				2132018310
			}
			saveSearchButtonContainer.setButtonText(
				getString(saveSearchText)
			)
			// Replaced on every render so the click acts on the latest state, not the one from the
			// first render.
			saveSearchButtonContainer.setButtonClickListener {
				onSaveSearchClick(state)
			}
			// The bottom save button is hidden for the NEW variant, which uses the toolbar menu
			// instead, and on error.
			saveSearchButtonContainer.isVisible =
				state.saveButtonVariant != SavedSearchExperiment.Variant.NEW && !hasError
			if (state.saveButtonVariant == SavedSearchExperiment.Variant.NEW) {
				// The toolbar tag records the variant already inflated; without it every render
				// would inflate the menu again and add duplicate items.
				if (toolbar.tag != state.saveButtonVariant) {
					toolbar.inflateMenu(2131689481)
					toolbar.tag = state.saveButtonVariant
				}
				toolbar.setOnMenuItemClickListener {
					onMenuItemClick(state, it)
				}
				// The icon shows whether the current search is saved.
				toolbar.menu.findItem(R.id.action_filter)
					.setIcon(
						if (state.isSearchSaved) {
							2131231073
						} else {
							2131231071
						}
					)
			}
			// Returns early, so the title, sort text and list items keep their values from the
			// previous render.
			if (hasError) {
				requireContext().hideKeyboard(binding.searchField)
				errorView.setError(state.error, ::retry)
				errorView.isVisible = true
				return errorView
			}
			errorView.isVisible = false
			// The plural form always comes from the Russian resources. The count is passed as both
			// quantity and format argument; a count of 0 gives an empty title.
			toolbar.title = if (state.eventsCount > 0) {
				getRussianResources(requireContext())
					.getQuantityString(
						2131886100,
						state.eventsCount,
						state.eventsCount
					)
			} else {
				""
			}
			// Falls back to POPULAR when no sort is set, matching openSortDialog.
			sortButton.setText(
				(state.filter?.sort?.let { sortingTypeOf(it) } ?: SortingType.POPULAR).titleRes
			)
			updateFilterButtonIcon(
				filter = state.filter
			)
			// AsyncListDifferDelegationAdapter diffs the new list against the old one with
			// SearchItemDiffCallback before applying it.
			adapter.items = state.items
			events.updateAppBarShadow(
				requireContext().isLandscape,
				shadow,
				appBar,
				requireActivity()
			)
		}
		return Unit
	}

	private fun onMenuItemClick(
		state: State,
		item: MenuItem
	): Boolean {
		// Every menu item is reported as consumed, but only action_filter does anything: it
		// deletes a saved search or starts saving one.
		if (item.itemId == R.id.action_filter) {
			if (state.isSearchSaved) {
				viewModel.stateChannel.trySend(Action.DeleteSavedSearch)
			} else {
				openSaveSearch()
			}
		}
		return true
	}

	/**
	 * Same choice as the toolbar menu, for the bottom save button.
	 */
	private fun onSaveSearchClick(state: State) {
		if (state.isSearchSaved) {
			viewModel.stateChannel.trySend(Action.DeleteSavedSearch)
		} else {
			openSaveSearch()
		}
	}

	private fun retry() {
		viewModel.stateChannel.trySend(Action.Refresh)
	}

	private fun onClearFilters() {
		setFilter(null, null)
	}

	private fun onSearchTextSuggestion(text: String) {
		showDescriptionDialog(this, text)
	}

	fun handleSideEffect(event: SideEffect) {
		when (event) {
			is SideEffect.ItemsUpdated -> {
				// Sent when the item list is replaced, so the paging listener's counters start
				// over and it can ask for later pages again.
				scrollListener?.reset()
			}

			is SideEffect.ShowLimitDialog -> {
				// The callback runs on the right-hand button, logs the action and opens the saved
				// searches list.
				ConfirmationDialog.show(
					titleRes = 2132017642,
					descriptionTextRes = 2132017641,
					manager = childFragmentManager,
					owner = viewLifecycleOwner,
					leftButtonTextRes = 2132017223,
					rightButtonTextRes = 2132017640,
					callback = {
						analytics.logEvent(SavedSearchEvents.limitDialogAction())
						navigateSafely(SearchResultFragmentDirections.actionToSavedSearches())
					}
				)
			}

			is SideEffect.ShowAuthorization -> navigateSafely(FragmentNavDirections.openAuth())

			is SideEffect.ShowHint -> {
				// The highlight is measured from the first row, so it can only be shown after
				// layout. If a layout is pending, the listener waits for the next layout change
				// and removes itself first so the bubble is shown once.
				binding.events.apply {
					if (isLaidOut && !isLayoutRequested) {
						showChipBubble()
					} else {
						addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
							override fun onLayoutChange(
								v: View,
								left: Int,
								top: Int,
								right: Int,
								bottom: Int,
								oldLeft: Int,
								oldTop: Int,
								oldRight: Int,
								oldBottom: Int
							) {
								v.removeOnLayoutChangeListener(this)
								showChipBubble()
							}
						})
					}
				}
			}
		}
	}

	/**
	 * Looks for the first chip in the chip group of the row at position 0. If the row, group or
	 * chip is missing, nothing is shown and the showcase is not marked complete. With spacing 10
	 * px, a chip at x 100 that is 80 px wide gives highlight edges at 90 and 190.
	 */
	private fun showChipBubble() {
		binding.events.layoutManager?.findViewByPosition(0)
			?.findViewById<ChipGroup>(R.id.list_row_chip_group)
			?.getChildAt(0)
			?.let {
				val highlight = HighlightShape.RoundedRect(
					RectF(
						it.x - spacing,
						binding.events.y + spacing,
						it.x + it.width + spacing,
						binding.events.y + it.height - spacing
					)
				)
				val bubbles = arrayListOf(
					ShowcaseBubble(getString(2132018394), highlight)
				)
				ShowcaseActivity.start(requireContext(), bubbles, false)
				analytics.logEvent(SearchResultEvents.showFiltersOnboarding())
				// Recorded only after the showcase activity is started.
				appPreferences.saveShowcaseFastFilterCompleted(true)
			}
	}

	/**
	 * A logged-in user goes to the save screen with the current filter and the typed query as its
	 * keyword. When there is no filter the copy is skipped and the null value goes to the
	 * conversion. A guest gets a confirmation dialog that leads to the saved searches list.
	 */
	fun openSaveSearch() {
		if (kmpPrefs.isUserLoggedIn()) {
			trackSaveSearch()
			navigateSafely(
				SearchResultFragmentDirections.actionToSaveSearch(
					viewModel.stateFlow.value.filter
						?.copy(keyword = viewModel.query)
						.toSavedSearchFilter()
				)
			)
			return
		}
		ConfirmationDialog.show(
			titleRes = 2132018317,
			descriptionTextRes = 2132018316,
			manager = childFragmentManager,
			owner = viewLifecycleOwner,
			leftButtonTextRes = 2132017223,
			rightButtonTextRes = 2132018315,
			callback = ::openSavedSearches
		)
	}

	/**
	 * Logs two analytics events synchronously. The experiment goal is sent from lifecycleScope,
	 * which belongs to the fragment and not its view, so it is cancelled only when the fragment is
	 * destroyed.
	 */
	fun trackSaveSearch() {
		val currentState = viewModel.stateFlow.value
		analytics.logEvent(
			SearchResultEvents.saveSearch()
		)
		analytics.logEvent(
			SearchResultEvents.addSearchQuery(
				currentState.filter,
				currentState.selectedParentCategory
			)
		)
		lifecycleScope.launch {
			kameleoon.sendGoal(353313)
		}
	}

	private fun openSavedSearches() {
		navigateSafely(SearchResultFragmentDirections.actionToSavedSearches())
	}

	private fun trackEventView(event: EventDTO) {
		analytics.logEvent(
			ProductEvents.buildProductCardEvent(event = event)
		)
	}

	/**
	 * requestLayout follows because the new right drawable may differ in size from the old one.
	 */
	private fun updateFilterButtonIcon(filter: FilterDTO?) {
		val filterIcon = if (isAnyFilterApplied(filter)) {
			dividerDrawable
		} else {
			sortDrawable
		}
		binding.filterButton.setCompoundDrawablesWithIntrinsicBounds(
			null,
			null,
			filterIcon,
			null
		)
		binding.filterButton.requestLayout()
	}

	/**
	 * The default parent category is read from the state at call time. A filter equal to the
	 * current one is dropped unless it is empty, meaning null or all seven checked fields null, so
	 * sending an identical venue filter twice sends actions only once, while clearing to null
	 * always goes through.
	 */
	fun setFilter(
		filter: FilterDTO?,
		selectedParentCategory: SelectedCategory? = viewModel.stateFlow.value.selectedParentCategory
	) {
		val isEmptyFilter = filter?.price == null &&
			filter?.category == null &&
			filter?.venue == null &&
			filter?.date == null &&
			filter?.isPushkin == null &&
			filter?.hasDiscount == null &&
			filter?.needPersonalData == null
		if (filter == viewModel.stateFlow.value.filter && !isEmptyFilter) {
			return
		}
		viewModel.stateChannel.trySend(
			Action.ApplyFilter(filter, selectedParentCategory)
		)
		viewModel.stateChannel.trySend(
			Action.QueryChanged(viewModel.query, true)
		)
		viewModel.stateChannel.trySend(
			Action.SubmitQuery(viewModel.query)
		)
	}

	/**
	 * Each delegate is tied to an item view type; the last three are added without one, so the
	 * manager assigns their view types. Several delegates share onEventClick and onFavoriteClick,
	 * so all kinds of rows open and favorite events the same way.
	 */
	private fun createAdapter(): AsyncListDifferDelegationAdapter<Any> {
		eventVisibilityHandler.setOnEventVisible { event ->
			analytics.logImpression(
				ImpressionEvents.eventImpression(event = event)
			)
		}
		val delegatesManager = AdapterDelegatesManager<List<Any>>().apply {
			addDelegate(
				EventItem.VIEW_TYPE,
				eventDelegate(
					::onEventClick,
					::onFavoriteClick,
					::onSearchTextSuggestion,
					eventVisibilityHandler
				)
			)
			addDelegate(
				VenueItem.VIEW_TYPE,
				venueDelegate(
					::onVenueClick,
					::onVenueFavoriteClick
				)
			)
			addDelegate(
				NoResultsItem.VIEW_TYPE,
				noResultsDelegate()
			)
			addDelegate(
				LoadingItem.viewType,
				loadingDelegate()
			)
			addDelegate(
				SearchHeaderItem.VIEW_TYPE,
				searchHeaderDelegate()
			)
			addDelegate(
				ErrorItem.VIEW_TYPE,
				errorDelegate(::retry)
			)
			addDelegate(
				QuickFiltersItem.viewType,
				quickFilterChipsDelegate(
					kmpPrefs = kmpPrefs,
					onClickChipAction = quickFilterDelegate::onFilterSelected,
					onCloseChipAction = quickFilterDelegate::onFilterCleared
				)
			)
			addDelegate(
				RecommendationsItem.VIEW_TYPE,
				recommendationsDelegate(
					::onRecommendationClick,
					::onFavoriteClick,
					::onSearchTextSuggestion,
					::onRecommendationViewed,
					eventVisibilityHandler
				)
			)
			addDelegate(
				PageLoadingItem.viewType,
				pageLoadingDelegate()
			)
			// The two no-op lambdas leave those callbacks of this delegate without any effect.
			addDelegate(
				advertSelectionDelegate(
					{ onEventClick(it.eventDTO) },
					{ onEventClick(it.eventDTO) },
					{},
					{},
					{ onFavoriteClick(it.eventDTO) },
					{ onFavoriteClick(it.eventDTO) }
				)
			)
			addDelegate(
				advertEventsDelegate(
					{ onEventClick(it.eventDTO) },
					{},
					{ onFavoriteClick(it.eventDTO) }
				)
			)
			addDelegate(
				advertBannerDelegate()
			)
		}
		return AsyncListDifferDelegationAdapter(SearchItemDiffCallback, delegatesManager)
	}

	/**
	 * Both flows are collected with viewLifecycleOwner, so rendering and side effects stop when
	 * the view is destroyed and start again with the next view.
	 */
	private fun observeState() {
		viewModel.stateFlow
			.attachTo(viewModel)
			.observe(viewLifecycleOwner) { state ->
				renderState(state)
			}
		viewModel.eventFlow
			.attachTo(viewModel)
			.observe(viewLifecycleOwner) { effect ->
				handleSideEffect(effect)
			}
	}

	/**
	 * In landscape each listed app bar child gets only the scroll flag, so it scrolls away with
	 * the list, and the shadow view is forced visible.
	 */
	fun adjustForLandscape() {
		if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			val layoutParamsList = listOf(
				binding.toolbar.layoutParams as AppBarLayout.LayoutParams,
				binding.searchContainer.layoutParams as AppBarLayout.LayoutParams,
				binding.searchContainer.layoutParams as AppBarLayout.LayoutParams,
				binding.searchParamsContainer.layoutParams as AppBarLayout.LayoutParams
			)
			layoutParamsList.forEach { layoutParams ->
				layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
			}
			binding.shadow.visibility = View.VISIBLE
		}
	}

	/**
	 * Registered on every view creation; a new listener for the same key replaces the previous
	 * one.
	 */
	private fun registerResultListeners() {
		setFragmentResultListener("filter_result_key") { _, result ->
			onFilterResult(result)
		}
		setFragmentResultListener("success_result_key") { _, _ ->
			onSuccessResult()
		}
		setFragmentResultListener("filter_result_key_from_new_event") { _, result ->
			onNewEventFilterResult(result)
		}
	}

	/**
	 * Either value may be missing from the bundle, and setFilter then receives null for it.
	 */
	private fun onFilterResult(result: Bundle) {
		setFilter(
			result.getParcelableCompat(
				"set_result_filter",
				FilterDTO::class.java
			),
			result.getParcelableCompat(
				"selected_parent_category",
				SelectedCategory::class.java
			)
		)
	}

	/**
	 * The success dialog is shown, and the query is resubmitted so the state is refreshed after
	 * saving.
	 */
	private fun onSuccessResult() {
		SaveSearchSuccessDialog()
			.show(
				childFragmentManager,
				SaveSearchSuccessDialog.TAG
			)
		viewModel.stateChannel.trySend(
			Action.SubmitQuery(viewModel.query)
		)
	}

	/**
	 * Passes null explicitly, so the default current parent category is not used here.
	 */
	private fun onNewEventFilterResult(result: Bundle) {
		setFilter(
			result.getParcelableCompat(
				"set_result_filter_from_new_event",
				FilterDTO::class.java
			),
			null
		)
	}

	companion object
}
