/*
 * Shows the result list of one saved search and lets the user rename or delete it. In onCreate,
 * the saved search's query string is parsed into filter and text wishes and sent to the shared
 * search view model. Its state flow is rendered either as a list of feed items or as an error
 * view, and its side-effect flow resets paging or closes the screen. The list holds favourite
 * taps, event selection, paging and retry, and each sends a wish back to the view model. A
 * fragment result carrying a new name updates the toolbar title and any later edit dialog.
 */
package ru.ralvara.ui.fragments.profile

import android.net.Uri
import android.os.Bundle
import android.view.View
import analytics.Analytics
import analytics.EventVisibilityHandler
import analytics2.ECommerceEventFactory
import analytics2.ECommerceEventFactory as SelectItemEventFactory
import app.analytics4.SearchAnalytics
import features.FeatureFlags
import app.di.UiComponent
import diff.ItemDiffCallback
import app.feed.items.ErrorItem3
import app.feed.items.EventItem
import app.feed.items.FilterListItem
import app.feed.items.FooterItem2
import app.feed.items.RetryItem
import app.feed.items.SpacerItem
import app.format.consumeFlow as boundTo
import app.images.FavoritesManager
import app.nav.args2.SavedSearchResultFragmentArgs
import preferences.AppPreferences
import app.scroll.scrollEvents
import app.ui.delegates.createSectionDelegate
import app.ui.delegates.createSelectionsDelegate
import app.ui.delegates.createBlankItemDelegate
import app.ui.delegates.createErrorItemDelegate
import app.ui.delegates.createEventListDelegate
import app.ui.delegates.createLabelItemDelegate
import app.ui2.PagingScrollListener
import app.ui2.updateTintByScroll
import app.ui2.collectInLifecycle as consumeIn
import app.ui2.isFragmentNightMode
import app.ui2.navigate as navigateTo
import app.ui2.showDescriptionDialog
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.ralvara.R
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.parseFilterUri
import ru.ralvara.databinding.FragmentSavedSearchResultsBinding
import checkout.SearchViewModel3 as SavedSearchResultViewModel
import checkout.SearchViewModel3.SearchWish
import checkout.SearchViewModel3.SearchEvent as SideEffect
import checkout.SearchViewModel3.State
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.LifecycleHost
import javax.inject.Inject

