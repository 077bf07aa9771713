/*
 * Lets the user pick a venue from a paged, searchable list and hand it back as a filter to the
 * screen that opened it. The fragment sends wishes to the view model with sendState and draws
 * whatever its stateFlow publishes. On first creation it asks for venues around the preselected
 * one from the navigation args. The toolbar search, endless scrolling and the error-item retry all
 * turn into further wishes. The action button reads the current state, reports it, posts the
 * fragment result and navigates up.
 */
package ru.ralvara.ui.fragments.search

import analytics.Analytics
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.analytics4.ScreenOpenEvents
import app.di.UiComponent
import diff.ItemDiffCallback as ListItemDiffCallback
import app.feed.items.ErrorItem
import app.feed.items.SpacerItem
import app.format.consumeFlow
import app.nav.args3.VenueSelectFragmentArgs
import app.orders.KameleoonSource
import app.feed.items.PlaceholderItem
import app.scroll.scrollEvents
import reactivecircus.flowbinding.android.widget.textChanges as editTextChanges
import app.ui.delegates.createErrorItemDelegate
import app.ui.delegates.createLabelItemDelegate
import app.ui.delegates.createPlaceholderDelegate
import app.ui2.EndlessScrollListener
import app.ui2.updateTintByScroll
import app.ui2.collectInLifecycle
import app.ui2.isFragmentNightMode
import by.kirich1409.viewbindingdelegate.viewBinding
import db.AdapterBuilder
import db.DelegateAdapter
import javax.inject.Inject
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.ralvara.R
import ru.ralvara.core.domain.search.VenueFilterDTO
import ru.ralvara.databinding.FragmentVenueSelectBinding
import checkout.VenueSearchViewModel as VenueSelectViewModel
import checkout.VenueSearchViewModel.VenueSearchWish
import search.items.VenueItem
import ui.adapter.FilterAdapterDelegates
import ui.base.BaseFragment
import ui.base.sendState

class VenueSelectFragment : BaseFragment(R.layout.fragment_venue_select) {

    override val viewModel: VenueSelectViewModel by viewModels { vmFactory }

    private val binding: FragmentVenueSelectBinding by viewBinding { fragment ->
        FragmentVenueSelectBinding.bind(fragment.requireView())
    }

    private val args: VenueSelectFragmentArgs by navArgs()

    @Inject
    internal lateinit var vmFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var analytics: Analytics

    @Inject
    internal lateinit var kameleoon: KameleoonSource

    private var hideBottomBar = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null only on first creation, so a recreated fragment keeps the
        // view model's existing state instead of reloading.
        if (savedInstanceState == null) {
            viewModel sendState VenueSearchWish.RefreshVenues(args.selectedVenue)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        setupStateObserver()
    }

    override val bottomNavVisible get() = !hideBottomBar

    override fun onInitialize() {
        UiComponent.holder.component.injectVenueSelectFragment(this)
    }

