/*
 * Hosts a Compose seat-selection screen whose SeatSelectionViewModel is built from the event
 * details held in a ProfileDetailsViewModel, which is stored in a navigation back stack entry so
 * other screens in the flow share it. The screen reports navigation events to onNavAction.
 * Depending on the event, it pops back with a "switch_to_old_flow" result, opens the old flow,
 * starts auth, or navigates to the cart with the chosen tickets. When the cart returns tickets
 * through the "CartComposeFragment" result, they are grouped by price and sent as a load wish. The
 * injected fields must be set in onBeforeAttach before either view model is first read, because
 * both factories use them.
 */
package ru.ralvara.ui.fragments.scheme

import args.SchemeFragmentArgs
import android.os.Bundle
import android.view.View
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import checkout.ProfileDetailsViewModel
import ui.compose.base.BaseComposeFragment
import ui.composeviews.showSheetLayout
import app.format.getParcelableListFromBundle
import app.mapper.DateRangeMapper
import app.di.UiComponent
import javax.inject.Inject
import navactions.NavAction
import app.orders3.splitTicketsByPriceGroup
import app.di.CartStoreFactoryHolder
import ru.ralvara.R
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.kmp.domain.bratatec.SectorProtectionType
import app.sales.toSectorInfo
import app.ralretra.SeatSelectionViewModel
import app.ralretra.SeatSelectionViewModel.Wish
import selection.TicketsSelectionRoute
import ru.ralvara.ui.fragments.newcart.CartComposeFragmentDirections
import app.ralvara.settings.SessionStorage
import ui.base.sendState
import app.ui2.formatEventDateAndTime
import app.ui2.navigate
import app.ui2.resolveThemeAttribute as resolveThemeColor
class SchemeFragment : BaseComposeFragment() {

    /**
     * Its get() supplies the factory that turns the cart view model's event details into a
     * SeatSelectionViewModel.
     */
    @Inject
    lateinit var viewModelProvider: CartStoreFactoryHolder<SeatSelectionViewModel.Factory>

    @Inject
    lateinit var kmpPrefs: SessionStorage

    @Inject
    lateinit var storageVmFactory: ViewModelProvider.Factory

