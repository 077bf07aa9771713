/*
 * Shows the user's favorite venues as a two-column grid driven by a state flow from the view
 * model. Each time the view is created, the fragment wires the list, starts rendering states, then
 * asks the view model to load. Each rendered state toggles the progress, error and empty-stub
 * views and hands the list to the adapter. Tapping a venue logs an analytics event and opens that
 * venue.
 */
package ru.ralvara.ui.fragments.profile

import db.AdapterBuilder
import db.DelegateAdapter
import adapter.delegates.VenueDelegates
import diff.ItemDiffCallback
import adapter.types.VenueViewHolder
import analytics.Analytics
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics4.TapEvents
import app.di.UiComponent
import app.format.consumeFlow
import app.images.FavoritesManager
import preferences.AppPreferences
import app.scroll.scrollEvents
import app.ui2.NavigationHelper
import app.ui2.updateTintByScroll
import app.ui2.collectInLifecycle
import app.ui2.isFragmentNightMode
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import ru.ralvara.R
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.LifecycleHost
import ui.binding.ErrorListBinding as FragmentFavoritesVenuesBinding
import ui.decor.GridSpacingDecoration
import checkout.FavoritesViewModel as FavoritesVenuesViewModel

class FavoritesVenuesFragment : BaseFragment(R.layout.fragment_favorites_venues), BackHandler, LifecycleHost {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    /**
     * Resolved lazily through vmFactory, so the injection in onInitialize must run before the
     * first access, which happens in onViewCreated.
     */
    override val viewModel by viewModels<FavoritesVenuesViewModel> { vmFactory }

    @Inject
    lateinit var analyticsTracker: AppPreferences

    @Inject
    lateinit var favoritesManager: FavoritesManager

    @Inject
    lateinit var analytics: Analytics

    private val binding by viewBinding { FragmentFavoritesVenuesBinding.bind(requireView()) }

    override fun onInitialize() {
        // Fills every lateinit field above; touching any of them before this call throws.
        UiComponent.holder.component.injectFavoritesVenuesFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val decoration = GridSpacingDecoration(16, 8, 16, 16)

        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            addItemDecoration(decoration)
            adapter = this@FavoritesVenuesFragment.adapter
            // Collection is tied to the view lifecycle, so it stops when the view is destroyed.
            // Every scroll event recomputes the tint of the overlay and toolbar for the current
            // night mode.
            scrollEvents().collectInLifecycle(viewLifecycleOwner) {
                updateTintByScroll(
                    this,
                    isFragmentNightMode(),
                    binding.overlayView,
                    binding.toolbar,
                    requireActivity(),
                )
            }
        }

        // States are rendered only while the view lifecycle is active, so a state emitted after
        // the view is gone never reaches a destroyed binding.
        viewModel.stateFlow.consumeFlow(viewModel)
            .collectInLifecycle(viewLifecycleOwner) { renderState(it) }

        // Sent after the collector is set up, and again on every view recreation. trySend does not
        // suspend, so a send the channel cannot accept is dropped.
        viewModel.stateChannel.trySend(FavoritesVenuesViewModel.FavoritesWish.Load)
    }

    private fun renderState(state: FavoritesVenuesViewModel.State) {
        with(binding) {
            progressView.isVisible = state.progress

            if (state.error == null) {
                errorView.isVisible = false
            } else {
                errorView.isVisible = true
                errorView.showError(state.error) { onRetry() }
            }

            // The stub shows only for a non-null empty list. An empty list gives true, while a
            // null list (not loaded yet) gives false and keeps it hidden.
            stubBinding.root.isVisible = state.favoriteItems?.isEmpty() == true
        }
        adapter.setItems(state.favoriteItems)
    }

    private fun onRetry() {
        viewModel.stateChannel.trySend(FavoritesVenuesViewModel.FavoritesWish.Load)
    }

    /**
     * Built on first access in onViewCreated on the main thread, so it needs no locking. It
     * belongs to the fragment, not the view, so the same instance is reattached after view
     * recreation.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        DelegateAdapter(ItemDiffCallback, AdapterBuilder().apply {
            addDelegate(VenueViewHolder.viewType(), VenueDelegates.venueDelegate { venue ->
                analytics.track(TapEvents.tapOnVenueItem(venue.id))
                NavigationHelper.navigate(this@FavoritesVenuesFragment, VenueDirections.openVenue(venue.id))
            })
        })
    }
}
