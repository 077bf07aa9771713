/*
 * Shows a paged list of recommended events and forwards user actions as wishes to a view model,
 * whose state items are handed to a delegate adapter. The selection id from the arguments is sent
 * once in onCreate. Views and the state collection are set up in onViewCreated and tied to the
 * view lifecycle. Scrolling does three things: it asks for the next page, moves the root layout by
 * the scroll offset and, when the toolbar is hidden, tells a view model scoped to the parent
 * fragment whether the list has left its first item. Tapping an event either hands it to a
 * ForYouFragment parent as a fragment result or navigates to an event page chosen by a feature
 * flag.
 */
package ru.ralvara.ui.fragments.profile

import db.DelegateAdapter
import db.DelegatesManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.LifecycleHost
import features.FeatureFlags
import app.ui.delegates.createFullScreenErrorDelegate as errorAdapterDelegate
import app.ui.delegates.createErrorItemDelegate as errorTypeDefaultAdapterDelegate
import app.ui.delegates.createDelegate as eventAdapterDelegate
import app.ui.delegates.createIconItemDelegate as footerAdapterDelegate
import app.ui.delegates.createOrientationItemDelegate as shimmerAdapterDelegate
import app.ui.delegates.createLabelItemDelegate as spacerAdapterDelegate
import app.ui.delegates.createBlankItemDelegate as titleAdapterDelegate
import app.di.UiComponent
import diff.ItemDiffCallback
import app.ui2.PagingScrollListener
import app.ui2.collectInLifecycle as collectIn
import app.ui2.isFragmentNightMode
import app.ui2.navigate as navigateTo
import app.ui2.showDescriptionDialog
import app.ui2.updateTintByScroll
import app.event.ui.eventLoadingAdapterDelegate as loadingAdapterDelegate
import app.event.ui.twoEventsItemAdapterDelegate as twoEventsAdapterDelegate
import app.feed.items.ErrorItem
import app.feed.items.ErrorItem3 as ErrorItemTypeDefault
import app.feed.items.EventItem
import app.feed.items.FooterItem
import app.feed.items.ShimmerItem
import app.feed.items.SpacerItem
import app.feed.items.RetryItem as TitleItemTypeDefault
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import ru.ralvara.R
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.databinding.FragmentRecommendationsBinding
import checkout.SearchViewModel2 as RecommendationsViewModel
import checkout.ToggleViewModel
import app.scroll.scrollEvents
import app.format.lazyNone as unsafeLazy
import app.format.consumeFlow as withViewLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding

