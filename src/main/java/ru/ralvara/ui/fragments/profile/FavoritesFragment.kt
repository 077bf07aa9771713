/*
 * Shows the user's favorite events in a RecyclerView fed by the view model's state flow, and turns
 * list interactions into view-model wishes, analytics calls or a fragment result. Tapping an event
 * logs a select-item event and publishes the event under TO_FAVORITE_EVENT_RESULT_KEY. Tapping its
 * favorite control sends RemoveFavorite, while the error retry and every onResume send Refresh.
 * Scrolling moves the header with the list and tells the parent fragment's ToggleViewModel whether
 * the first row has left the top. The adapter is built lazily and, on creation, registers the
 * visibility listener that tracks product-card views.
 */
package ru.ralvara.ui.fragments.profile

import analytics.Analytics
import analytics.EventVisibilityHandler
import analytics2.ECommerceEventFactory
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.BaseFragment
import ui.base.LifecycleHost
import by.kirich1409.viewbindingdelegate.viewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import databinding.FragmentFavoritesBinding
import app.ui.delegates.createActionDelegate
import app.ui.delegates.createBlankItemDelegate
import app.ui.delegates.createFullScreenErrorDelegate
import app.ui.delegates.createLargeEventListDelegate
import app.ui.delegates.createTextItemDelegate
import app.di.UiComponent
import diff.ItemDiffCallback
import app.event.ui.loadingItemAdapterDelegate
import app.event.ui.twoEventsItemAdapterDelegate
import app.scroll.scrollEvents
import app.ui2.collectInLifecycle
import app.ui2.NavigationHelper.navigateTo as openDestination
import app.ui2.showDescriptionDialog
import app.images.FavoritesManager
import app.format.consumeFlow
import app.feed.items.ErrorItem
import app.feed.items.EventItem
import app.feed.items.LoadingItem
import app.feed.items.RetryItem
import app.feed.items.SectionHeaderItem
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import preferences.AppPreferences
import ru.ralvara.R
import ru.ralvara.core.domain.event.AdvertEventsWrapperDTO
import ru.ralvara.core.domain.event.EventDTO
import checkout.FavoritesViewModel2 as FavoritesViewModel
import checkout.ToggleViewModel

class FavoritesFragment : BaseFragment(R.layout.fragment_favorites), LifecycleHost {
    private val binding by viewBinding(FragmentFavoritesBinding::bind)