    private val navArgs: SchemeFragmentArgs by navArgs()
    /**
     * The store owner is a back stack entry chosen by resolveNavController, not this fragment, so
     * the instance and its details outlive this screen within the flow.
     */
    private val cartViewModel: ProfileDetailsViewModel by viewModels(
        { resolveNavController() },
        factoryProducer = { storageVmFactory },
    )
    /**
     * The lazy delegate has no synchronization, so this must only be read from one thread. The
     * anonymous factory ignores modelClass and always delegates to the injected factory, with an
     * unchecked cast to T.
     */
    private val orderViewModel: SeatSelectionViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            object : ViewModelProvider.NewInstanceFactory() {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The details are read only when the instance is first created. Later reads
                    // get the stored instance, so reassigning cartViewModel.details does not
                    // rebuild it.
                    return viewModelProvider.get().create(cartViewModel.details) as T
                }
            },
        ).get(SeatSelectionViewModel::class.java)
    }

    /**
     * isEnabled returns this value. This file never changes it, so it stays false unless set from
     * outside.
     */
    var enabled = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is registered when the view is created, so a result posted by the cart
        // screen is delivered once this fragment is started again.
        registerResultListener()
        setStatusBarColorOrDefault(requireActivity().resolveThemeColor(R.attr.colorBackground))
        setStatusBarColor(requireActivity().resolveThemeColor(R.attr.colorBackground))
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ScreenContent() {
        // The route renders the state and sends navigation events to onNavAction. The showSheet
        // callback draws the insurance sheet only while isInsuranceSheetVisible is true.
        TicketsSelectionRoute(
            orderViewModel,
            onNavEvent = ::onNavAction,
            showSheet = { state, onAction ->
                if (state.isInsuranceSheetVisible) {
                    // Dismissing the sheet sends a wish that hides it, and each choice in the
                    // sheet is sent as SetInsuredWish. skipPartiallyExpanded opens the sheet fully
                    // expanded.
                    showSheetLayout(
                        kmpPrefs.city?.link,
                        rememberModalBottomSheetState(skipPartiallyExpanded = true),
                        state.insurancePrice,
                        state.isInsured,
                        true,
                        onDismiss = {
                            onAction(SeatSelectionViewModel.Wish.SetInsuranceSheetVisibleWish(false)) },
                    ) { isInsured ->
                        onAction(SeatSelectionViewModel.Wish.SetInsuredWish(
                            insured = isInsured)
                        )
                    }
                }
            },
        )
    }

    override fun onBeforeAttach() {
        UiComponent.holder.component.injectSchemeFragment(this)
    }

    override fun isEnabled(): Boolean = enabled

    private fun registerResultListener() {
        setFragmentResultListener("CartComposeFragment") { _, result ->
            val tickets = result.getParcelableListFromBundle("CartComposeFragment_tickets", CartTicketDTO::class.java)

            // A missing ticket list becomes an empty list. The event id and date come from
            // cartViewModel.details at the moment the result arrives.
            orderViewModel.sendState(
                Wish.LoadEventWish(
                    eventId = cartViewModel.details.id,
                    date = formatEventDateAndTime(DateRangeMapper.toEventDates(cartViewModel.details.date)),
                    tickets = tickets?.splitTicketsByPriceGroup() ?: emptyList(),
                ),
            )
        }
    }

    // Scopes the shared view model to the purchase flow's back stack entry, falling back to the current one
    private fun resolveNavController(): ViewModelStoreOwner {
        // Each getBackStackEntry call throws when the destination is absent, so each is wrapped in
        // runCatching. The !! throws if there is no current entry at all.
        val navController = findNavController()
        return runCatching { navController.getBackStackEntry(navArgs.graphId) }.getOrNull()
            ?: runCatching { navController.getBackStackEntry(R.id.navigation_purchase_graph) }.getOrNull()
            ?: runCatching { navController.getBackStackEntry(R.id.navigation_event_details) }.getOrNull()
            ?: navController.currentBackStackEntry!!
    }

    /**
     * With the defaults, this posts false under "result_key" and pops one entry.
     */
    private fun navigateBackWithResult(
        switchToOldFlow: Boolean = false,
        destinationId: Int? = null,
        inclusive: Boolean? = null,
    ) {
        // The result is set before popping, so the listener of the screen being returned to can
        // receive it.
        setFragmentResult(
            "switch_to_old_flow",
            bundleOf("result_key" to switchToOldFlow),
        )
        // It pops to destinationId only when inclusive is also given; otherwise it does a single
        // pop.
        if (destinationId != null && inclusive != null) {
            findNavController().popBackStack(destinationId, inclusive)
        } else {
            findNavController().popBackStack()
        }
    }

    private fun openSchemeWithTickets(navAction: NavAction.Loaded) {
        // The lock starts from isSaleOpen and is dropped when no chosen ticket lies in a
        // PROMOCODE-protected sector. In that case the saved promocode is also cleared and the
        // insurance sheet hidden. Example: sector 5 is PROMOCODE, sector 7 is not, and all tickets
        // are in sector 7, so the lock is dropped.
        var promocodeLocked = navAction.isSaleOpen
        val sectors = orderViewModel.stateFlow.value.schemeData.schemeDTO.sectors
        val isPromo = sectors.filter { it.protectionType == SectorProtectionType.PROMOCODE }.map { it.id }
        if (promocodeLocked && navAction.tickets.none { it.sectorId in isPromo }) {
            kmpPrefs.savePromocode(null)
            orderViewModel.sendState(Wish.SetInsuranceSheetVisibleWish(false))
            promocodeLocked = false
        }
        // This is set before navigating, so the cart screen, which shares this view model, sees
        // the loaded event.
        cartViewModel.details = navAction.event
        navigate(
            directions = SchemeNavDirections.openCart(
                tickets = navAction.tickets.toTypedArray(),
                isInsured = navAction.hasDiscount,
                sectorsInfo = orderViewModel.stateFlow.value.schemeData.schemeDTO.sectors
                    .map { it.toSectorInfo() }.toTypedArray(),
                graphId = navArgs.graphId,
                promocodeLocked = promocodeLocked
            ),
        )
    }

    private fun onNavAction(navAction: NavAction) {
        // Empty pops back and asks the previous screen to switch to the old flow. Error pops back
        // with false. Idle opens the old flow directly.
        when (navAction) {
            NavAction.Empty -> {
                navigateBackWithResult(
                    switchToOldFlow = true,
                )
            }

            NavAction.Error -> {
                navigateBackWithResult()
            }

            NavAction.Idle -> {
                navigate(
                    directions = SchemeNavDirections.oldFlow(),
                )
            }

            is NavAction.Loaded -> {
                openSchemeWithTickets(navAction)
            }

            NavAction.StartAuth -> {
                navigate(directions = CartComposeFragmentDirections.startAuth())
            }
        }
    }
}
