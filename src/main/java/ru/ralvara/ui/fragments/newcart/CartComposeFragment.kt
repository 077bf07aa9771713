/*
 * Runs the cart checkout screen as a Compose fragment. It builds a CheckoutViewModel store from
 * the event details in a shared ProfileDetailsViewModel and from the navigation arguments, then
 * renders CartScreen with that store. The screen reports user intents as NavAction values, and
 * onNavAction turns them into navigation, dialogs, analytics and store events. Results from the
 * sign-in, personal-data, certificate and payment screens come back through fragment result
 * listeners and reach the store as events. Leaving the cart posts the store's current ticket list
 * as a fragment result before popping the back stack.
 */
package ru.ralvara.ui.fragments.newcart

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import app.analytics4.AuthAnalytics.INSTANCE as AuthAnalytics
import app.analytics4.CheckoutEvents
import app.analytics4.ScreenOpenEvents
import browser.UrlLauncher
import app.cart.screens.CartScreen
import app.di.UiComponent
import app.format.CommonUtils
import app.ralvara.settings.SessionStorage
import app.nav.args.CartComposeFragmentArgs
import app.nav.args.PaymentError
import preferences.AppPreferences
import app.di.CartStoreFactoryHolder
import app.ui.dialog.ConfirmationDialog
import app.ui.dialog.InformationDialog
import app.ui2.NavigationHelper
import app.ui2.resolveThemeAttribute as resolveThemeColor
import analytics.Analytics
import analytics2.GraphQlQueries
import checkout.CheckoutViewModel
import checkout.CheckoutViewModel.CheckoutEvent as CheckoutEvent2
import checkout.ProfileDetailsViewModel
import ui.base.sendState
import ui.compose.base.BaseComposeFragment
import ru.ralvara.R
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.kmp.domain.certificates.CertificateDTO
import ru.ralvara.kmp.domain.bratatec.OrderRestrictionsPersonalDocumentDTO
import ru.ralvara.kmp.domain.orders.OrderDTO
import ru.ralvara.kmp.domain.orders.OrderTransactionDTO

class CartComposeFragment : BaseComposeFragment() {

    /**
     * Used only inside cartStore's creation block, where its get() result is cast to
     * CheckoutViewModel.Factory.
     */
    @Inject
    lateinit var viewModelProvider: CartStoreFactoryHolder<CheckoutViewModel.Factory>

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var kmpPrefs: SessionStorage

    /**
     * Factory for the graph-scoped ProfileDetailsViewModel below.
     */
    @Inject
    lateinit var storageVmFactory: ViewModelProvider.Factory


    @Inject
    lateinit var appPrefs: AppPreferences


    private var backHandled = false

    override fun isEnabled(): Boolean = backHandled

    /**
     * Scoped to the back stack entry of args.graphId, so it is shared with the other destinations
     * in that graph and outlives this fragment. getBackStackEntry throws IllegalArgumentException
     * if that graph is not on the back stack.
     */
    private val viewModel: ProfileDetailsViewModel by viewModels(
        ownerProducer = { findNavController().getBackStackEntry(args.graphId) },
        factoryProducer = { storageVmFactory }
    )

    private val args by navArgs<CartComposeFragmentArgs>()

