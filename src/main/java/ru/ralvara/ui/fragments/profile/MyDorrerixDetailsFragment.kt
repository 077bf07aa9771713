/*
 * Shows one dorrerix as a scrolling list of headers, events and status rows, driven by a view
 * model created for the dorrerix id from the navigation arguments. The view model's state supplies
 * the title and item list, which are rendered into a delegate adapter built once per fragment
 * instance. Loading starts in onCreate, and the scroll listener asks for the next page as the end
 * nears. Clicks, favorites and retries go back to the view model as actions, and the user leaves
 * for an event screen through navigation. Scrolling also moves the header block and retints the
 * toolbar divider.
 */
package ru.ralvara.ui.fragments.profile

import analytics.Analytics
import analytics.EventVisibilityHandler
import analytics2.ECommerceEventFactory
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import features.FeatureFlags
import app.di.CartStoreFactoryHolder
import app.di.UiComponent
import dorrerix.DorrerixHeaderItem
import app.feed.items.EmptyStateItem
import diff.ItemDiffCallback
import app.feed.items.ErrorItem
import app.feed.items.EventItem
import ui.news.ProgressListItem as ProgressItem
import app.feed.items.RetryItem
import app.feed.items.SectionHeaderItem
import app.feed.items.SpacerItem
import app.nav.args2.DorrerixArgsViewModel
import db.AdapterBuilder
import db.DelegateAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.common.createHeaderDelegate
import ui.decor.SpacingDecoration as SpacingItemDecoration
import app.ui.delegates.createBlankItemDelegate
import app.ui.delegates.createErrorItemDelegate
import app.ui.delegates.createDelegate
import app.ui.delegates.createFullScreenErrorDelegate
import app.ui.delegates.createLabelItemDelegate
import app.ui.delegates.createProgressListDelegate as createProgressItemDelegate
import app.ui.delegates.createTextItemDelegate
import app.ui2.PagingScrollListener
import app.ui2.collectInLifecycle as consume
import app.ui2.hideKeyboard
import app.ui2.isFragmentNightMode
import app.ui2.navigate as navigateTo
import app.ui2.showDescriptionDialog
import app.ui2.updateDividerTint
import app.format.consumeFlow as withViewModel
import checkout.DorrerixSearchViewModel
import checkout.DorrerixSearchViewModel.Wish as Action
import checkout.DorrerixSearchViewModel.State
import javax.inject.Inject
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.ui.R
import ru.ralvara.core.ui.databinding.FragmentMyDorrerixDetailsBinding
import ru.ralvara.core.utils.vmFactory
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.sendState

