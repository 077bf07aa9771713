/*
 * Shows a per-tariff ticket counter list for one sector and returns the chosen tickets to the
 * previous screen. Every user action becomes a Wish sent to the view model's stateChannel. The
 * screen only reacts to what comes back: state renders the list, and side effects post the result.
 * Dependencies are injected in onCreate, before the view model is first read in onViewCreated.
 * onViewCreated wires the views, subscribes to state and side effects, and only then sends the
 * load wish built from the navigation arguments.
 */
package ru.ralvara.ui.fragments.event

import db.AdapterBuilder
import db.DelegateAdapter
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ui.base.BaseFragment
import base.ScreenOptions
import by.kirich1409.viewbindingdelegate.viewBinding
import ui.decor.DividerDecoration
import app.ui.delegates.SeatCounterDelegates.seatCounterDelegate
import app.ui.delegates.SeatCounterDelegates.summaryDelegate
import app.di.UiComponent
import diff.ItemDiffCallback
import app.ui2.collectInLifecycle
import app.ui2.isFragmentNightMode
import app.ui2.throttledClicks
import app.ui2.updateTintByScroll
import app.feed.items.TicketCountItem
import app.feed.items.TitleItem2
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.navargs.TicketCountMultiTariffFragmentArgs
import ru.ralvara.R
import ru.ralvara.databinding.FragmentTicketsCountMultiTariffBinding
import checkout.TicketSelectionViewModel as TicketCountMultiTariffViewModel
import checkout.TicketSelectionViewModel.Effect as SideEffect
import checkout.TicketSelectionViewModel.State
import checkout.TicketSelectionViewModel.Wish
import app.scroll.scrollEvents

class TicketCountMultiTariffFragment :
    BaseFragment(R.layout.fragment_tickets_count_multi_tariff), ScreenOptions {

    /**
     * Filled in onCreate; the viewModels delegate reads it lazily on first access to viewModel, so
     * it must be set by then.
     */
    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    override val viewModel: TicketCountMultiTariffViewModel by viewModels { vmFactory }
    /**
     * Binds to requireView, so it can only be used while the fragment has a view.
     */
    private val binding by viewBinding { fragment: Fragment ->
        FragmentTicketsCountMultiTariffBinding.bind(fragment.requireView())
    }

    private val args by navArgs<TicketCountMultiTariffFragmentArgs>()

    /**
     * The adapter belongs to the fragment instance, not the view, so a recreated view reattaches
     * the same adapter and its items.
     */
    private val tariffAdapter by lazy(LazyThreadSafetyMode.NONE) {
        val delegatesManager = AdapterBuilder().apply {
            val summaryDelegate = summaryDelegate()

            addDelegate(TitleItem2.VIEW_TYPE, summaryDelegate)

            // Plus and minus taps pass the tariff id and that tariff's own limit to the fragment,
            // which adds the overall purchase limit.
            val seatCounterDelegate = seatCounterDelegate(
                onPlusClick = ::onTicketsIncremented,
                onMinusClick = ::onTicketsDecremented,
            )
            addDelegate(TicketCountItem.VIEW_TYPE, seatCounterDelegate)
        }
        DelegateAdapter(ItemDiffCallback, delegatesManager)
    }

    override val isFullscreenMode: Boolean = false
    override val isToolbarShown: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, which is where viewModel is first touched.
        UiComponent.holder.component.injectTicketCountMultiTariffFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Subscriptions start before the load wish is sent, so the view model's response to
        // loading reaches renderState.
        observeState()
        // The navigation arguments hold tariffs and tickets as arrays; they are converted to lists
        // for the wish.
        viewModel.stateChannel.trySend(
            Wish.LoadTicketSelection(
                args.event,
                args.eventId,
                args.sectorId,
                args.sectorName,
                args.tariffs.toList(),
                args.hideCount,
                args.maxTicketsCountToBuy,
                args.tickets.toList()
            )
        )
    }

    private fun setupViews() = with(binding) {
        footerText.setText(args.title)
        toolbar.setNavigationOnClickListener { onNavigateUp() }
        tariffList.run {
            adapter = tariffAdapter
            setHasFixedSize(true)
            addItemDecoration(DividerDecoration(requireContext()))
        }
        // Repeated taps are throttled, and collection stops with the view lifecycle scope.
        okButton.throttledClicks()
            .onEach {
                viewModel.stateChannel.trySend(Wish.AddTicketsToCart)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // On each scroll event, the toolbar and bottom divider tint is recomputed from the list
        // position and the night mode flag.
        tariffList.scrollEvents().collectInLifecycle(viewLifecycleOwner) {
            updateTintByScroll(
                tariffList,
                isFragmentNightMode(),
                bottomDivider,
                toolbar,
                requireActivity()
            )
        }
    }

    private fun observeState() {
        val vm = viewModel
        vm.state.collectInLifecycle(viewLifecycleOwner, ::renderState)
        vm.sideEffects.collectInLifecycle(viewLifecycleOwner, ::handleSideEffect)
    }

    private fun onNavigateUp() {
        findNavController().navigateUp()
    }

    private fun showLoading() {
        binding.errorView.setVisibility(View.GONE)
        binding.progress.setVisibility(View.VISIBLE)
        binding.toolbarGroup.setVisibility(View.VISIBLE)
        binding.contentGroup.setVisibility(View.GONE)
    }

    /**
     * The two branches are complementary: loading shows the progress indicator and hides content;
     * otherwise content is shown and the items are diffed into the adapter. The error view is
     * hidden in both cases.
     */
    private fun renderState(state: State) {
        if (state.loading) {
            showLoading()
        }
        if (!state.loading) {
            binding.errorView.setVisibility(View.GONE)
            binding.progress.setVisibility(View.GONE)
            binding.toolbarGroup.setVisibility(View.VISIBLE)
            binding.contentGroup.setVisibility(View.VISIBLE)
            tariffAdapter.setItems(state.items)
        }

    }

    /**
     * For example, tapping plus on tariff 7 with a per-tariff limit of 4 sends IncreaseTicket(7,
     * args.maxTicketsCountToBuy, 4), so the view model can check both limits.
     */
    private fun onTicketsIncremented(tariffId: Int, tariffMaxTicketCount: Int) {
        viewModel.stateChannel.trySend(
            Wish.IncreaseTicket(
                tariffId,
                args.maxTicketsCountToBuy,
                tariffMaxTicketCount
            )
        )
    }

    private fun onTicketsDecremented(tariffId: Int, tariffMaxTicketCount: Int) {
        viewModel.stateChannel.trySend(
            Wish.DecreaseTicket(
                tariffId,
                args.maxTicketsCountToBuy,
                tariffMaxTicketCount
            )
        )
    }

    private fun handleSideEffect(event: SideEffect) {
        when (event) {
            is SideEffect.CartTicketsUpdated -> {
                // The result is posted before navigating up, under the request key the previous
                // screen listens on, carrying the updated tickets.
                setFragmentResult(
                    TICKET_RESULT_REQUEST_KEY,
                    bundleOf(
                        UPDATE_TICKET_RESULT_KEY to event.tickets,
                    )
                )
                onNavigateUp()
            }
        }
    }

    companion object {
        /**
         * Private constants, so the receiving side must repeat these exact strings to read the
         * result.
         */
        private const val UPDATE_TICKET_RESULT_KEY = "update_tickets_result_key"
        private const val TICKET_RESULT_REQUEST_KEY = "update_tickets_request_key"
    }
}