class SavedSearchResultFragment :
    BaseFragment(R.layout.fragment_saved_search_results),
    BackHandler,
    LifecycleHost {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: AppPreferences

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var favoritesManager: FavoritesManager

    @Inject
    lateinit var eventVisibilityHandler: EventVisibilityHandler

    private val onEventClick = ::onEventClicked

    /**
     * The factory is injected in onInitialize, so the view model must not be read before injection
     * has run.
     */
    override val viewModel: SavedSearchResultViewModel by viewModels { vmFactory }

    private val searchArgs by navArgs<SavedSearchResultFragmentArgs>()

    /**
     * Nothing shown here changes this flag, so bottomNavVisible keeps its initial false.
     */
    private var hasPendingRefresh: Boolean = false

    private val binding by viewBinding(FragmentSavedSearchResultsBinding::bind)
    private var scrollListener: PagingScrollListener? = null
    private var searchName: String? = null
    private val onRetry: () -> Unit = ::onRetryRequested

    private val onEventSelect = ::onEventSelected

    private val onPrimaryAction: () -> Unit = ::onPrimaryActionClick

    private val adapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    override val bottomNavVisible: Boolean get() = hasPendingRefresh

    override fun onInitialize() {
        UiComponent.holder.component.injectSavedSearchResultFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The stored query has no leading question mark, so one is added before both parsers read
        // it as a URI query. The filter wish is sent before the text wish, and nothing is sent
        // when the arguments carry no saved search.
        searchArgs.savedSearch?.let {
            val fullQuery = "?${it.query}"
            val filterState = parseFilterUri(fullQuery)
            val query = extractFilterQuery(fullQuery)
            viewModel.wishes.trySend(SearchWish.FilterChanged(filterState))
            viewModel.wishes.trySend(SearchWish.QueryChanged(query))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeFlows()
        // Favourites are only requested again when the existing state already holds event rows,
        // for example when the view is rebuilt over a list the view model kept.
        if (viewModel.stateFlow.value.items.any { it is EventItem }) {
            viewModel.wishes.trySend(SearchWish.FavoritesRequested)
        }
        // The naming dialog reports under this key, and onSearchNameResult reads the new name from
        // the result bundle.
        setFragmentResultListener(
            "success_result_key",
            ::onSearchNameResult,
        )
    }

    private fun onSearchNameResult(s: String, b: Bundle) {
        val name = b.getString("search_name_bundle")
        binding.messageText.setText(name)
        // Keeping the name here lets setupViews and the edit action prefer it over the possibly
        // stale name in the navigation arguments.
        searchName = name
    }

    private fun onErrorRetry() {
        viewModel.wishes.trySend(SearchWish.RefreshRequested)
    }

    private fun onRetryRequested() {
        viewModel.wishes.trySend(SearchWish.RefreshRequested)
    }

    private fun onPrimaryActionClick() {
        analytics.trackEvent(SearchAnalytics.INSTANCE.deleteSearchQuery())
        // When the arguments carry no saved search, id 0 is sent.
        viewModel.wishes.trySend(SearchWish.DeleteSearch(searchArgs.savedSearch?.id ?: 0))
    }

    /**
     * Passed to the list as its favourite callback, so a favourite tap becomes an EventClicked
     * wish.
     */
    private fun onEventClicked(event: EventDTO) {
        viewModel.wishes.trySend(SearchWish.EventClicked(event))
    }

    /**
     * Passed to the list as its row click callback. It reports a select-item event, then opens the
     * event page under the source "my_searches"; the feature flag picks the new or the old
     * destination.
     */
    private fun onEventSelected(event: EventDTO) {
        trackEventShown(event)
        if (FeatureFlags.get().isNewEventPageEnabled) {
            navigateTo(
                ProfileDirections.createOpenNewEvent(
                    event.slug,
                    "my_searches", event.id, event.type,
                ),
            )
        } else {
            navigateTo(
                ProfileDirections.createOpenEvent(
                    event.slug,
                    "my_searches", event.id, event.type,
                ),
            )
        }
    }

    private fun trackEventShown(event: EventDTO) {
        analytics.trackSelectItem(
            SelectItemEventFactory.selectItem(event),
        )
    }

    /**
     * Runs from the visibility handler's listener set in createAdapter, so it reports a view-item
     * event when a row becomes visible, not on a click.
     */
    private fun trackEventClick(event: EventDTO) {
        analytics.trackViewItem(
            ECommerceEventFactory.buildProductCardEvent(
                event = event,
            ),
        )
    }

    private fun openLink(description: String) {
        showDescriptionDialog(this, description)
    }

    private fun observeFlows() {
        viewModel.stateFlow.boundTo(viewModel).consumeIn(viewLifecycleOwner) {
            renderState(it)
        }
        viewModel.eventFlow.boundTo(viewModel).consumeIn(viewLifecycleOwner) {
            handleSideEffect(it)
        }
    }

    /**
     * Must run after the adapter can be built and before flows render into it. The returned job is
     * the scroll-effect collection, tied to the view lifecycle.
     */
    private fun setupViews(): Job {
        binding.events.adapter = adapter
        val searchTitle = searchName ?: searchArgs.savedSearch?.name
        binding.messageText.setText(searchTitle)
        binding.toolbar.inflateMenu(R.menu.profile_saving_search_menu)
        // Returning true marks the menu item as handled; other ids fall through as unhandled.
        binding.toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.action_delete_search -> {
                    onPrimaryAction()
                    true
                }
                R.id.edit_search -> {
                    val name = searchName ?: searchArgs.savedSearch?.name
                    val action = ProfileDirections.createOpenSavingSearchDialog(
                        isEditName = true,
                        searchId = searchArgs.savedSearch?.id?.toString(),
                        searchName = name,
                    )
                    navigateTo(action)
                    true
                }
                else -> false
            }
        }
        // The list's layout manager must be a LinearLayoutManager, or this cast throws. Each
        // load-more callback sends one LoadNextPage wish.
        scrollListener = object : PagingScrollListener(binding.events.layoutManager as LinearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                viewModel.wishes.trySend(SearchWish.LoadNextPage)
            }
        }
        scrollListener?.let { binding.events.addOnScrollListener(it) }
        return binding.events.scrollEvents().onEach {
            // The header moves up by exactly the list offset; a scroll offset of 120 px gives a
            // translationY of -120f.
            val scrollY = binding.events.computeVerticalScrollOffset()
            binding.linearContent.translationY = -scrollY.toFloat()
            updateTintByScroll(
                binding.events,
                isFragmentNightMode(),
                binding.placeholder,
                binding.toolbar,
                requireActivity(),
            )
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Built lazily on first access, once per fragment instance, so the visibility listener is
     * registered only once. Each feed item type is mapped to its own row delegate, and the async
     * differ compares lists with ItemDiffCallback.
     */
    private fun createAdapter(): AsyncListDifferDelegationAdapter<Any> {
        eventVisibilityHandler.setOnEventVisibleListener {
            trackEventClick(it)
        }

        val delegatesManager = AdapterDelegatesManager<List<Any>>()
        delegatesManager.addDelegate(FilterListItem.VIEW_TYPE, createSelectionsDelegate())
        delegatesManager.addDelegate(
            EventItem.VIEW_TYPE,
            createEventListDelegate(
                clickCallback = onEventSelect,
                favoriteCallback = onEventClick,
                eventRouter = eventVisibilityHandler,
                onAdvertClick = null,
            ),
        )
        delegatesManager.addDelegate(SpacerItem.viewType, createLabelItemDelegate())
        delegatesManager.addDelegate(RetryItem.viewType, createBlankItemDelegate())
        delegatesManager.addDelegate(FooterItem2.VIEW_TYPE, createSectionDelegate())
        // Retry rows inside the list send RefreshRequested, just like the full-screen error view.
        delegatesManager.addDelegate(ErrorItem3.VIEW_TYPE, createErrorItemDelegate(onRetry))
        return AsyncListDifferDelegationAdapter(ItemDiffCallback, delegatesManager)
    }

    private fun extractFilterQuery(uriString: String): String {
        // padStart to length 1 only adds a question mark when the string is empty; the caller's
        // string already starts with one.
        val cleanUriString = uriString.padStart(1, '?')
        val uri = Uri.parse(cleanUriString)
        // A query without that parameter yields an empty string rather than null.
        return uri.getQueryParameter("filter[query]") ?: ""
    }

    private fun handleSideEffect(event: SideEffect) {
        when (event) {
            is SideEffect.Dismiss -> scrollListener?.reset()
            is SideEffect.Retry -> findNavController().popBackStack()
        }
    }

    /**
     * An error state hides the list and shows the error view with a refresh retry. Any other state
     * shows the list and hands its items to the async differ, which works out the changes from the
     * previous list.
     */
    private fun renderState(state: State) =
        state.error?.let { errorData ->
            binding.events.visibility = View.GONE
            binding.errorView.apply {
                showError(errorData, retryCallback = ::onErrorRetry)
                visibility = View.VISIBLE
            }
        } ?: run {
            binding.events.visibility = View.VISIBLE
            binding.errorView.visibility = View.GONE
            adapter.items = state.items
        }
}
