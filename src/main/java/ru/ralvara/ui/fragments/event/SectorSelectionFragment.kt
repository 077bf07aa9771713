package ru.ralvara.ui.fragments.event

import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.di.UiComponent
import app.feed.items.EventSectorInfoItem
import app.feed.items.toSectorInfo
import app.format.consumeFlow
import app.mapper.ItemKey
import app.navargs.SectorSelectionFragmentArgs
import app.ui.delegates.SeatsAdapterDelegates
import app.ui.delegates.createBlankItemDelegate
import app.ui.delegates.createFullScreenErrorDelegate
import app.feed.items.ErrorItem
import app.feed.items.LoadingItem2
import app.feed.items.RetryItem
import app.ui2.collectInLifecycle
import app.ui2.formatDateRangeLabel
import app.ui2.navigate
import by.kirich1409.viewbindingdelegate.viewBinding
import checkout.EventPageViewModel
import checkout.EventPageViewModel.Effect
import checkout.EventPageViewModel.State
import checkout.EventPageViewModel.Wish
import checkout.ProfileDetailsViewModel
import db.AdapterBuilder
import db.DelegateAdapter
import diff.ItemDiffCallback
import javax.inject.Inject
import ru.ralvara.R
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.kmp.domain.bratatec.SectorProtectionType
import ru.ralvara.kmp.domain.bratatec.SectorSaleTypeDTO
import ru.ralvara.kmp.domain.bratatec.SectorTypeDTO
import ui.base.BaseFragment
import ui.binding.EventTicketsBinding

/**
 * Sector list of one event date: opens the code dialogs of protected sectors, the ticket count or
 * seat screens of the others, and the cart with the chosen tickets. The event comes from the
 * ProfileDetailsViewModel of the graph entry args.graphId.
 */
class SectorSelectionFragment : BaseFragment(R.layout.event_tickets) {

    @Inject
    lateinit var vmFactory: EventPageViewModel.Factory

    @Inject
    lateinit var storageVmFactory: ViewModelProvider.Factory

    private val args: SectorSelectionFragmentArgs by navArgs()
    private val binding by viewBinding(EventTicketsBinding::bind)

    private val eventViewModel: ProfileDetailsViewModel by viewModels(
        ownerProducer = { findNavController().getBackStackEntry(args.graphId) },
        factoryProducer = { storageVmFactory },
    )

