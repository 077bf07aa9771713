/*
 * Shows the shopping cart. It draws each CartState that CartViewModel emits, turns user actions
 * into CartIntent messages on viewModel.intents, and reacts to one-off CartEffect values by
 * navigating, showing error dialogs or starting a Google Pay request. Setup runs in this order:
 * onCreate sends Created; onViewCreated restores the selected money source, builds the views,
 * starts collecting state and effects, registers the fragment result listeners and sends Refresh.
 * Pressing a pay button first checks isAuthRequired, then isFormValid, then stores the typed user
 * data and sends Pay. The Google Pay path goes GooglePayClicked, then the GooglePay effect, then
 * the host activity, then handlePaymentResult, and finally PayWithGooglePay. renderCart rebinds
 * the user form from appPrefs.userData(), so most handlers save the form to appPrefs before
 * sending an intent that can cause a new render.
 */
package ru.ralvara.ui.fragments.cart

import analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.doOnLayout
import androidx.core.view.get
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import base.CartViewContract
import bindings.ViewBindingDelegate
import cartmodel.Agreement
import cartmodel.CartData
import cartmodel.UserData
import cartui.CartDividerItem
import cartui.CartEventItem
import cartui.CartFooterItem
import cartui.CartItem
import cartui.CartSectorItem
import cartui.CartServicesItem
import cartui.CartTicketInfoItem
import cartui.CartTicketItem
import cartui.CartUiModel
import cartui.toTotalSumData
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import decorations.TicketBottomDecoration
import decorations.TicketDecoration
import decorations.TicketDividerDecoration
import decorations.TicketEmptyDecoration
import decorations.TicketFooterDecoration
import decorations.TicketHeaderDecoration
import decorations.TicketMarginDecoration
import decorations.TicketSpacingDecoration
import delegates.dividerDelegate
import delegates.eventDelegate
import delegates.footerDelegate
import delegates.sectorDelegate
import delegates.servicesDelegate
import delegates.ticketDelegate
import delegates.ticketInfoDelegate
import di.AppComponent
import dialogs.FanIdInfoDialog
import dialogs.RequireAuthDialog
import dialogs.SimpleErrorDialog
import diff.CartDiffCallback
import eventdetails.EventDetailsNavigation
import events.CartAnalyticsEvents
import events.CartEvents
import events.ProfileEvents
import extensions.Accessibility
import app.ui2.collectInLifecycle as collectWithLifecycle
import extensions.isUserAuthorized
import app.ui2.navigate as navigateSafe
import extensions.navigateToTab
import extensions.scrollToTop
import app.ui2.setDebouncedClickListener as setSafeClickListener
import features.RegistrationBonus
import helpers.bindTo
import helpers.unsafeLazy
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import org.json.JSONException
import popups.RegistrationDialog
import preferences.AppPreferences
import ru.ralvara.R
import ru.ralvara.core.domain.cart.CartExtendedFieldsDTO
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.PromocodeDTO
import ru.ralvara.core.ui.views.cart.CartAgreementCheckView
import ru.ralvara.core.ui.views.cart.CartTicketInfoView
import ru.ralvara.databinding.FragmentCartBinding
import ru.ralvara.utils.GooglePayHandler
import ru.ralvara.utils.GooglePayUtils
import scroll.scrollChanges
import store.ResultStore
import ticketdialog.DeleteTicketDialog
import timber.log.Timber
import viewmodels.CartViewModel
import viewmodels.CartViewModel.CartEffect
import viewmodels.CartViewModel.CartIntent
import viewmodels.CartViewModel.CartState
import zerodata.ZeroDataAction
import javax.inject.Inject

class CartFragment : BaseFragment(R.layout.fragment_cart), CartViewContract {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    @Inject
    lateinit var appPrefs: AppPreferences

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var remoteConfig: FirebaseRemoteConfig

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var resultStore: ResultStore

    /**
     * Scoped to this fragment and built by the injected factory. The first access is in onCreate,
     * when the intent is sent, so vmFactory must be injected by then.
     */
    override val viewModel: CartViewModel by viewModels { vmFactory }

    private val binding by ViewBindingDelegate(this, FragmentCartBinding::class)

    /**
     * Written only by collectTicketsExtendedFields, with the validity of the last ticket info view
     * it checked. It keeps its old value when the list holds no such view. isFormValid reads it in
     * its final check.
     */
    private var ticketsValid: Boolean = true
    /**
     * A value of -1 means nothing is selected yet. selectDefaultSource only picks a source while
     * this is negative. It is written only through setSelectedSource, saved in onSaveInstanceState
     * and restored in onViewCreated.
     */
    private var selectedMoneySourceId: Int = -1
    /**
     * Created by initGooglePay during setupViews. The readiness check and the Google Pay click
     * handler both do nothing while it is null.
     */
    private var googlePayClient: PaymentsClient? = null

    /**
     * Created on first use, without synchronisation. These callbacks are handed to views in
     * setupViews and used from dialog callbacks on the UI thread.
     */
    private val promoCallback by lazy(LazyThreadSafetyMode.NONE) { PromoCallback(this) }

    private val agreementsCallback by lazy(LazyThreadSafetyMode.NONE) { AgreementsCallback(this) }

    private val paymentCallback by lazy(LazyThreadSafetyMode.NONE) { PaymentCallback(this) }