    @Inject
    lateinit var vmFactory : ViewModelProvider . Factory
    override val viewModel: FavoritesViewModel by viewModels { vmFactory }
    /**
     * Scoped to the parent fragment's ViewModelStore, so the toggle state set here is seen by the
     * parent rather than kept in this fragment.
     */
    private val parentViewModel : ToggleViewModel by viewModels({ requireParentFragment() }) { vmFactory }
    var navigator: AppPreferences? = null
    var favoritesManager: FavoritesManager? = null
    @Inject
    lateinit var analytics: Analytics
    @Inject
    lateinit var eventVisibilityHandler: EventVisibilityHandler
    override fun onInitialize() = UiComponent.holder.component.injectFavoritesFragment(this)
    /**
     * Created on first access and kept for the fragment's lifetime, so one adapter instance
     * outlives each recreated view; NONE skips locking.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }
    /**
     * Stored as fields so every delegate gets the same lambda instances, each forwarding to one
     * private method below.
     */
    private val onParentOwnerRequested : () -> Unit = { onRefreshRequested() }
    private val onEventSelectedHandler: (EventDTO) -> Unit = { publishFavoriteResult(it) }
    private val onEventClickHandler: (EventDTO) -> Unit = { onEventClicked(it) }
    private val onFactoryRequested: () -> Unit = { showMessage() }
    private fun onRefreshRequested() {
        // trySend does not suspend; if the channel cannot take the wish, it is dropped rather than
        // queued.
        viewModel.stateChannel.trySend(FavoritesViewModel.FavoritesWish.Refresh)
    }
    private fun onEventClicked(event: EventDTO) {
        viewModel.stateChannel.trySend(FavoritesViewModel.FavoritesWish.RemoveFavorite(event))
    }
    private fun onEventSelected(it: EventDTO) {
        // Runs from the visibility handler when an event scrolls into view, not on tap.
        analytics.track(ECommerceEventFactory.buildProductCardEvent(event = it))
    }
    private fun onAdvertEventClicked(it: AdvertEventsWrapperDTO.SelectionDTO.AdvertEventDTO) {
    }
    private fun onAdvertEventIgnored(it: AdvertEventsWrapperDTO.SelectionDTO.AdvertEventDTO) {
    }
    private fun onLinkClicked(it: String) {
        showDescriptionDialog(this, it)
    }
    private fun showMessage() {
        openDestination(2131362508, 2131362510, requireContext())
    }
    private fun publishFavoriteResult(event: EventDTO) {
        logFavoriteEvent(event)
        // A result listener registered for the key reads the EventDTO back from the bundle under
        // FAVORITES_FRAGMENT_EVENT.
        setFragmentResult(TO_FAVORITE_EVENT_RESULT_KEY, bundleOf(FAVORITES_FRAGMENT_EVENT to event))
    }
    private fun logFavoriteEvent(event: EventDTO) {
        analytics.logEvent(ECommerceEventFactory.selectItem(event))
    }
    private fun createAdapter(): AsyncListDifferDelegationAdapter<Any> {
        // Because the adapter is lazy, this listener is registered once per fragment, not once per
        // view.
        eventVisibilityHandler.setOnEventVisibleListener { onEventSelected(it) }
        val delegates: AdapterDelegatesManager<List<Any>> = AdapterDelegatesManager()
        delegates.addDelegate(EventItem.VIEW_TYPE, createLargeEventListDelegate(clickCallback = onEventSelectedHandler, favoriteCallback = onEventClickHandler, onDorrerixClick = ::onLinkClicked))
        delegates.addDelegate(RetryItem.viewType, createBlankItemDelegate())
        delegates.addDelegate(ErrorItem.viewType, createFullScreenErrorDelegate(retryCallback = onParentOwnerRequested))
        delegates.addDelegate(LoadingItem.viewType, createActionDelegate(callback = onFactoryRequested))
        delegates.addDelegate(SectionHeaderItem.viewType, createTextItemDelegate())
        // Both event taps in a two-event row publish the event and both favorite taps remove it;
        // advert callbacks run only when advertEvent is non-null.
        delegates.addDelegate(twoEventsItemAdapterDelegate({ onEventSelectedHandler(it.eventDTO) }, { onEventSelectedHandler(it.eventDTO) }, { it.advertEvent?.let(::onAdvertEventClicked) }, { it.advertEvent?.let(::onAdvertEventIgnored) }, { onEventClickHandler(it.eventDTO) }, { onEventClickHandler(it.eventDTO) }))
        delegates.addDelegate(loadingItemAdapterDelegate())
        val diffCallback = ItemDiffCallback
        // AsyncListDiffer computes the difference between successive item lists off the main
        // thread using ItemDiffCallback.
        return AsyncListDifferDelegationAdapter(diffCallback, delegates)
    }
    private fun setupFavoriteList(): Job {
        binding.favoriteList.adapter = adapter
        // Tied to the view's lifecycle scope, so scroll collection stops when the view is
        // destroyed.
        return viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            binding.favoriteList.scrollEvents().onEach {
                updateToolbarElevation()
                // The header follows the list as it scrolls
                val scrollY = binding.favoriteList.computeVerticalScrollOffset().toFloat()
                // The header moves opposite to the scroll offset: after scrolling 120 px it sits
                // at translationY -120.
                binding.headerLayout.translationY = -scrollY
            }.collect()
        }
    }
    private fun observeViewModel() {
        viewModel.stateFlow.consumeFlow(viewModel).collectInLifecycle(viewLifecycleOwner) {
            renderState(it)
        }
    }
    private fun renderState(state: FavoritesViewModel.FavoritesState) {
        // Assigning a new list starts an asynchronous diff against the previous one; rows change
        // when it finishes.
        adapter.items = state.favoriteItems
    }
    private fun updateToolbarElevation() {
        val layoutManager = (binding.favoriteList.layoutManager as LinearLayoutManager)
        // Returns -1 when no row is visible, so an empty list also sets toggled to true; only row
        // 0 at the top gives false.
        val position = layoutManager.findFirstVisibleItemPosition()
        parentViewModel.setToggled(position != 0)
    }
    override fun onResume() {
        super.onResume()
        // Reloads favorites on each resume, and recomputes elevation because no scroll event fires
        // on return.
        viewModel.stateChannel.trySend(FavoritesViewModel.FavoritesWish.Refresh)
        updateToolbarElevation()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFavoriteList()
        observeViewModel()
    }
    override fun onDestroyView() {
        // Detaching before super lets the RecyclerView release the fragment-scoped adapter, so it
        // no longer keeps the destroyed view hierarchy reachable.
        binding.favoriteList.adapter = null
        super.onDestroyView()
    }

    companion object {
        const val TO_FAVORITE_EVENT_RESULT_KEY = "to_favorite_event_result_key"
        const val FAVORITES_FRAGMENT_EVENT = "favorites_fragment_event"
    }
}
