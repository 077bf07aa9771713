/*
 * Shows a dialog for choosing how many tickets of one sector to buy, stepping by ticketMultiplier
 * and bounded by maxTickets and maxTicketsCountToBuy. onCreate injects the services, and
 * onViewCreated styles the window, wires the listeners in bindViews and only then writes the
 * starting count. Because that write comes after the wiring, it reaches the text watcher that
 * enables or disables the plus and minus buttons. On OK, the cart list taken from the arguments
 * has this event's sector entries replaced by one new entry, analytics are sent, and the list is
 * returned through the fragment result API before the dialog closes.
 */
package ru.ralvara.ui.dialogs

import analytics.Analytics
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.dialogs.TicketCountSelectionDialogArgs
import ui.base.KeyboardHidingFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.format.randomInt
import app.di.UiComponent
import analytics2.CheckoutEvents.INSTANCE as CheckoutEvents
import analytics2.ECommerceEventFactory
import app.orders.KameleoonSource
import app.ui2.EventStrings
import app.ui2.getRussianResources
import app.ui2.throttledClicks
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import app.obtetec.Obtetec as FlocktoryTracker
import app.api.EvroTor as TicketEventsReporter
import ru.ralvara.R
import ru.ralvara.core.domain.cart.CartPriceGroupDTO
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.databinding.DialogTicketsCountSelectionBinding
import app.ralvara.settings.SessionStorage
import reactivecircus.flowbinding.android.widget.textChanges
import app.analytics4.CheckoutEvents as CartEvents
import reactivecircus.flowbinding.android.view.clicks
class TicketCountSelectionDialog : KeyboardHidingFragment(R.layout.dialog_tickets_count_selection) {
    /**
     * The injected fields below are lateinit and are filled only in onCreate, so reading them
     * earlier throws.
     */
    @Inject
    lateinit var dataSource: SessionStorage

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var obtetec: FlocktoryTracker

    @Inject
    lateinit var ticketEventsReporter: TicketEventsReporter

    @Inject
    lateinit var kameleoon: KameleoonSource

    /**
     * Despite its name, this holds the navigation arguments parsed by navArgs, not a ViewModel.
     */
    private val viewModel by navArgs<TicketCountSelectionDialogArgs>()

    private val binding by viewBinding { fragment -> DialogTicketsCountSelectionBinding.bind(fragment.requireView()) }