    private val insuranceCallback by lazy(LazyThreadSafetyMode.NONE) { InsuranceCallback(this) }

    /**
     * Runs after every layout of the ticket list. The button container rests in place
     * (translationY 0) while the scroll view can still scroll down. Otherwise it is moved down by
     * its own height, off its resting position.
     */
    private val ticketListLayoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        if (binding.scrollView.canScrollVertically(1)) {
            binding.buttonContainer.translationY = 0f
        } else {
            binding.buttonContainer.translationY = binding.buttonContainer.height.toFloat()
        }
    }

    /**
     * Saves the form first, so that a later render, which rebinds the form from
     * appPrefs.userData(), keeps what the user typed.
     */
    private val insuranceClickListener: (Boolean) -> Unit = {
        appPrefs.saveUserData(binding.userForm.collectUserData(appPrefs.userData()))
        viewModel.intents.trySend(CartIntent.InsuranceChanged(checked = it))
    }

    /**
     * Sends only the services for the clicked event. For example, if the cart has services for
     * events 1 and 2 and eventId is 2, only the event 2 services and ordered services are passed
     * on. Nothing happens while the state holds no cart.
     */
    private val eventClickListener: (Int) -> Unit = { eventId ->
        val cart = viewModel.state.value.content.first
        if (cart != null) {
            val services = cart.services.filter { service -> service.eventId == eventId }
            val orderedServices = cart.orderedServices.filter { service -> service.eventId == eventId }
            navigateSafe(
                CartFragmentDirections.toEventServices(
                    services.toTypedArray(),
                    orderedServices.toTypedArray(),
                ),
            )
        }
    }

    /**
     * Saves the form before SectorChanged for the same reason as the insurance listener.
     */
    private val sectorChangeListener: (Int, Int) -> Unit = { eventId, sectorId ->
        appPrefs.saveUserData(binding.userForm.collectUserData(appPrefs.userData()))
        viewModel.intents.trySend(CartIntent.SectorChanged(eventId = eventId, sectorId = sectorId))
    }

    /**
     * Registers each CartItem kind under its viewType with a delegate that calls back into this
     * fragment. AsyncListDifferDelegationAdapter computes the CartDiffCallback diff in the
     * background whenever items is assigned in renderCart.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        val delegatesManager = AdapterDelegatesManager<List<CartItem>>()
        delegatesManager.addDelegate(CartTicketItem.viewType, ticketDelegate(::showDeleteTicketDialog))
        delegatesManager.addDelegate(CartEventItem.viewType, eventDelegate(::openEventDetails))
        delegatesManager.addDelegate(
            CartTicketInfoItem.viewType,
            ticketInfoDelegate(::showFanIdInfo, ::updateSelection),
        )
        delegatesManager.addDelegate(CartDividerItem.viewType, dividerDelegate())
        delegatesManager.addDelegate(CartServicesItem.viewType, servicesDelegate(eventClickListener))
        delegatesManager.addDelegate(CartSectorItem.viewType, sectorDelegate(sectorChangeListener))
        delegatesManager.addDelegate(CartFooterItem.viewType, footerDelegate())
        AsyncListDifferDelegationAdapter(CartDiffCallback, delegatesManager)
    }

    /**
     * Logs the click, then opens event details with "cart_favorites" as the source value.
     */
    private val favoriteClickListener: (EventDTO) -> Unit = { event ->
        analytics.logEvent(CartEvents.favoriteClicked(event.id))
        navigateSafe(EventDetailsNavigation.build("cart_favorites", event.id, event.type))
    }

    private val eventDeleteListener: (EventDTO) -> Unit = { event ->
        viewModel.intents.trySend(CartIntent.EventDeleted(event))
    }

    /**
     * These need a context, so they must first be read while the fragment is attached, as happens
     * in showFanIdInfo.
     */
    private val fanIdInformationTitleText by unsafeLazy { requireContext().getString(R.string.fan_id_hint) }

    private val fanIdInformationDescriptionText by unsafeLazy {
        requireContext().getString(R.string.fan_id_hint_description)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent before any view exists. It carries the authorization status read from the activity
        // at creation time.
        viewModel.intents.trySend(CartIntent.Created(isUserAuthorized(requireActivity())))
    }

    /**
     * Called on each view creation. Setting a fragment result listener for a key that already has
     * one replaces the old listener, so repeated calls do not stack listeners.
     */
    private fun setupFragmentResultListeners() {
        setFragmentResultListener("set_result_promo") { _, result ->
            val promo = result.getString("result key promo") ?: return@setFragmentResultListener
            appPrefs.saveUserData(binding.userForm.collectUserData(appPrefs.userData()))
            viewModel.intents.trySend(CartIntent.PromoApplied(promo))
        }

        setFragmentResultListener("set_result_bonus") { _, result ->
            val bonus = result.getInt("result key bonus")
            viewModel.intents.trySend(CartIntent.BonusApplied(bonus))
        }

        setFragmentResultListener("select_certificate_key") { _, result ->
            val cert = result.getString("select_certificate_name") ?: return@setFragmentResultListener
            appPrefs.saveUserData(binding.userForm.collectUserData(appPrefs.userData()))
            viewModel.intents.trySend(CartIntent.CertificateSelected(cert))
        }

        setFragmentResultListener("add_certificate_key") { _, _ ->
            val navigation = findNavController()
            val destination = navigation.currentDestination
            // Navigates at once only while the cart is the current destination. Otherwise it waits
            // through the one-shot listener below.
            if (destination != null && destination.id == R.id.cartFragment) {
                navigateSafe(CartFragmentDirections.toAddCertificate())
            } else {
                // Waits until the cart is on screen again before opening the certificate screen
                navigation.addOnDestinationChangedListener(
                    object : NavController.OnDestinationChangedListener {
                        override fun onDestinationChanged(
                            controller: NavController,
                            destination: NavDestination,
                            arguments: Bundle?,
                        ) {
                            if (destination.id == R.id.cartFragment) {
                                // Removed before navigating, so the listener fires only for the
                                // first return to the cart.
                                controller.removeOnDestinationChangedListener(this)
                                navigateSafe(CartFragmentDirections.toAddCertificate())
                            }
                        }
                    },
                )
            }
        }

        setFragmentResultListener("success_result_key") { _, result ->
            val cert = result.getString("certificate_name") ?: return@setFragmentResultListener
            viewModel.intents.trySend(CartIntent.CertificateSelected(cert))
        }

        setFragmentResultListener("sign_in") { _, result ->
            if (result.getBoolean("sign_in_success")) {
                viewModel.intents.trySend(CartIntent.Refresh)
            }
        }
    }

    private fun showRequireAuthDialog() {
        // The dismiss button only closes the dialog. The success button hands over to
        // paymentCallback.onAuthClick.
        RequireAuthDialog.show(
            context = requireContext(),
            title = R.string.cart_require_auth_dialog_title,
            description = R.string.cart_require_auth_dialog_description,
            dismiss = R.string.cart_require_auth_dialog_cancel_button,
            success = R.string.cart_require_auth_dialog_ok_button,
        ) {
            paymentCallback.onAuthClick()
        }
    }

    override fun onStart() {
        super.onStart()
        // The Google Pay click handler disables this button until a payment result arrives.
        // Starting the fragment makes it clickable again even if no result came back.
        binding.googlePaymentButton.isClickable = true
        viewModel.intents.trySend(CartIntent.Started)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keeps the chosen money source across recreation. onViewCreated reads it back.
        outState.putInt(STATE_SELECTED_SOURCE, selectedMoneySourceId)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        // Saves the form and the ticket passenger fields whenever the fragment resumes. The
        // returned scroll offset is not needed here, but ticketsValid is still updated.
        appPrefs.saveUserData(binding.userForm.collectUserData(appPrefs.userData()))
        collectTicketsExtendedFields()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When a bundle exists, getInt returns a non-null value, so the let branch runs. Because
        // setSelectedSource returns Unit, the elvis branch runs only on a first creation. For
        // example, a first open selects -1, and a recreation after choosing source 5 selects 5.
        // Either way the view model gets MoneySourceSelected.
        savedInstanceState
            ?.getInt(STATE_SELECTED_SOURCE)
            ?.let(::setSelectedSource)
            ?: setSelectedSource(-1)
        setupViews()
        observeViewModel()
        setupFragmentResultListeners()
        // The viewed event is tracked only on the first creation, not after a configuration change
        // or a restore.
        if (savedInstanceState == null) {
            analytics.track(CartAnalyticsEvents.viewed(appPrefs))
        }
        // Requests fresh cart data every time the view is created.
        viewModel.intents.trySend(CartIntent.Refresh)
    }

    private fun updatePaymentButtons(isKeyboardVisible: Boolean) {
        // The Google Pay button needs three things: a Google Pay source, that source being
        // selected, and a true flag passed in. The SBP button follows the SBP source. The generic
        // button shows whenever neither of them is shown.
        val googlePaySource = viewModel.state.value.content.first?.googlePaySource
        val hasGooglePay = googlePaySource != null
        val googlePaySelected =
            viewModel.state.value.content.first?.googlePaySource?.let { selectedMoneySourceId == it.id } == true
        val sbpSelected = viewModel.state.value.content.first?.moneySources
            ?.firstOrNull { it.isSbp }
            ?.let { selectedMoneySourceId == it.id } == true
        // binding is only usable while the view exists. The only caller, renderCart, passes its
        // authorized value as isKeyboardVisible. Example: the Google Pay source has id 3 and 3 is
        // selected, with the flag true, so the Google Pay button shows and the generic button
        // hides. If the SBP source is selected instead, only the SBP button shows.
        if (view != null) {
            binding.googlePaymentButton.isVisible = hasGooglePay && isKeyboardVisible && googlePaySelected
            binding.sbpPaymentButton.isVisible = sbpSelected
            binding.paymentButton.isVisible = !(binding.googlePaymentButton.isVisible || sbpSelected)
        }
    }

    private fun startPayment() {
        // isFormValid scrolls to the first invalid block and returns false, in which case nothing
        // is saved or sent.
        if (isFormValid()) {
            // UserData and CartIntent.Pay take the same form fields in different orders. Keep each
            // argument list matching its own parameter order.
            appPrefs.saveUserData(
                UserData(
                    binding.userForm.firstname,
                    binding.userForm.lastname,
                    binding.userForm.middleName,
                    binding.userForm.email,
                    binding.userForm.phone,
                    binding.userForm.birthday,
                    binding.userForm.city,
                ),
            )
            viewModel.intents.trySend(
                CartIntent.Pay(
                    binding.userForm.firstname,
                    binding.userForm.lastname,
                    binding.userForm.middleName,
                    binding.userForm.birthday,
                    binding.userForm.email,
                    binding.userForm.phone,
                    binding.userForm.city,
                    selectedMoneySourceId,
                    getCheckedAgreements(),
                ),
            )
        }
    }

    /**
     * Walks the children currently attached to the ticket list and builds a map from cartTicketId
     * to the names and birthday typed in each ticket info view. It stops at the first invalid
     * view, saves the fields gathered so far and returns that view's top. If all are valid, it
     * saves everything and returns 0. Example: children are an event row, ticket 11 (valid) and
     * ticket 12 (invalid, top 340). Both tickets are saved, ticketsValid becomes false and 340 is
     * returned.
     */
    private fun collectTicketsExtendedFields(): Int {
        val fields = mutableMapOf<Int, CartExtendedFieldsDTO?>()
        val childrenCount = binding.ticketList.childCount
        for (index in 0 until childrenCount) {
            val child = binding.ticketList[index]
            if (child is CartTicketInfoView) {
                fields[child.cartTicketId] = CartExtendedFieldsDTO(
                    firstName = child.firstName,
                    lastName = child.lastName,
                    middleName = child.middleName,
                    birthday = child.birthday,
                )
                // This overwrites the flag on every ticket view, so after a full pass it reflects
                // the last ticket view checked.
                ticketsValid = child.isValid()
                if (!ticketsValid) {
                    appPrefs.saveTicketsFields(fields)
                    return child.top
                }
            }
        }
        appPrefs.saveTicketsFields(fields)
        return 0
    }

    private fun handleZeroDataAction(action: ZeroDataAction) {
        // Each action logs its own analytics event and then switches to the matching bottom tab
        // and destination.
        when (action) {
            ZeroDataAction.GO_TO_MAIN -> {
                analytics.logEvent(CartEvents.goToMain())
                navigateToTab(R.id.home, R.id.homeFragment, requireContext())
            }
            ZeroDataAction.GO_TO_CERTIFICATES -> {
                analytics.logEvent(CartEvents.goToCertificates())
                navigateToTab(R.id.certificates, R.id.certificatesFragment, requireContext())
            }
            ZeroDataAction.GO_TO_ORDERS_HISTORY -> {
                analytics.logEvent(ProfileEvents.ordersHistory())
                navigateToTab(R.id.profile, R.id.ordersHistoryFragment, requireContext())
            }
        }
    }

    private fun observeViewModel() {
        val cartViewModel = viewModel
        // Both flows are collected for the view lifecycle, so render and handleEffect only run
        // while the view exists.
        cartViewModel.state.bindTo(cartViewModel).collectWithLifecycle(viewLifecycleOwner, ::render)
        cartViewModel.effects.bindTo(cartViewModel).collectWithLifecycle(viewLifecycleOwner, ::handleEffect)
    }

    /**
     * Checks the blocks in screen order: ticket fields, user form, agreements, then the view
     * model's additional fields. The first failure scrolls toward the problem and returns false. A
     * ticket view that is invalid at top 0 passes the first check, but the final ticketsValid term
     * still returns false.
     */
    private fun isFormValid(): Boolean {
        val ticketsTop = collectTicketsExtendedFields()
        binding.userForm.clear()
        if (ticketsTop > 0) {
            binding.scrollView.smoothScrollTo(0, ticketsTop)
            // doOnLayout repeats the scroll once any pending layout has finished, because
            // positions can still move. If no layout is pending, it runs at once.
            binding.scrollView.doOnLayout { binding.scrollView.smoothScrollTo(0, ticketsTop) }
            return false
        }
        val userFormValid = binding.userForm.isValid()
        if (!userFormValid) {
            // userForm.top is offset by the ticket list height. For example, top 120 and list
            // height 900 scroll to 1020.
            val userFormTop = binding.userForm.top + binding.ticketList.height
            binding.scrollView.smoothScrollTo(0, userFormTop)
            binding.scrollView.doOnLayout { binding.scrollView.smoothScrollTo(0, userFormTop) }
            return false
        }
        val agreements = (0 until binding.agreementsView.childCount)
            .map { binding.agreementsView[it] as CartAgreementCheckView }
        // Every unchecked agreement gets check() called on it, so the following check fails only
        // if an agreement stays unchecked after that.
        agreements.forEach { agreement ->
            if (!agreement.isChecked()) agreement.check()
        }
        val agreementsValid = agreements.all { it.isChecked() }
        if (!agreementsValid) {
            binding.scrollView.scrollToTop()
            return false
        }
        // Every additional field must be non-blank. An empty map passes, because all() is true for
        // no elements.
        val orderValid = viewModel.state.value.additionalFields.all { !it.value.isBlank() }
        if (!orderValid) {
            binding.scrollView.smoothScrollTo(0, 0)
            return false
        }
        return userFormValid && agreementsValid && ticketsValid && orderValid
    }

    /**
     * Asks the payments client whether Google Pay can be used and forwards the answer as
     * GooglePayReady. A failed task counts as not ready.
     */
    private fun subscribeGooglePayStatus() {
        val client = googlePayClient
        if (client != null) {
            client.isReadyToPay(IsReadyToPayRequest.fromJson(GooglePayUtils.isReadyToPayRequest().toString()))
                ?.addOnSuccessListener { viewModel.intents.trySend(CartIntent.GooglePayReady(it)) }
                ?.addOnFailureListener { viewModel.intents.trySend(CartIntent.GooglePayReady(false)) }
        }
    }

    /**
     * Collects the agreement of each row that reports isAccepted. The cast holds because
     * renderCart only adds CartAgreementCheckView children to agreementsView.
     */
    private fun getCheckedAgreements(): List<Agreement> {
        return buildList {
            for (index in 0 until binding.agreementsView.childCount) {
                val child = binding.agreementsView[index] as CartAgreementCheckView
                if (child.isAccepted()) add(child.agreement)
            }
        }
    }

    /**
     * A null JSON payload is ignored. A token that fails to parse is only logged and no intent is
     * sent. handlePaymentResult re-enables the button afterwards in both cases.
     */
    private fun handleGooglePaymentData(paymentData: PaymentData) {
        val json = paymentData.toJson()
        if (json != null) {
            try {
                val token = GooglePayUtils.parsePaymentToken(json)
                appPrefs.saveUserData(
                    UserData(
                        binding.userForm.firstname,
                        binding.userForm.lastname,
                        binding.userForm.middleName,
                        binding.userForm.email,
                        binding.userForm.phone,
                        binding.userForm.birthday,
                        binding.userForm.city,
                    ),
                )
                viewModel.intents.trySend(
                    CartIntent.PayWithGooglePay(
                        binding.userForm.firstname,
                        binding.userForm.lastname,
                        binding.userForm.middleName,
                        binding.userForm.birthday,
                        binding.userForm.email,
                        binding.userForm.phone,
                        binding.userForm.city,
                        token,
                        getCheckedAgreements(),
                    ),
                )
            } catch (e: JSONException) {
                Timber.e("Error: %s", e.toString())
            }
        }
    }

    private fun handleEffect(effect: CartEffect) {
        // Effects are one-off events, unlike the state, which render redraws in full each time.
        when (effect) {
            is CartEffect.OpenPayment -> navigateSafe(
                CartFragmentDirections.toPayment(
                    effect.orderId,
                    effect.paymentUrl,
                    effect.amount,
                    effect.email,
                    paymentMethod = effect.paymentMethod,
                ),
            )
            is CartEffect.OpenPaymentConfirmation -> navigateSafe(
                CartFragmentDirections.toPaymentConfirmation(effect.orderId, effect.url),
            )
            is CartEffect.ShowError -> {
                var message = effect.message
                // A blank message from the view model is replaced by the generic error title text.
                if (message.isBlank()) {
                    message = getString(R.string.error_title_generic)
                }
                SimpleErrorDialog(
                    titleRes = R.string.all_button_error,
                    description = message,
                    itLetItGo = R.string.all_button_got_it,
                    context = requireContext(),
                ).show()
            }
            is CartEffect.GooglePay -> {
                // The host activity must implement GooglePayHandler, or this cast throws. The
                // result comes back through handlePaymentResult.
                val handler = requireActivity() as GooglePayHandler
                handler.requestPayment(effect.request, ::handlePaymentResult)
            }
        }
    }

    /**
     * Runs from setupViews on each view creation, so it builds a new client and checks readiness
     * again each time.
     */
    private fun initGooglePay() {
        googlePayClient = GooglePayUtils.createPaymentsClient(requireActivity())
        subscribeGooglePayStatus()
    }

    private fun setupViews() {
        binding.toolbar.setTitle(R.string.cart_title)
        binding.toolbar.isActivated = true
        binding.toolbar.isFocusable = true
        binding.toolbar.isFocusableInTouchMode = true
        // Moves focus to the titled toolbar and clears any accessibility selection, so focus
        // starts at the top of the screen.
        binding.toolbar.requestFocus()
        binding.toolbar.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_SELECTION, null)
        binding.ticketList.adapter = adapter
        // The decorations are applied in the order they are added here.
        binding.ticketList.addItemDecoration(TicketDecoration())
        binding.ticketList.addItemDecoration(TicketSpacingDecoration(requireActivity()))
        binding.ticketList.addItemDecoration(TicketHeaderDecoration(requireContext()))
        binding.ticketList.addItemDecoration(TicketDividerDecoration(requireContext()))
        binding.ticketList.addItemDecoration(TicketFooterDecoration(requireContext()))
        binding.ticketList.addItemDecoration(TicketEmptyDecoration(requireContext()))
        binding.ticketList.addItemDecoration(TicketMarginDecoration(requireContext()))
        binding.ticketList.addItemDecoration(TicketBottomDecoration(requireContext()))
        binding.unauthorizedInfo.setCallback(paymentCallback)
        binding.promoView.setCallback(promoCallback)
        binding.certificatesView.setCallback(agreementsCallback)
        binding.bonusForApply.setCallback(insuranceCallback)

        binding.insuranceView.setInsuranceClickListener(insuranceClickListener)
        binding.insuranceView.setChecked(appPrefs.isInsuranceChecked())
        binding.buttonContainer.setButtonClickListener {
            // If the form is valid, it scrolls back to the top. If not, isFormValid has already
            // scrolled to the first problem.
            if (isFormValid()) {
                binding.scrollView.scrollToTop()
            }
        }

        KeyboardVisibilityEvent.setEventListener(
            requireActivity(),
            viewLifecycleOwner,
            object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isOpen: Boolean) {
                    // The button container is hidden while the soft keyboard is open. The listener
                    // is tied to the view lifecycle.
                    binding.buttonContainer.isVisible = !isOpen
                }
            },
        )

        // Shows the floating sum button only while there is content below
        var buttonContainerShown = false
        binding.scrollView.scrollChanges().collectWithLifecycle(viewLifecycleOwner) {
            val canScrollDown = binding.scrollView.canScrollVertically(1)
            // The animation runs only when the scroll position flips between having content below
            // and not. For example, reaching the bottom changes true to false and slides the
            // container down by its height, once.
            if (canScrollDown != buttonContainerShown) {
                buttonContainerShown = canScrollDown
                binding.buttonContainer.animate()
                    .translationY(if (canScrollDown) 0f else binding.buttonContainer.height.toFloat())
            }
        }

        initGooglePay()

        binding.googlePaymentButton.setSafeClickListener {
            // Needs sign-in first if isAuthRequired. Otherwise it needs a client and a valid form.
            // The button stays unclickable until handlePaymentResult or onStart re-enables it,
            // which blocks double requests.
            if (isAuthRequired()) {
                showRequireAuthDialog()
            } else {
                val client = googlePayClient
                if (client != null) {
                    if (isFormValid()) {
                        binding.googlePaymentButton.isClickable = false
                        viewModel.intents.trySend(CartIntent.GooglePayClicked(client))
                    }
                }
            }
        }

        // Built once from the texts present at setup. Later changes to those texts do not update
        // it.
        binding.footerInfo.contentDescription = Accessibility.contentDescription(
            requireContext(),
            binding.errorMessage.text.toString(),
            binding.title.text.toString(),
        )
    }

    /**
     * Sign-in is required only for an unauthorized user whose city has event ids listed in the
     * remote config value "event_ids_auth_needed", and whose stored tickets include one of those
     * events. The config is a JSON map of city id strings to lists of event id strings. Example:
     * {"5":["10","11"]}, city 5 and a ticket for event 11 give true.
     */
    private fun isAuthRequired(): Boolean {
        if (appPrefs.isAuthorized()) return false
        val city = appPrefs.city() ?: return false
        val cityId = city.id
        val config = remoteConfig.getString("event_ids_auth_needed")
        if (config.isBlank()) return false
        val idsMap: Map<Int?, List<Int?>> = try {
            gson.fromJson<Map<String, List<String>>>(
                config,
                object : TypeToken<Map<String, List<String>>>() {}.type,
            ).map { (key, value) -> key.toIntOrNull() to value.map { it.toIntOrNull() } }.toMap()
        } catch (e: Throwable) {
            // Malformed JSON is treated as an empty map, so no sign-in is required.
            emptyMap()
        }
        val eventIds = idsMap.getOrDefault(cityId, emptyList()).filterNotNull()
        if (eventIds.isEmpty()) return false
        return appPrefs.tickets().map { it.eventId }.any { eventIds.contains(it) }
    }

    private fun showDeleteTicketDialog(
        eventId: Int,
        name: String,
        sectorId: Int?,
        count: Int,
        price: Double,
        type: Int,
    ) {
        // Picks the sector wording when the stored ticket for this event and sector has
        // sellEntirely set. A null sectorId never matches, so it falls back to the ticket wording.
        val descriptionRes = appPrefs.tickets()
            .find { it.eventId == eventId && sectorId?.equals(it.sectorId) ?: false }
            ?.let { ticket ->
                if (ticket.sellEntirely) {
                    R.string.cart_dialog_delete_sector_description
                } else {
                    R.string.cart_dialog_delete_ticket_description
                }
            }
            ?: R.string.cart_dialog_delete_ticket_description
        DeleteTicketDialog(
            titleRes = descriptionRes,
            itLetItGo = R.string.all_button_let_it_go,
            delete = R.string.all_button_delete,
            context = requireContext(),
        ) {
            // Confirming saves the form before DeleteTicket, so the following render keeps the
            // typed data.
            appPrefs.saveUserData(binding.userForm.collectUserData(appPrefs.userData()))
            viewModel.intents.trySend(CartIntent.DeleteTicket(eventId, name, sectorId, count, price, type))
        }.show()
    }

    override fun inject() = AppComponent.instance().inject(this)

    private fun openEventDetails(eventId: Int, type: EventType) {
        navigateSafe(CartFragmentDirections.toEventDetails("cart", eventId, type, true))
    }

    private fun showFanIdInfo() {
        // Shown through childFragmentManager, so the dialog belongs to this fragment.
        FanIdInfoDialog.newInstance(fanIdInformationTitleText, fanIdInformationDescriptionText)
            .show(childFragmentManager, FanIdInfoDialog.TAG)
    }

    private fun showError(error: Throwable?) {
        if (error != null) {
            // The first action retries with Refresh. The second clears the stored sources, ticket
            // fields, promo and tickets, then refreshes.
            binding.errorView.to(
                error,
                { viewModel.intents.trySend(CartIntent.Refresh) },
                {
                    appPrefs.saveSources(emptyList())
                    appPrefs.saveTicketsFields(emptyMap())
                    appPrefs.clearPromo(null)
                    appPrefs.clearTickets(emptyList())
                    viewModel.intents.trySend(CartIntent.Refresh)
                },
            )
        }
        binding.errorView.isVisible = error != null
        // Any state, including no error, moves the button container off its resting position.
        // renderCart may bring it back after the next layout.
        binding.buttonContainer.translationY = binding.buttonContainer.height.toFloat()
    }

    private fun renderCart(
        result: Pair<CartUiModel?, String>,
        authorized: Boolean,
        cart: CartData?,
        hasError: Boolean,
    ) {
        appPrefs.tickets()
        val cartInfo = result.first
        val warning = result.second
        // The registration offer needs a non-zero bonus, no error in the state, the feature
        // enabled, the error view hidden and no sign-in. Once it is shown, AuthDialogShown(true)
        // is reported. The quantity string picks its plural form from bonusValue and formats the
        // same number, for example 500.
        cart?.bonusInfo?.let {
            val bonusValue = it.registrationBonus
            if (bonusValue != 0 && hasError.not() && RegistrationBonus.instance().enabled()) {
                if (!binding.errorView.isVisible && !appPrefs.isAuthorized()) {
                    val message = resources.getQuantityString(
                        R.plurals.cart_registration_bonus,
                        bonusValue,
                        bonusValue,
                    )
                    RegistrationDialog.show(
                        context = requireContext(),
                        title = R.string.cart_auth_dialog_title,
                        iconRes = null,
                        description = message,
                        dismiss = R.string.cart_auth_dialog_dissmiss_button,
                        success = R.string.cart_auth_dialog_success_button,
                        dismissListener = {},
                        successListener = {
                            navigateSafe(CartFragmentDirections.toAuth())
                        },
                    )
                    viewModel.intents.trySend(CartIntent.AuthDialogShown(true))
                }
            }
        }
        // Without a cart model, the scroll view is hidden and the block below is skipped.
        binding.scrollView.isVisible = cartInfo != null
        binding.scrollView.doOnLayout {
            if (binding.scrollView.canScrollVertically(1)) {
                binding.buttonContainer.translationY = 0f
            } else {
                binding.buttonContainer.translationY = binding.buttonContainer.height.toFloat()
            }
        }

        cartInfo?.let { data ->
            adapter.items = data.tickets

            binding.ticketList.removeOnLayoutChangeListener(ticketListLayoutListener)
            // It is removed before being added, so the listener is attached only once even though
            // renderCart runs on every state.
            binding.ticketList.addOnLayoutChangeListener(ticketListLayoutListener)

            binding.unauthorizedInfo.isVisible = !appPrefs.isAuthorized()
            binding.unauthorizedInfo.updateBonusInfo(
                bonus = data.bonuses,
                rate = RegistrationBonus.instance().rate(),
            )
            // The form is rebound from prefs on every render. This is why handlers save the typed
            // form before sending intents.
            binding.userForm.bind(appPrefs.userData(), appPrefs.userFieldsValid(), appPrefs.city())
            binding.certificatesView.setCertificates(data.certificates, data.appliedCertificates)
            binding.bonusForApply.isVisible = appPrefs.isAuthorized()
            binding.bonusForApply.updateBonuses(appPrefs.bonusBalance(), data.discount, data.appliedBonuses)
            binding.totalSum.setTotalSumData(data.total.toTotalSumData())
            binding.possibleCashback.let { view ->
                if (appPrefs.isAuthorized() && data.bonuses > 0) {
                    view.isVisible = true
                    binding.cashbackLabel.isVisible = true
                } else {
                    view.isGone = true
                    binding.cashbackLabel.isGone = true
                }
                view.setCashback(data.bonuses)
            }
            // The agreement rows are rebuilt on every render, sorted by their order field. The old
            // views, and any state they held, are discarded.
            binding.agreementsView.removeAllViews()
            data.agreements.sortedBy { it.order }
                .forEach { item ->
                    CartAgreementCheckView(requireContext()).apply {
                        setAgreementDTO(item)
                        binding.agreementsView.addView(this)
                    }
                }
            binding.moneySources.let { moneySourcesView ->
                selectDefaultSource(data.moneySources)
                if (data.moneySources.size <= 1) {
                    moneySourcesView.isGone = true
                    binding.moneySourcesLabel.isGone = true
                } else {
                    moneySourcesView.isVisible = true
                    binding.moneySourcesLabel.isVisible = true
                    moneySourcesView.bindMoneySources(
                        moneySources = data.moneySources.filter { !it.requiresAuth || authorized },
                        selectedMoneySourceId = selectedMoneySourceId,
                    )
                    // Updates the selection, switches the payment buttons directly from the new
                    // choice, saves the form, then refreshes the cart for that source.
                    moneySourcesView.setMoneySourceGroupCheckedChangeListener { id ->
                        setSelectedSource(id)
                        val googlePaySelected = viewModel.state.value.content.first?.googlePaySource
                            ?.let { selectedMoneySourceId == it.id } == true
                        val sbpSelected = viewModel.state.value.content.first?.moneySources
                            ?.firstOrNull { it.isSbp }
                            ?.let { selectedMoneySourceId == it.id } == true
                        binding.googlePaymentButton.isVisible = googlePaySelected
                        binding.sbpPaymentButton.isVisible = sbpSelected
                        binding.paymentButton.isVisible = !(googlePaySelected || sbpSelected)
                        appPrefs.saveUserData(binding.userForm.collectUserData(appPrefs.userData()))
                        viewModel.intents.trySend(CartIntent.Refresh)
                    }
                }
            }

            data.insurance.let { insurance ->
                val price = insurance?.price
                val enabled = insurance?.enabled ?: false
                // The insurance row needs both a price and the enabled flag. It shows as checked
                // when insuranceValue is positive.
                binding.insuranceView.isVisible = price != null && enabled
                binding.insuranceViewDivider.isVisible = price != null && enabled
                binding.insuranceView.setPrice(price ?: 0f)
                binding.insuranceView.setChecked(data.insuranceValue?.let { it > 0 } ?: false)
            }

            // Reassigned on every render, and each assignment replaces the previous listener. Both
            // pay buttons share the same auth check and then startPayment.
            binding.paymentButton.setSafeClickListener {
                if (isAuthRequired()) {
                    showRequireAuthDialog()
                } else {
                    startPayment()
                }
            }
            binding.sbpPaymentButton.setSafeClickListener {
                if (isAuthRequired()) {
                    showRequireAuthDialog()
                } else {
                    startPayment()
                }
            }
            binding.buttonContainer.setSum(data.total.amount)
        }
        binding.errorMessageView.let { view ->
            view.isVisible = (cart?.refundAmount ?: 0.0) != 0.0
            view.setErrorMessage(getString(R.string.cart_warning_refund_tickets_description))
        }
        binding.warningView.let { view ->
            view.isVisible = warning.isNotEmpty()
            view.setErrorMessage(warning)
        }
        updatePaymentButtons(authorized)
    }

    private fun showProgress(show: Boolean) {
        // Each call also moves the button container off its resting position after the next
        // layout.
        binding.progressView.isVisible = show
        binding.buttonContainer.doOnLayout { view ->
            view.translationY = binding.buttonContainer.height.toFloat()
        }
    }

    private fun showPromocode(promocode: PromocodeDTO?) {
        val message = promocode?.description
        // A null promocode passes a null description to the promo view.
        binding.promoView.setPromocode(message)
    }

    /**
     * Renders in this order: progress, promo visibility, zero data, error, promocode, then the
     * cart unless the state marks it hidden. Several of these steps move the button container, and
     * renderCart's layout callback has the last word on its position.
     */
    private fun render(state: CartState) = with(state) {
        showProgress(state.loading)
        setPromoVisibility(state.promo)
        renderZeroData(state)
        showError(error)
        showPromocode(state.promocode)
        if (state.cartHidden.not()) {
            renderCart(
                result = state.content,
                authorized = state.authorized,
                cart = state.data,
                hasError = state.hasError,
            )
        }
    }

    private fun renderZeroData(state: CartState) {
        // The zero-data view is rebound with the auth status and listeners only while it is
        // visible.
        binding.zeroDataView.isVisible = state.zeroData
        if (state.zeroData) {
            binding.zeroDataView.bind(
                appPrefs.isAuthorized(),
                ::handleZeroDataAction,
                favoriteClickListener,
                eventDeleteListener,
                viewLifecycleOwner.lifecycle,
            )
            binding.zeroDataView.setFavoriteItems(state.favorites)
        }
        binding.buttonContainer.translationY = binding.buttonContainer.height.toFloat()
    }

    private fun updateSelection(key: String, pos: Int, description: String) {
        // Called by the ticket info delegate and forwarded unchanged as SelectionChanged.
        viewModel.intents.trySend(CartIntent.SelectionChanged(key, pos, description))
    }

    private fun selectDefaultSource(data: List<MoneySource>) {
        // Leaves the selection at -1 when the list is empty.
        if (selectedMoneySourceId < 0) {
            data.firstOrNull()?.let { setSelectedSource(it.id) }
        }
    }

    /**
     * Wraps the result bundle in an Intent so that PaymentData.getFromIntent and AutoResolveHelper
     * can read it. A missing result code reads as 0, which equals Activity.RESULT_CANCELED, so a
     * cancellation shows no dialog. The button is re-enabled in every case.
     */
    private fun handlePaymentResult(result: Bundle) {
        val resultCode = result.getInt("result_code_google_pay")
        val data = Intent()
        data.putExtras(result)
        if (resultCode == Activity.RESULT_OK) {
            val paymentData = PaymentData.getFromIntent(data)
            if (paymentData != null) {
                handleGooglePaymentData(paymentData)
            }
        } else if (resultCode == AutoResolveHelper.RESULT_ERROR && AutoResolveHelper.getStatusFromIntent(data) != null) {
            SimpleErrorDialog(
                titleRes = R.string.all_button_error,
                description = getString(R.string.google_pay_unavailable),
                itLetItGo = R.string.all_button_got_it,
                context = requireContext(),
            ).show()
        }
        binding.googlePaymentButton.isClickable = true
    }

    private fun setSelectedSource(value: Int) {
        // The view model is told before the local field changes. Every change of selection goes
        // through here.
        viewModel.intents.trySend(CartIntent.MoneySourceSelected(value))
        this.selectedMoneySourceId = value
    }

    companion object {
        /**
         * The bundle key under which onSaveInstanceState stores selectedMoneySourceId.
         */
        private const val STATE_SELECTED_SOURCE = "money_source_checked_id"
    }
}