    override val viewModel: EventPageViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                vmFactory.create(eventViewModel.details, args.openFrom) as T
        }
    }

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        val delegates = AdapterBuilder()
        delegates.add(EventSectorInfoItem.VIEW_TYPE, SeatsAdapterDelegates.createSeatSelectionDelegate(::onSectorClick))
        delegates.add(LoadingItem2.viewTypeId, SeatsAdapterDelegates.createSeatHeaderDelegate())
        delegates.add(RetryItem.viewType, createBlankItemDelegate())
        delegates.add(ErrorItem.viewType, createFullScreenErrorDelegate {
            viewModel.stateChannel.trySend(Wish.OpenEventWish(args.openFrom))
        })
        DelegateAdapter(ItemDiffCallback, delegates)
    }

    override fun onInitialize() {
        UiComponent.holder.component.injectSectorSelectionFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        binding.ticketsList.adapter = adapter
        binding.ticketsBottomSheet.setListeners(
            toShowTicketCallback = { binding.ticketsList.smoothScrollToPosition(0) },
            navigateToCartCallback = ::openCart,
            deleteTicketCallback = { key, count -> viewModel.stateChannel.trySend(Wish.ChangeTicketWish(key, count)) },
        )
        registerResultListeners()
        viewModel.stateFlow.consumeFlow(viewModel).collectInLifecycle(viewLifecycleOwner, ::renderState)
        viewModel.eventFlow.consumeFlow(viewModel).collectInLifecycle(viewLifecycleOwner, ::handleEffect)
    }

    override fun onDestroyView() {
        binding.ticketsList.adapter = null
        super.onDestroyView()
    }

    private fun renderState(state: State) {
        binding.eventTitleText.text = state.event.name
        binding.eventHeader.setDate(formatDateRangeLabel(state.selectedEventDate ?: state.event.date, requireContext()), state.event.eventBuckets.size > 1) {
            navigate(EventFragmentDirections2.OpenEventDateSelectionAction(state.selectedEventId, state.event.eventBuckets.toTypedArray()))
        }
        binding.ticketsBottomSheet.bindEvent(state.event, forSectorSelection = true)
        binding.ticketsBottomSheet.applyTicketSelection(state.isAnyTicketSelected)
        binding.ticketsBottomSheet.setAddTicketsTextVisible(state.isAnyTicketSelected)
        binding.ticketsBottomSheet.setTicketItems(state.selectedTicketsInfo, state.isNeededScrollTicketToStart)
        adapter.submitItems(state.sectors)
    }

    private fun handleEffect(effect: Effect) {
        // A sector whose code was accepted comes back unlocked and is opened as if tapped again,
        // once the code dialog has left the back stack: a dialog dismissed later takes every
        // destination above it along.
        if (effect is Effect.ItemEffect) {
            findNavController().popBackStack(R.id.sectorSelectionFragment, false)
            onSectorClick(effect.item)
        }
    }

    private fun onSectorClick(item: EventSectorInfoItem) {
        val state = viewModel.stateFlow.value
        val tickets = state.selectedTickets.toTypedArray()
        val event = state.event
        // A sector's own widget address, else the event's web scheme (its TICKETRAIN-SVG page; a PNG scheme is image data)
        val webViewUrl = item.webViewUrl.ifBlank { state.sectorsSchema?.takeIf(URLUtil::isNetworkUrl).orEmpty() }
        when {
            // A sector with seats and no widget: its seats, and its code if it has one, are picked on the event's hall,
            // which takes the tickets chosen here in the form the cart hands back to it
            item.sectorType == SectorTypeDTO.SEATS && item.saleType != SectorSaleTypeDTO.ALL_SEATS_ONLY && webViewUrl.isBlank() -> {
                setFragmentResult("CartComposeFragment", bundleOf("CartComposeFragment_tickets" to ArrayList(tickets.flatMap { t -> List(t.priceGroups.first().quantity) { t } })))
                navigate(EventFragmentDirections.openNewTicketSelectionById(args.graphId))
            }
            item.hasPassword -> navigate(EventFragmentDirections2.OpenAccessCodeAction(item.eventId, item.sectorId))
            item.hasPromocode -> navigate(EventFragmentDirections2.OpenDiscountCodeAction(item.eventId, item.sectorId))
            // An event with no limit of tickets in an order (the mapper's Int.MAX_VALUE) asks through the unlimited dialog
            item.saleType == SectorSaleTypeDTO.ALL_SEATS_ONLY && event.maxTicketsCountToBuy == Int.MAX_VALUE -> navigate(
                EventFragmentDirections2.ShowSellEntirelyUnlimitedAction(
                    item.name, item.sectorId, item.ticketCount, deleteTickets = item.selectedCount > 0,
                )
            )
            item.saleType == SectorSaleTypeDTO.ALL_SEATS_ONLY -> navigate(
                EventFragmentDirections2.ShowSellEntirelyProptAction(
                    item.name, item.sectorId, item.ticketCount, deleteTickets = item.selectedCount > 0,
                )
            )
            webViewUrl.isNotBlank() -> navigate(
                EventFragmentDirections2.OpenTicketsSelectionAction(
                    event, item.eventId, intArrayOf(item.sectorId), item.name, item.date,
                    webViewUrl, event.advertId, item.semanticUrl, tickets,
                )
            )
            item.tariff.sumOf { it.tariffs.size } > 1 -> navigate(
                EventFragmentDirections2.OpenTicketCountMultiTariffAction(
                    event, item.name, item.eventId, item.sectorId, item.price, item.tariff.toTypedArray(),
                    item.ticketCount, item.hideSeatsCount, tickets, item.name, item.saleStep,
                )
            )
            else -> {
                val tariff = item.tariff.firstOrNull()
                navigate(
                    EventFragmentDirections2.OpenTicketCountSelectionAction(
                        event, item.eventId, item.sectorId, tariff?.priceGroupId ?: 0,
                        tariff?.tariffs?.firstOrNull(), item.price, item.ticketCount, event.advertId,
                        item.semanticUrl, item.selectedCount, tariff?.maxTicketCount ?: item.ticketCount,
                        item.name, item.hideSeatsCount, tickets, item.name, item.saleStep,
                    )
                )
            }
        }
    }

    private fun openCart() {
        val state = viewModel.stateFlow.value
        val sectorIds = state.selectedTickets.map { it.sectorId }
        val sectorsInfo = state.sectors.filterIsInstance<EventSectorInfoItem>()
            .filter { it.sectorId in sectorIds }
            .map { it.toSectorInfo() }
        navigate(
            EventFragmentDirections2.OpenCartAction(
                state.selectedTickets.toTypedArray(), sectorsInfo.toTypedArray(), args.graphId, state.promocodeLocked,
            )
        )
    }

    private fun registerResultListeners() {
        setFragmentResultListener("update_tickets_request_key") { _, bundle ->
            @Suppress("DEPRECATION")
            val tickets = when (val value = bundle.get("update_tickets_result_key")) {
                is Array<*> -> value.filterIsInstance<CartTicketDTO>()
                is List<*> -> value.filterIsInstance<CartTicketDTO>()
                else -> return@setFragmentResultListener
            }
            viewModel.stateChannel.trySend(Wish.TicketsSelectedWish(tickets))
            viewModel.stateChannel.trySend(Wish.UpdateSectorsButtons)
        }
        setFragmentResultListener("tickets_selection_request_key") { _, bundle ->
            @Suppress("DEPRECATION")
            val sectorId = bundle.get("result_key") as? Int ?: return@setFragmentResultListener
            viewModel.stateChannel.trySend(Wish.RemoveSectorTicketsWish(sectorId))
        }
        setFragmentResultListener("access_code_result_key") { _, bundle ->
            viewModel.stateChannel.trySend(
                Wish.SectorProtectionWish(
                    bundle.getInt("result_key"), true, SectorProtectionType.PASSWORD, bundle.getString("sector_password"),
                )
            )
        }
        setFragmentResultListener("sector_promo_result_key") { _, bundle ->
            viewModel.stateChannel.trySend(
                Wish.SectorProtectionWish(bundle.getInt("result_key"), true, SectorProtectionType.PROMOCODE)
            )
        }
        setFragmentResultListener("event_date_select_dialog_key") { _, bundle ->
            viewModel.stateChannel.trySend(
                Wish.LoadEventWish(bundle.getInt("event_id"), false, args.openFrom, viewModel.stateFlow.value.selectedTickets)
            )
        }
        setFragmentResultListener("sell_entirely_request_key") { _, bundle ->
            val sectorId = bundle.getInt("sectorId")
            if (bundle.getBoolean("delete_tickets")) {
                viewModel.stateChannel.trySend(Wish.RemoveSectorTicketsWish(sectorId))
            } else {
                val count = viewModel.stateFlow.value.sectors.filterIsInstance<EventSectorInfoItem>()
                    .find { it.sectorId == sectorId }?.ticketCount ?: 0
                viewModel.stateChannel.trySend(Wish.AddTicketWish(sectorId, count))
            }
        }
        setFragmentResultListener("sell_entirely_unlimited_request_key") { _, bundle ->
            val sectorId = bundle.getInt("sectorId")
            val count = bundle.getInt("ticket_count")
            viewModel.stateChannel.trySend(
                if (bundle.getBoolean("delete_tickets")) Wish.ClearSectorTicketsWish(sectorId, count) else Wish.AddTicketWish(sectorId, count)
            )
        }
    }
}