    private fun bindViews() {
        with(binding) {
            footerText.text = viewModel.name
            rightValueText.text = requireContext().getString(R.string.ticket_price, viewModel.price)
            maxTickets.visibility = if (!viewModel.hideCount) View.VISIBLE else View.GONE

            minus.contentDescription = EventStrings.getSaleClosedText(requireContext())
            plus.contentDescription = EventStrings.getLoadingText(requireContext())

            // skipInitialValue drops the value present at subscription, so the buttons first
            // update when onViewCreated or a click writes the count.
            ticketCount.textChanges()
                .skipInitialValue()
                .onEach {
                    val count = it.toString().toIntOrNull()
                    ticketCount.contentDescription =
                        EventStrings.formatCount(requireContext(), count.toString())
                    // Non-numeric or empty input still updates the accessibility text but leaves
                    // the button states as they were.
                    if (count == null) {
                        return@onEach
                    }

                    // Tickets already in the cart for other sectors
                    val incompleteTicketsCount = viewModel.tickets.filterNotNull()
                        .filter { it.sectorId != viewModel.sectorId }
                        .sumOf { ticket -> ticket.priceGroups.sumOf { it.quantity } }

                    // Minus is disabled only at zero, so the minus handler normally starts from a
                    // positive count.
                    minus.isEnabled = count > 0

                    // Plus needs one more step to fit four limits: entry count, the cart total
                    // across other sectors, the purchase cap and the sector stock. For example,
                    // with cap 10, stock 6, multiplier 2, 3 tickets elsewhere and count 4, 3+4+2=9
                    // and 4+2=6 keep it enabled, while at count 6 the sum 3+6+2=11 disables it.
                    plus.isEnabled = viewModel.tickets.filterNotNull().size + viewModel.ticketMultiplier <= viewModel.maxTicketsCountToBuy &&
                            incompleteTicketsCount + count + viewModel.ticketMultiplier <= viewModel.maxTicketsCountToBuy &&
                            count + viewModel.ticketMultiplier <= viewModel.maxTicketsCountToBuy &&
                            count + viewModel.ticketMultiplier <= viewModel.maxTickets
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // sample(100) emits at most one click per 100 ms window, so fast taps within a window
            // count once.
            minus.clicks()
                .sample(100)
                .onEach {
                    val newValue = ticketCount.text.toString().toInt() - viewModel.ticketMultiplier
                    // A result between 1 and the multiplier snaps up to one full step. With
                    // multiplier 3 and count 4, for example, 1 becomes 3.
                    ticketCount.text = if (newValue in 1 until viewModel.ticketMultiplier) {
                        viewModel.ticketMultiplier.toString()
                    } else {
                        newValue.toString()
                    }
                    // The remaining-count label goes up by what was removed
                    var value =
                        maxTickets.text.filter { it.isDigit() }.toString().toInt()
                    maxTickets.text =
                        getRussianResources(requireContext()).getQuantityString(
                            R.plurals.available_for_purchase,
                            value + viewModel.ticketMultiplier,
                            value + viewModel.ticketMultiplier,
                        )
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            plus.clicks()
                .sample(100)
                .onEach {
                    val newValue = ticketCount.text.toString().toInt() + viewModel.ticketMultiplier
                    // The count is clamped to maxTickets, while the label below still drops by a
                    // full multiplier.
                    ticketCount.text = if (newValue <= viewModel.maxTickets) {
                        newValue
                    } else {
                        viewModel.maxTickets
                    }.toString()
                    var value =
                        maxTickets.text.filter { it.isDigit() }.toString().toInt()
                    maxTickets.text =
                        getRussianResources(requireContext()).getQuantityString(
                            R.plurals.available_for_purchase,
                            value - viewModel.ticketMultiplier,
                            value - viewModel.ticketMultiplier,
                        )
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // Cancel closes the dialog without setting a fragment result, so the caller's cart
            // stays unchanged.
            cancelButton.throttledClicks()
                .onEach { findNavController().popBackStack() }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            okButton.throttledClicks()
                .onEach {
                    val count = ticketCount.text.toString().toInt()
                    // Only the digits of the price string are kept, so "1 500" becomes 1500.0, and
                    // a price with no digits counts as 0.0.
                    val price = viewModel.price.filter { it.isDigit() }.toDoubleOrNull() ?: 0.0
                    val sum = count * price
                    // The same random id is used for the tracker call and for the new cart entry.
                    val ticketId = randomInt()

                    obtetec.addToCart(
                        CartTicketDTO(
                            id = ticketId,
                            eventId = viewModel.eventId,
                            sectorId = viewModel.sectorId,
                            sectorName = viewModel.sectorName,
                            price = price
                        ),
                        count = count,
                        categoryName = viewModel.semanticUrl,
                        eventId = viewModel.advertId
                    )

                    // Every existing entry for this event and sector is dropped, so the new entry
                    // replaces the old ones and a count of zero removes the sector from the cart.
                    val selectedTickets = viewModel.tickets.filter {
                        it.eventId == viewModel.eventId && it.sectorId == viewModel.sectorId
                    }
                    var tickets = viewModel.tickets.toList() - selectedTickets.toSet()

                    // The replacement entry holds a single price group carrying the chosen
                    // quantity, price group and tariff.
                    if (count > 0) {
                        analytics.logEvent(CheckoutEvents.addTicketToCartEvent())
                        tickets = tickets + CartTicketDTO(
                            id = ticketId,
                            eventId = viewModel.eventId,
                            sectorId = viewModel.sectorId,
                            sectorName = viewModel.sectorName,
                            priceGroups = listOf(
                                CartPriceGroupDTO(
                                    quantity = count,
                                    priceGroupId = viewModel.priceGroupId,
                                    tariffId = viewModel.tariff?.id
                                )
                            ),
                            price = price,
                            tariffName = viewModel.tariff?.name
                        )
                    }

                    analytics.logCheckoutEvent(
                        CartEvents.addTicketsToCart(
                            viewModel.eventId,
                            viewModel.event.slug,
                            count,
                            sum
                        )
                    )

                    kameleoon.sendFeatureEvent(350777)
                    trackTicketSelection(viewModel.event, sum)
                    // The parent receives the full updated list under REQUEST_KEY_UPDATE_TICKETS.
                    // Its listener must use the same key and read EXTRA_ARG_KEY_UPDATE_TICKETS.
                    setFragmentResult(
                        REQUEST_KEY_UPDATE_TICKETS,
                        bundleOf(EXTRA_ARG_KEY_UPDATE_TICKETS to tickets)
                    )
                    // The back stack is popped after the result is set, so the listener sees the
                    // result once it is active again.
                    findNavController().popBackStack()
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The injection must run before onViewCreated, because bindViews uses the injected
        // services.
        UiComponent.holder.component.injectTicketCountSelectionDialog(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Only the count is saved, and it is restored in onViewCreated when the dialog is
        // recreated.
        outState.putCharSequence(EXTRA_ARG_KEY_NUM_TICKETS, binding.ticketCount.text.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureWindow()

        // The listeners are wired before the initial count is written so that write updates the
        // button states.
        bindViews()

        with(binding) {
            if (savedInstanceState == null) {
                // A selectedCount of zero means nothing was preselected. The default is then one
                // step if it fits under the purchase cap with everything already in the cart,
                // otherwise 0.
                if (viewModel.selectedCount == 0) {
                    val alreadySelected = viewModel.tickets.filterNotNull().sumOf { ticket ->
                        ticket.priceGroups.sumOf { it.quantity }
                    }
                    ticketCount.text =
                        if (alreadySelected + viewModel.ticketMultiplier <= viewModel.maxTicketsCountToBuy) {
                            viewModel.ticketMultiplier.toString()
                        } else {
                            0.toString()
                        }
                } else {
                    ticketCount.text = viewModel.selectedCount.toString()
                }
                // The label shows stock minus the count, falling back to 1 if the count cannot be
                // parsed. With stock 8 and a starting count of 2, for example, it shows 6.
                maxTickets.text = getRussianResources(requireContext()).getQuantityString(
                    R.plurals.available_for_purchase,
                    viewModel.maxTickets - (ticketCount.text.toString().toIntOrNull() ?: 1),
                    viewModel.maxTickets - (ticketCount.text.toString().toIntOrNull() ?: 1),
                )
            } else {
                // On recreation the saved count is restored, defaulting to one step if the key is
                // absent.
                ticketCount.text = savedInstanceState.getCharSequence(
                    EXTRA_ARG_KEY_NUM_TICKETS,
                    viewModel.ticketMultiplier.toString()
                )
            }
        }
    }

    /**
     * Nothing is logged when the event details are null.
     */
    private fun trackTicketSelection(event: IxbeRiaDetailsDTO?, totalCost: Double) {
        event?.let {
            analytics.logEcommerceEvent(
                ECommerceEventFactory.addToCart(
                    totalCost,
                    it
                )
            )
        }
    }

    /**
     * Touching outside the dialog no longer dismisses it, so it closes only through OK, Cancel or
     * back.
     */
    private fun configureWindow() {
        requireDialog().apply {
            setCanceledOnTouchOutside(false)

            window?.setBackgroundDrawableResource(R.drawable.bg_dialog_rounded)
        }
    }

    /**
     * The two public keys form the contract with the fragment that listens for the updated ticket
     * list.
     */
    companion object {
        const val REQUEST_KEY_UPDATE_TICKETS = "update_tickets_request_key"
        const val EXTRA_ARG_KEY_UPDATE_TICKETS = "update_tickets_result_key"
        private const val EXTRA_ARG_KEY_NUM_TICKETS = "num_tickets_key"
    }
}