    /**
     * Created on first access, which happens in onCreate when Calculate is sent. ViewModelProvider
     * keeps the instance across configuration changes, so the factory runs only when this fragment
     * has no CheckoutViewModel yet. It reads viewModel.details and args at that moment.
     */
    val cartStore by CommonUtils.lazyNone {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                // The factory ignores modelClass and always builds a CheckoutViewModel. The
                // unchecked cast holds only because the provider below asks for
                // CheckoutViewModel::class.java.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = (

                        viewModelProvider.get() as CheckoutViewModel.Factory
                        ).create(
                        viewModel.details,
                        expandTickets(),
                        args.promocodeLocked,
                        args.isInsured,
                        args.sectorsInfo.toList()
                    ) as T
            }
        )[CheckoutViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is bound to this fragment's lifecycle, so it is removed when the fragment
        // is destroyed. While registered, system back goes to onBackPressed instead of the default
        // pop.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            onBackPressed()
        }

        // When the shared view model holds neither event details nor an order, there is nothing to
        // check out. The fragment tracks a reset and pops to eventFragment, keeping that
        // destination. Returning early skips the screen analytics and the Calculate event.
        val reset = viewModel.details == IxbeRiaDetailsDTO.EMPTY &&
            viewModel.order == OrderDTO.empty
        if (reset) {
            analytics.track(CheckoutEvents.checkoutDataReset())
            findNavController().popBackStack(R.id.eventFragment, false)
            return
        }

        // The quantity counts args.tickets before expansion, so a ticket whose price group has
        // quantity 3 counts as one here.
        analytics.trackScreen(
            ScreenOpenEvents.openCart(
                event = viewModel.details,
                quantity = args.tickets.size
            )
        )

        // Tickets with a null price are skipped so they never win the minimum.
        // For example, prices 1500.0, null and 900.0 send "900.0". With no priced tickets,
        // nothing is tracked.
        args.tickets.mapNotNull { it.price }.minOrNull()?.let {
            analytics.trackEcommerce(GraphQlQueries.startCheckout(it.toString(), viewModel.details.id.toString()))
        }

        // This first access creates cartStore, and Calculate asks it for the initial computation.
        cartStore.sendState(CheckoutEvent2.Calculate)
    }

    /** Splits every ticket with a price group into one ticket per unit, each with a fresh id. */
    @Suppress("NestedBlockDepth")
    private fun expandTickets(): List<CartTicketDTO> = buildList {
        args.tickets.toList().forEach { ticket ->
            val group = ticket.priceGroups.firstOrNull()
            if (group != null) {
                repeat(group.quantity) {
                    add(ticket.copy(id = CommonUtils.randomInt()))
                }
            } else {
                add(ticket)
            }
        }
    }

    /**
     * The result is set before the pop so the previous destination receives it under
     * RES_CART_COMPOSE_FRAGMENT. It carries the store's current cartTicketList, which may differ
     * from the tickets passed in.
     */
    private fun finishWithResult() {
        analytics.track(
            CheckoutEvents.closeCheckout(
                eventId = viewModel.details.id,
                eventSlug = viewModel.details.slug,
            ),
        )

        val result =
            bundleOf(RES_CART_COMPOSE_FRAGMENT_TICKETS to cartStore.stateFlow.value.cartTicketList)
        setFragmentResult(RES_CART_COMPOSE_FRAGMENT, result)

        findNavController().popBackStack()
    }

    private fun onBackPressed() {
        // Screen index 0 is the first cart page, and only there does back leave the cart. Deeper
        // pages step back one page through PreviousPage.
        if (cartStore.stateFlow.value.currentScreen == 0) {
            finishWithResult()
        } else {
            cartStore.sendState(CheckoutEvent2.PreviousPage)
        }
    }

    @Composable
    override fun ScreenContent() {
        CartScreen(cartStore, ::onNavAction)
    }

    /**
     * Called when the unknown-order dialog posts its result; the store is told to close that
     * result state.
     */
    private fun onUnknownOrderResult(requestKey: String, bundle: Bundle) {
        cartStore.sendState(CheckoutEvent2.CloseOrderResult)
    }

    private fun onPlacementsDismissed() {
        finishWithResult()
    }

    /**
     * Opens orderHistoryFragment in the navigation_menu graph by sending a deep-link PendingIntent
     * right away. It then applies a fade transition to the activity.
     */
    private fun onOpenSettings() {
        findNavController().createDeepLink()
            .setGraph(R.navigation.navigation_menu)
            .setDestination(R.id.orderHistoryFragment)
            .createPendingIntent()
            .send()
        requireActivity().overridePendingTransition(
            R.anim.fade_in,
            R.anim.fade_out,
        )
    }

    private fun onDialogDismissed() {
        finishWithResult()
    }

    /**
     * The KTX setFragmentResultListener registers on parentFragmentManager with this fragment as
     * lifecycle owner. Results from destinations opened through navigateSafe therefore reach these
     * handlers. Registering again for the same key replaces the earlier listener.
     */
    private fun registerResultListeners() {
        setFragmentResultListener(SIGN_IN) { k, b -> onSignInResult(k, b) }
        setFragmentResultListener(PDN_SELECTION) { k, b -> onPdnSelectionResult(k, b) }
        setFragmentResultListener(ADD_CERT) { k, b -> onCertificatesResult(k, b) }
        setFragmentResultListener(PAYMENT) { k, b -> onPaymentResult(k, b) }
    }

    /**
     * A missing list becomes an empty list, so the store receives CertificatesApplied on every
     * certificate result.
     */
    private fun onCertificatesResult(requestKey: String, result: Bundle) {
        val certs =
            CommonUtils.getParcelableListFromBundle(result, RES_ADD_CERT_FRAGMENT, CertificateDTO::class.java)
        val certList = certs?.toList() ?: emptyList()
        cartStore.sendState(CheckoutEvent2.CertificatesApplied(certList))
    }

    private fun onPaymentResult(requestKey: String, result: Bundle) {
        // getInt returns 0 when "error" is absent. The CANCEL and OTHER codes map to a message
        // resource that is sent through CountReceived. Any other value, including a missing key
        // unless 0 equals one of those codes, triggers a recalculation.
        val err = result.getInt("error")
        val message: Int? = when {
            err == PaymentError.CANCEL.code -> R.string.cart_payment_error_cancel
            err == PaymentError.OTHER.code -> R.string.cart_payment_error_other
            else -> null
        }
        if (message != null) {
            cartStore.sendState(CheckoutEvent2.CountReceived(message))
        } else {
            cartStore.sendState(CheckoutEvent2.Calculate)
        }
    }

    private fun onSignInResult(requestKey: String, result: Bundle) {
        // getBoolean defaults to false, so the user is re-checked only after an explicit success
        // flag.
        if (result.getBoolean("sign_in_success")) {
            cartStore.stateChannel.trySend(CheckoutEvent2.CheckUser)
        }
    }

    private fun onPdnSelectionResult(requestKey: String, result: Bundle) {
        cartStore.sendState(CheckoutEvent2.RestorePersonalData)
    }

    /**
     * A null selected id is passed as -1, and a null seat id is passed as an empty string.
     */
    private fun openPdnPicker(
        ticket: CartTicketDTO,
        pdnSelections: List<OrderRestrictionsPersonalDocumentDTO>,
        selectedPdnId: Int?
    ) = NavigationHelper.navigateSafe(
        this,
        CartComposeFragmentDirections.toPdnSelection(
            selections = pdnSelections.toTypedArray(),
            eventId = ticket.eventId,
            sectorId = ticket.sectorId,
            seatNumber = ticket.seatId.orEmpty(),
            ticketId = ticket.id,
            selectedId = selectedPdnId ?: -1
        )
    )

    /**
     * CartScreen emits these through the ::onNavAction callback. Because the interface is sealed,
     * the when in onNavAction is exhaustive, so a new subtype must be handled there.
     */
    sealed interface NavAction {
        data object GoBack : NavAction
        data object ShowUnknownOrderResult : NavAction
        data object OpenOrdersHistory : NavAction
        data object ShowInvalidPlacementsDialog : NavAction
        data object StartAuth : NavAction
        class OpenUrl(val url: String) : NavAction
        class CertificatesSelected(val certificates: List<CertificateDTO>) : NavAction
        class OpenPayment(val transactionDTO: OrderTransactionDTO, val requestCode: Int) :
            NavAction
        class OpenPdnSelection(
            val ticket: CartTicketDTO,
            val pdnSelections: List<OrderRestrictionsPersonalDocumentDTO>,
            val selectedPdnId: Int?
        ) : NavAction
    }

    private fun onNavAction(navAction: NavAction) {
        when (navAction) {
            NavAction.GoBack -> finishWithResult()
            NavAction.OpenOrdersHistory -> onOpenSettings()
            is NavAction.OpenPdnSelection -> openPdnPicker(
                ticket = navAction.ticket,
                pdnSelections = navAction.pdnSelections,
                selectedPdnId = navAction.selectedPdnId
            )
            is NavAction.OpenUrl -> {
                openUrl(navAction.url)
            }
            is NavAction.OpenPayment -> {
                // The order and event come from the store's current state, not from
                // ProfileDetailsViewModel.
                toPayment(
                    navAction.transactionDTO,
                    cartStore.stateFlow.value.order,
                    cartStore.stateFlow.value.event,
                    navAction.requestCode,
                )
            }
            is NavAction.CertificatesSelected -> {
                NavigationHelper.navigateSafe(
                    this,
                    CartComposeFragmentDirections.addCertificate(
                        navAction.certificates.toTypedArray(),
                    ),
                )
            }
            NavAction.ShowUnknownOrderResult -> {
                // The listener on childFragmentManager is attached on every such action, so a
                // dialog restored after recreation still reports back. The dialog itself is shown
                // only when none with this tag exists, which keeps repeated actions from stacking
                // dialogs.
                childFragmentManager.setFragmentResultListener(
                    UNKNOWN_ORDER_RESULT_TAG,
                    viewLifecycleOwner,
                ) { k, b -> onUnknownOrderResult(k, b) }

                val resultDialog = childFragmentManager.findFragmentByTag(UNKNOWN_ORDER_RESULT_TAG)
                if (resultDialog == null) {
                    InformationDialog.newInstance(
                        titleTextId = R.string.payment_failed,
                        description = getString(R.string.payment_failed_description),
                        buttonTextId = R.string.ok,
                        resultKey = UNKNOWN_ORDER_RESULT_TAG,
                    ).show(childFragmentManager, UNKNOWN_ORDER_RESULT_TAG)
                }
            }
            NavAction.ShowInvalidPlacementsDialog -> {
                // With a user signed in the dialog offers two choices: OK closes the cart and
                // the second button opens order history. Otherwise a single-button dialog closes
                // the cart when it is dismissed.
                if (kmpPrefs.isUserLoggedIn()) {
                    ConfirmationDialog.show(
                        titleRes = R.string.error,
                        descriptionTextRes = R.string.cart_error_ticket_removed,
                        manager = childFragmentManager,
                        owner = viewLifecycleOwner,
                        rightButtonTextRes = R.string.ok,
                        leftButtonTextRes = R.string.settings_button,
                        callback = ::onPlacementsDismissed,
                        dismissCallback = ::onOpenSettings,
                    )
                } else {
                    InformationDialog.show(
                        titleRes = R.string.error,
                        description = getString(R.string.cart_error_ticket_removed_info),
                        buttonTextRes = R.string.ok,
                        manager = childFragmentManager,
                        owner = viewLifecycleOwner,
                        onDismiss = ::onDialogDismissed
                    )
                }
            }
            NavAction.StartAuth -> {
                startAuthorization()
            }
        }
    }

    /**
     * The auth analytics event is sent before navigation, using the event id and slug from the
     * shared view model.
     */
    private fun startAuthorization() {
        val eventId = viewModel.details.id
        val eventSlug = viewModel.details.slug
        analytics.track(
            AuthAnalytics.goToAuthFromCheckout(eventId, eventSlug),
        )
        NavigationHelper.navigateSafe(
            this,
            CartComposeFragmentDirections.startAuth()
        )
    }

    private fun openUrl(url: String) {
        analytics.track(CheckoutEvents.clickPublicAfter())
        UrlLauncher.open(requireActivity(), R.color.color_accent_default_nmw, url)
    }

    /**
     * The order is stored in the shared view model before navigating, so it stays available after
     * the cart is left. The onCreate reset check then sees a non-empty order when the cart is
     * reopened. A missing payment URL is sent as an empty string, and a missing access code or
     * payment method id is sent as -1.
     */
    private fun toPayment(
        transaction: OrderTransactionDTO,
        order: OrderDTO,
        details: IxbeRiaDetailsDTO,
        requestCode: Int,
    ) {
        viewModel.order = order
        NavigationHelper.navigateSafe(
            this,
            CartComposeFragmentDirections.openPayment(
                url = transaction.paymentUrl ?: "",
                requestCode = requestCode,
                eventId = details.id,
                eventStage = transaction.accessCode
                    ?: -1,
                eventSlug = details.slug,
                paymentTool = order.paymentMethodId
                    ?: -1,
                paymentToolName = order.paymentMethod,
                promocode = order.promotionApplication?.code,
                action = ToPaymentFrom.CART,
                phoneNumber = order.customer.phoneNumber,
                subscribe = order.customer.subscribeToNews
                    ?: order.subscribeToNews
                    ?: false,
            ),
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners are registered here, after onCreate has run. Fragment results are
        // delivered once the fragment is at least STARTED.
        registerResultListeners()
        setStatusBarColorOrDefault(
            requireActivity().resolveThemeColor(R.attr.sliderActiveColor),
        )
        setStatusBarColor(
            requireActivity().resolveThemeColor(R.attr.colorSurface),
        )
    }

    override fun onBeforeAttach() {
        // Injection happens before attach, so the @Inject fields are set before onCreate uses
        // analytics and the view model factory.
        UiComponent.holder.component.injectCartComposeFragment(this)
    }

    /**
     * The request keys must match the keys that the other screens use when they post results.
     * RES_ADD_CERT_FRAGMENT is the bundle key inside the ADD_CERT result, not a request key.
     */
    companion object {
        private const val SIGN_IN = "sign_in"
        private const val PDN_SELECTION = "pdn_selection"
        private const val ADD_CERT = "AddCertificateFragment"
        private const val PAYMENT = "payment"
        private const val RES_ADD_CERT_FRAGMENT = "AddCertificateFragment_certificates"
        private const val RES_CART_COMPOSE_FRAGMENT = "CartComposeFragment"
        private const val RES_CART_COMPOSE_FRAGMENT_TICKETS = "CartComposeFragment_tickets"
        private const val UNKNOWN_ORDER_RESULT_TAG = "unknown_order_result"
    }
}