class MyDorrerixDetailsFragment : BaseFragment(R.layout.fragment_my_dorrerix_details),
    BackHandler {

    // region Properties
    @Inject lateinit var vmFactory: CartStoreFactoryHolder<DorrerixSearchViewModel.ViewModelFactory>

    /**
     * Serves two roles. It receives the visibility listener set in createAdapter, and it is passed
     * to the event delegate as its eventRouter.
     */
    @Inject lateinit var eventVisibilityHandler: EventVisibilityHandler

    @Inject lateinit var analytics: Analytics

    private val argsViewModel: DorrerixArgsViewModel by navArgs()

    private val binding by viewBinding(FragmentMyDorrerixDetailsBinding::bind)

    private lateinit var scrollListener: PagingScrollListener

    /**
     * Used by the full-screen retry row and sends LoadDetails again. The inline error row instead
     * calls retry, which sends Refresh.
     */
    private val onInitRequested: () -> Unit = { viewModel.sendState(Action.LoadDetails) }

    /**
     * Created on first access and kept for the fragment's lifetime, so it outlives each view. That
     * first access also registers the visibility listener.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    override val viewModel: DorrerixSearchViewModel by vmFactory {
        // The view model is keyed by the dorrerix id from the navigation arguments.
        vmFactory.get().create(argsViewModel.dorrerixId)
    }
    // endregion

    // region Lifecycle
    override fun onInitialize() {
        // Fills the injected fields. This must happen before viewModel is first read, because its
        // factory block calls vmFactory.
        UiComponent.holder.component.injectMyDorrerixDetailsFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads details on first creation, and on a restore whose view model is new and empty;
        // a view model kept over a configuration change keeps its list.
        if (savedInstanceState == null || viewModel.stateFlow.value.items.isEmpty()) {
            viewModel.sendState(Action.LoadDetails)
        }
    }
    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        observeState()
    }

    override fun onDestroyView() {
        // The adapter lives longer than the view, so it is detached here to stop it from holding
        // the destroyed RecyclerView.
        binding.dorrerixList.adapter = null
        super.onDestroyView()
    }

    // region State
    private fun observeState() {
        // Collection is tied to viewLifecycleOwner, so rendering stops when the view is destroyed
        // and starts again with the new view.
        viewModel.stateFlow
            .withViewModel(viewModel)
            .consume(viewLifecycleOwner, ::renderState)
    }

    private fun renderState(state: State) {
        binding.run {
            titleText.text = state.dorrerixTitle

            // The new list is diffed against the current one using ItemDiffCallback, so only
            // changed rows are rebound.
            adapter.submitList(state.items)
        }
    }
    // endregion

    // region Adapter
    private fun createAdapter(): DelegateAdapter {
        // Each time the handler reports a visible event, one product-card e-commerce event is
        // logged for it.
        eventVisibilityHandler.setOnVisibleListener {
            analytics.logEvent(ECommerceEventFactory.buildProductCardEvent(event = it))
        }
        // Maps each row view type to the delegate that binds it. EmptyStateItem and ProgressItem
        // expose their types under different property names than the other items.
        val builder = AdapterBuilder()
        builder.add(DorrerixHeaderItem.viewType, createHeaderDelegate())
        builder.add(SectionHeaderItem.viewType, createLabelItemDelegate())
        builder.add(ErrorItem.viewType, createErrorItemDelegate(::retry))
        builder.add(SpacerItem.viewType, createBlankItemDelegate())
        builder.add(EmptyStateItem.viewTypeId, createTextItemDelegate())
        builder.add(ProgressItem.VIEW_TYPE, createProgressItemDelegate())
        builder.add(RetryItem.viewType, createFullScreenErrorDelegate(onInitRequested))
        builder.add(
            EventItem.VIEW_TYPE,
            createDelegate(
                clickCallback = ::onEventClick,
                favoriteCallback = ::onFavoriteClick,
                onDorrerixClick = { showDescriptionDialog(this, it) },
                eventRouter = eventVisibilityHandler,
            ),
        )
        return DelegateAdapter(ItemDiffCallback, builder)
    }
    // endregion

    // region RecyclerView
    private fun setupRecycler() = with(binding) {
        dorrerixList.apply {
            adapter = this@MyDorrerixDetailsFragment.adapter
            addItemDecoration(SpacingItemDecoration())
            // The list's layout manager must be a LinearLayoutManager, or this cast throws.
            scrollListener = object : PagingScrollListener(layoutManager as LinearLayoutManager) {
                override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(view, dx, dy)
                    // The keyboard is hidden only on vertical movement, so horizontal-only scroll
                    // callbacks leave it open.
                    if (dy != 0) hideKeyboard(requireActivity(), requireView())
                    // Keeps the header in step with the list and updates the toolbar look
                    val scrollPosition = computeVerticalScrollOffset()
                    // The header block moves by the full scroll offset. For example, a list
                    // scrolled 120 px moves contentLayout to translationY -120f, so it scrolls
                    // away together with the rows.
                    binding.contentLayout.translationY = -scrollPosition.toFloat()
                    val isNightMode = isFragmentNightMode(this@MyDorrerixDetailsFragment)
                    updateDividerTint(
                        scrollPosition,
                        isNightMode,
                        toolbarDivider,
                        listOf(toolbar),
                        requireActivity(),
                    )
                }

                override fun onLoadMore(
                    current: Int,
                    total: Int,
                    view: RecyclerView?
                ) {
                    // Paging here only signals the view model, which decides what the next page
                    // is.
                    viewModel.sendState(Action.LoadNextPage)
                }
            }
            addOnScrollListener(scrollListener)
        }
    }
    // endregion

    // region Actions
    private fun onEventClick(event: EventDTO) {
        // The feature flag picks the new or the old event screen. Both destinations get the same
        // slug, id and type, with the open source fixed to "search_results".
        val direction = if (FeatureFlags.get().isNewEventPageEnabled) {
            with(EventDirections) {
                createNewEvent(
                    slug = event.slug,
                    openFrom = "search_results",
                    eventId = event.id,
                    type = event.type,
                )
            }
        } else {
            with(EventDirections) {
                createEvent(
                    slug = event.slug,
                    openFrom = "search_results",
                    eventId = event.id,
                    type = event.type,
                )
            }
        }
        navigateTo(direction)
    }

    private fun onFavoriteClick(event: EventDTO) {
        // The whole event is passed along, so the view model gets every event field rather than
        // just an id.
        viewModel.sendState(Action.ToggleFavorite(event))
    }

    private fun retry() {
        // This row-level retry sends Refresh, unlike the full-screen retry, which resends
        // LoadDetails.
        viewModel.sendState(Action.Refresh)
    }
    // endregion
}