    private fun setupViews() {
        binding.toolbar.apply {
            isActivated = true
            title = getString(R.string.venue_filter_title)
            searchIcon.isVisible = true
            backAction = { findNavController().navigateUp() }

            // skipInitialValue stops the current text from firing on subscribe, and debounce
            // handles only text left untouched for a second; typing "ab" and pausing sends
            // nothing, so the previous results stay.
            searchEditText.editTextChanges()
                .skipInitialValue()
                .debounce(1000L)
                .onEach { text ->
                    // An empty query resets the search, shorter than 3 characters is ignored
                    when {
                        text.isEmpty() -> viewModel sendState VenueSearchWish.SearchQueryChanged(null)
                        text.length >= 3 -> viewModel sendState VenueSearchWish.SearchQueryChanged(text)
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        // apply returns the list itself, so scrollEvents observes the same RecyclerView and
        // recomputes the divider and toolbar tint on every scroll.
        binding.venuesList.apply {
            adapter = venuesAdapter
            addOnScrollListener(loadMoreHandler)
        }.scrollEvents().collectInLifecycle(viewLifecycleOwner) {
            updateTintByScroll(
                binding.venuesList,
                isFragmentNightMode(),
                binding.levelUpDivider,
                binding.toolbar,
                requireActivity()
            )
        }

        binding.actionButton.setOnClickListener {
            applySelectionAndClose()
        }
    }

    private fun setupStateObserver() {
        viewModel.stateFlow.consumeFlow(this)
            .collectInLifecycle(viewLifecycleOwner, ::renderState)
    }

    /**
     * Error is checked before loading, so a state carrying both shows the error; its retry resends
     * the same RefreshVenues used on creation.
     */
    private fun renderState(state: VenueSelectViewModel.State) {
        if (state.error != null) {
            binding.errorView.showError(state.error) {
                viewModel sendState VenueSearchWish.RefreshVenues(args.selectedVenue)
            }
            binding.progress.isVisible = false
            binding.venuesList.isVisible = false
            binding.errorView.isVisible = true
            return
        }

        if (state.loading) {
            binding.errorView.isVisible = false
            binding.venuesList.isVisible = false
            binding.progress.isVisible = true
            return
        }

        binding.progress.isVisible = false
        binding.errorView.isVisible = false
        binding.venuesList.isVisible = true

        // Venues are only pushed when neither error nor loading is set, so the list keeps its old
        // items while hidden.
        venuesAdapter.items = state.venues
    }

    private fun applySelectionAndClose() {
        // Reads the latest published state directly rather than the last rendered one, at the
        // moment the button is pressed.
        val state = viewModel.stateFlow.value
        val selectedId = state.selectedId
        val selectedItem = state.venues
            .filterIsInstance<VenueItem>()
            .firstOrNull { it.id == selectedId }

        // A selectedId of -1 yields a null result, which clears the filter; a selected id missing
        // from the loaded venues still yields a DTO, with id -1 and empty name and address.
        val result: VenueFilterDTO? = if (selectedId == -1) {
            null
        } else {
            VenueFilterDTO(
                selectedItem?.id ?: -1,
                selectedItem?.name.orEmpty(),
                selectedItem?.address.orEmpty()
            )
        }

        analytics.sendEvent(ScreenOpenEvents.openFilterByVenue(result))

        // Launched in the fragment's own scope just before navigateUp, so it is not tied to the
        // view lifecycle.
        lifecycleScope.launch {
            kameleoon.sendFeatureEvent(353113)
        }

        // args.from is used as the request key, so the caller must listen under that same key and
        // read "venues_result_key".
        setFragmentResult(
            args.from,
            bundleOf("venues_result_key" to result)
        )

        findNavController().navigateUp()
    }

    private val loadMoreHandler by lazy(LazyThreadSafetyMode.NONE) {
        object : EndlessScrollListener() {
            /**
             * The 20-item threshold keeps a short first page from requesting more, and it
             * short-circuits before items.last(), which would throw on an empty list; with 12
             * items nothing is sent.
             */
            override fun onNearEnd() {
                // No further pages are requested while an error or trailing item ends the list
                if (venuesAdapter.itemCount >= 20 &&
                    venuesAdapter.items.last() !is ErrorItem &&
                    venuesAdapter.items.last() !is SpacerItem
                ) {
                    viewModel sendState VenueSearchWish.LoadMore
                }
            }
        }
    }

    /**
     * Retry action of the error item: with more than one item loaded (for example, 21 venues plus
     * the error) it loads the next page, but an error alone in the list restarts from the first
     * page.
     */
    private val onDoneAction: () -> Unit = {
        if (venuesAdapter.items.size > 1) {
            viewModel sendState VenueSearchWish.LoadMore
        } else {
            viewModel sendState VenueSearchWish.RefreshVenues(args.selectedVenue)
        }
    }

    /**
     * Built on first access from UI callbacks; the NONE mode skips locking. Each item kind is
     * registered under its own view type, with venue rows keyed by VenueItem.DEFAULT_SPACING.
     */
    private val venuesAdapter: DelegateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        val delegates = AdapterBuilder()
        delegates.add(
            VenueItem.DEFAULT_SPACING,
            FilterAdapterDelegates.createFilterDelegate(::onVenueChecked)
        )
        delegates.add(SpacerItem.viewType, createLabelItemDelegate())
        delegates.add(ErrorItem.viewType, createErrorItemDelegate(onDoneAction))
        delegates.add(PlaceholderItem.VIEW_TYPE, createPlaceholderDelegate())
        DelegateAdapter(ListItemDiffCallback, delegates)
    }

    /**
     * Selection state lives in the view model; applySelectionAndClose later reads it back through
     * selectedId.
     */
    private fun onVenueChecked(venueId: Int) {
        viewModel sendState VenueSearchWish.ToggleVenueSelection(venueId)
    }

    companion object
}
