/*
 * Lists the tickets from the navigation arguments and passes the user's choice back to the
 * previous screen as a fragment result, then pops itself off the back stack. For every type except
 * VIEW, a synthetic "download all" row is placed first. Tapping that row returns every ticket, and
 * tapping a real ticket returns only that ticket plus the event name. The requested Type is copied
 * into each result unchanged.
 */
package ru.ralvara.ui.dialogs

import app.ui.delegates.TicketDelegates.ticketDelegate
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import ui.base.KeyboardHidingFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import databinding.DialogSelectTicketToDownloadBinding
import app.listitem.TicketItem
import kotlinx.parcelize.Parcelize
import ru.ralvara.R
import ru.ralvara.core.domain.orders.OrderTicketStatus
import ru.ralvara.core.domain.orders.TicketInHistoryDTO

class SelectTicketToDownloadDialog : KeyboardHidingFragment(R.layout.dialog_select_ticket_to_download) {

    val args: SelectTicketToDownloadDialogArgs by navArgs()
    val binding by viewBinding(DialogSelectTicketToDownloadBinding::bind)

    val adapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }
    private val onTicketClick: (TicketInHistoryDTO) -> Unit = { handleTicketClick(it) }

    companion object {
        @Keep
        @Parcelize
        enum class Type : Parcelable {
            PDF,
            PKPASS,
            VIEW
        }
    }

    private fun setupWindow() {
        with(requireDialog()) {
            // Touching outside does not close this dialog; apart from that it is laid out as a
            // full-width panel at the bottom.
            setCanceledOnTouchOutside(false)
            window?.apply {
                setLayout(MATCH_PARENT, WRAP_CONTENT)
                setGravity(Gravity.BOTTOM)
                setBackgroundDrawableResource(R.drawable.bg_white_top_round)
            }
        }
    }

    private fun setupRecycler() {
        val recyclerView = binding.recyclerView
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
    }

    private fun handleTicketClick(ticket: TicketInHistoryDTO) {
        // id -1 marks the "download all" item
        if (ticket.id == -1) setFragmentResult(
                "download_tickets_dialog_key", bundleOf(
                "tickets_key" to args.tickets.toList(),
                "type_key" to args.type
            )
        ) else setFragmentResult(
                "download_tickets_dialog_key", bundleOf(
                    "event_name_key" to args.eventName,
                    "tickets_key" to arrayListOf(ticket),
                    "type_key" to args.type
                )
            )
        // The result is stored before popping, and FragmentManager delivers it to the listener
        // once that listener is at least started.
        findNavController().popBackStack()
    }

    private fun createAdapter(): ListDelegationAdapter<List<Any>> {
        val delegatesManager = AdapterDelegatesManager<List<Any>>()
        delegatesManager.addDelegate(TicketItem.viewTypeId, ticketDelegate(onTicketClick))
        return ListDelegationAdapter(delegatesManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindow()
        setupRecycler()
        // Example: three tickets with type PDF give four rows, with "download all" first; the same
        // tickets with type VIEW give three rows and no way to pick them all at once.
        adapter.setItems(args.tickets.toList().map(::TicketItem)
            .let { tickets ->
                when (args.type) {
                    Type.VIEW -> tickets
                    else -> {
                        // handleTicketClick recognises this placeholder only by id -1, and its
                        // label comes from download_all; every other field is blank or zero.
                        val all = TicketItem(
                            TicketInHistoryDTO(
                                id = -1,
                                status = OrderTicketStatus.OTHER,
                                pdfLink = "",
                                pkpassLink = "",
                                barcodes = emptyList(),
                                seatName = getString(R.string.download_all),
                                eventId = 0,
                                price = 0.0,
                                priceDiscount = 0.0,
                                serviceFee = 0.0,
                                serviceFeeDiscount = 0.0
                            )
                        )
                        listOf(all).plus(tickets)
                    }
                }
            })
        // ListDelegationAdapter.setItems only stores the list, so this full refresh is what makes
        // the rows appear.
        adapter.notifyDataSetChanged()
    }
}