class RecommendationsFragment :
    BaseFragment(R.layout.fragment_recommendations),
    LifecycleHost,
    BackHandler
{
    val binding: FragmentRecommendationsBinding by viewBinding(FragmentRecommendationsBinding::bind)
    // vmFactory must be injected before viewModel is first read, and onCreate reads it.
    override val viewModel: RecommendationsViewModel by viewModels { vmFactory }

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    // This view model is scoped to the parent fragment, so the parent shares this instance.
    // requireParentFragment throws if the fragment has no parent.
    private val sharedViewModel: ToggleViewModel by viewModels(ownerProducer = { requireParentFragment() }) { vmFactory }

    val selectionId: Int by unsafeLazy {
        // The fallback applies only when arguments are null. A bundle without the key yields 0.
        // The fallback is not Int.MAX_VALUE, so it gets the recommendations title in setupViews.
        arguments?.getInt("selectionId") ?: (Int.MAX_VALUE - 1)
    }

    val showToolbar: Boolean by unsafeLazy {
        arguments?.getBoolean("showToolbar") ?: false
    }

    // Under a ForYouFragment parent the event goes back as a fragment result and nothing is
    // navigated. Elsewhere the feature flag picks between two directions that take the same
    // arguments.
    private val eventSelectedHandler: (EventDTO) -> Unit = { event ->
        if (parentFragment is ForYouFragment) {
            setFragmentResult(
                "to_recommendations_event_result_key",
                bundleOf(
                    "recommendations_fragment_event" to event
                )
            )
        } else {
            val direction = if (FeatureFlags.get().isNewEventPageEnabled) {
                EventNavDirections.openNewEvent(
                    eventId = event.id,
                    slug = event.slug,
                    openFrom = "event_recommended",
                    type = event.type
                )
            } else {
                EventNavDirections.openEvent(
                    eventId = event.id,
                    slug = event.slug,
                    openFrom = "event_recommended",
                    type = event.type
                )
            }
            navigateTo(direction)
        }
    }

    // Sends a FavoriteRequest wish for the event. It is wired to the event delegate and to the
    // last two callbacks of the two-events delegate.
    private val eventOpenHandler: (EventDTO) -> Unit = { event ->
        viewModel.wishes.trySend(RecommendationsViewModel.Wish.FavoriteRequest(event))
    }

    // The adapter is built once per fragment instance, not per view, so it outlives view
    // recreation and setupViews attaches it again. The lazy mode with no locking assumes it is
    // only touched on the main thread.
    val adapter: DelegateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        val manager = DelegatesManager()
        manager.addDelegate(
            EventItem.VIEW_TYPE,
            eventAdapterDelegate(eventSelectedHandler, eventOpenHandler, { showDescriptionDialog(this@RecommendationsFragment, it) })
        )
        manager.addDelegate(TitleItemTypeDefault.viewType, titleAdapterDelegate())
        manager.addDelegate(ErrorItem.viewType, errorAdapterDelegate(::retry))
        manager.addDelegate(ErrorItemTypeDefault.VIEW_TYPE, errorTypeDefaultAdapterDelegate(::retry))
        manager.addDelegate(ShimmerItem.VIEW_TYPE, shimmerAdapterDelegate())
        manager.addDelegate(FooterItem.viewType, footerAdapterDelegate())
        manager.addDelegate(SpacerItem.viewType, spacerAdapterDelegate())
        // Both selection callbacks route to eventSelectedHandler, and the two middle callbacks do
        // nothing.
        manager.addDelegate(
            twoEventsAdapterDelegate(
                { eventSelectedHandler(it.eventDTO) },
                { eventSelectedHandler(it.eventDTO) },
                {},
                {},
                { eventOpenHandler(it.eventDTO) },
                { eventOpenHandler(it.eventDTO) }
            )
        )
        manager.addDelegate(loadingAdapterDelegate())
        DelegateAdapter(ItemDiffCallback, manager)
    }

    private var scrollListenerInstance: PagingScrollListener? = null
    // The listener is created on first read and bound to the current list's layout manager, which
    // must be a LinearLayoutManager or the cast throws. The cached instance is cleared in
    // onDestroyView so that a recreated view gets a listener bound to the new binding.
    val scrollListener: PagingScrollListener
        get() = scrollListenerInstance ?: object : PagingScrollListener(binding.recommendationsList.layoutManager as LinearLayoutManager) {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(view, dx, dy)

                // Moves the root layout up by the scroll offset. For example, an offset of 120 px
                // gives a translationY of -120.
                binding.rootLayout.translationY = -binding.recommendationsList.computeVerticalScrollOffset().toFloat()

                binding.recommendationsList.updateTintByScroll(
                    isFragmentNightMode(),
                    binding.footerView,
                    binding.appBar,
                    requireActivity()
                )
            }

            // The page and count arguments are ignored. The view model decides what the next page
            // is.
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                viewModel.wishes.trySend(RecommendationsViewModel.Wish.LoadNextPage)
            }
        }.also { scrollListenerInstance = it }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent in onCreate, so it runs once per fragment instance, not on each view recreation.
        viewModel.wishes.trySend(RecommendationsViewModel.Wish.ChangeSelection(selectionId))
    }

    override fun onInitialize() { UiComponent.holder.component.injectRecommendationsFragment(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the listener that holds the old view's layout manager and binding.
        scrollListenerInstance = null
    }

    private fun setupViews() = with(binding) {
        recommendationsList.adapter = adapter

        recommendationsList.addOnScrollListener(scrollListener)

        // A second observer of the same scrolling keeps the toggle state and the translation in
        // sync, including for scroll changes that the paging listener may not report.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            recommendationsList.scrollEvents()
                .onEach {
                    updateScrollState()
                    binding.rootLayout.translationY = -recommendationsList.computeVerticalScrollOffset().toFloat()
                }
                .collect()
        }

        appBar.isVisible = showToolbar
        if (showToolbar) {
            (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
            // Only an explicit Int.MAX_VALUE selects the list title. Every other id, including the
            // default, shows the recommendations title.
            titleText.text = if (selectionId == Int.MAX_VALUE)
                getString(R.string.selection_list_title) else getString(R.string.selection_list_recommendations)
        }
    }

    private fun observeViewModel() {
        // Each state emitted while the view exists goes to renderState.
        viewModel.state.withViewLifecycle(this).collectIn(viewLifecycleOwner, ::renderState)
    }

    override fun onResume() {
        super.onResume()
        // Resyncs the parent's toggle with the current list position when the fragment comes back.
        updateScrollState()
    }

    // This applies only when the fragment is embedded without its own toolbar. A first visible
    // position of 0 sets the toggle to false, and a position of 3 sets it to true.
    // findFirstVisibleItemPosition returns -1 for an empty list, which also sets it to true.
    private fun updateScrollState() {
        if (!showToolbar) {
            val lm = binding.recommendationsList.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = lm.findFirstVisibleItemPosition()
            (sharedViewModel.setToggled((firstVisibleItemPosition != 0)))
        }
    }

    private fun retry() {
        // Used by both error delegates. It resets the view model's paging instead of reloading one
        // page.
        viewModel.wishes.trySend(RecommendationsViewModel.Wish.Reset)
    }

    fun renderState(state: RecommendationsViewModel.State) {
        // The tint is refreshed after the items change because new content can change the look
        // without any scroll happening.
        adapter.submitItems(state.items)

        if (showToolbar) {
            binding.recommendationsList.updateTintByScroll(
                isFragmentNightMode(),
                binding.footerView,
                binding.appBar,
                requireActivity()
            )
        }
    }
}
