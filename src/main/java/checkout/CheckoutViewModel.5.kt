package checkout

import android.content.Context
import analytics.Analytics
import analytics2.EcommerceEventFactory
import app.analytics4.CheckoutEvents
import app.checkout.PaymentMethodType
import app.nav.args.CheckoutStep
import app.orders2.CreateOrderUseCase
import app.orders2.OrderRepository
import app.orders2.PaymentApi
import apiresult.AppError
import apiresult.ValidationReason as ErrorCode
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import mapper.toOrderTicket
import app.ralvara.settings.SessionStorage
import storage.PersonalDataStorage
import checkout.CheckoutTimer
import ui.base.BaseViewModel
import kotlinx.coroutines.Job
import ru.ralvara.core.domain.cart.CartExtendedFieldsDTO
import ru.ralvara.core.domain.cart.SectorInfoDTO
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.kmp.domain.certificates.CertificateDTO
import ru.ralvara.kmp.domain.orders.LoyaltyApplicationDTO
import ru.ralvara.kmp.domain.orders.OrderCustomerInfoDTO
import ru.ralvara.kmp.domain.orders.OrderPromotionApplicationDTO
import ru.ralvara.kmp.domain.orders.OrderSupplementaryServiceDTO
import ru.ralvara.kmp.domain.orders.OrderTicketPersonalDocumentDTO

internal class CheckoutViewModel @AssistedInject constructor(
    @Assisted private val details: IxbeRiaDetailsDTO,
    @Assisted private val cartScreens: List<CheckoutStep>,
    @Assisted private val bonusesEnabled: Boolean,
    @Assisted isLoading: Boolean,
    @Assisted private val customerInfoSettings: List<SectorInfoDTO>,
    private val context: Context,
    private val analytics: Analytics,
    private val sessionStorage: SessionStorage,
    private val personalDataStorage: PersonalDataStorage,
    private val orderRepository: OrderRepository,
    private val createOrderUseCase: CreateOrderUseCase,
    private val paymentApi: PaymentApi,
    private val checkoutTimer: CheckoutTimer,
) : BaseViewModel<CheckoutState>() {

    companion object

    /**
     * The Pay branch cancels this job before creating an order.
     */
    private var job: Job? = null

    @AssistedFactory
    interface Factory {
        fun create(
            details: IxbeRiaDetailsDTO,
            cartScreens: List<CheckoutStep>,
            bonusesEnabled: Boolean,
            isLoading: Boolean,
            customerInfoSettings: List<SectorInfoDTO>,
        ): CheckoutViewModel
    }

    /**
     * Reduces one event to the next state. Branches that end in reduceState push the result there;
     * the others only return a copy.
     */
    fun handleWish(wish: CheckoutEvent): CheckoutState {
        val state = viewState.value

        // While busy, only payment and order-result events are handled.
        if (isBusy(state) &&
            !(wish is CheckoutEvent.TrackAnalytics ||
                wish is CheckoutEvent.TimerVisibilityChanged ||
                wish is CheckoutEvent.OrderCreated ||
                wish is CheckoutEvent.OrderFailed ||
                wish is CheckoutEvent.OrderIdReceived ||
                wish == CheckoutEvent.PayCreatedOrder ||
                wish == CheckoutEvent.StartPayment ||
                wish == CheckoutEvent.AgreementClicked ||
                wish == CheckoutEvent.CloseClicked ||
                wish == CheckoutEvent.PaymentCancelled ||
                wish == CheckoutEvent.PaymentClosed ||
                wish == CheckoutEvent.CalculationFailed)
        ) {
            // An ignored event is dropped, not queued, so it has no effect once the busy phase
            // ends.
            return state
        }

        return when (wish) {
            is CheckoutEvent.TrackAnalytics -> {
                analytics.trackEvent(wish.event)
                state
            }

            CheckoutEvent.NextPage -> {
                // On the four validated steps the index is not advanced here. Validation is
                // started and the state comes back unchanged.
                if (state.cartScreens[state.currentScreen] == CheckoutStep.USER_INFO) {
                    validateCustomerInfo(
                        state.order,
                        state.event,
                        state.isUserLoggedIn,
                        state.needToSaveUserData,
                        state.isTimerVisible,
                    )
                    return state
                }

                if (state.cartScreens[state.currentScreen] == CheckoutStep.PERSONAL_DOCUMENTS) {
                    validatePdnFields(
                        state.cartExtendedFieldsMap,
                        state.isPersonalDataValid,
                        state.policyAgreement,
                        state.cartTicketList,
                    )

                    return state
                }

                if (state.cartScreens[state.currentScreen] ==
                    CheckoutStep.ADDITIONAL_TICKETS_FIELDS
                ) {
                    validatePdnSelections(
                        state.additionalFieldsForTicketsMap,
                        state.event.customerInfoSettingsForTickets,
                        state.cartTicketList,
                    )

                    return state
                }

                if (state.cartScreens[state.currentScreen] == CheckoutStep.FAN_ID) {
                    validateFanCodes(state.cartTicketList, state.event.id)
                    return state
                }

                // This requires a step after the current one; otherwise indexing cartScreens below
                // throws.
                val newState = state.copy(
                    currentScreen = state.currentScreen + 1,
                    needNavigate = false,
                    isRefreshing = false,
                )

                reduceState(
                    when {
                        // Entering the CHECKOUT step runs updatePushkinState with both the old and
                        // the new state.
                        state.cartScreens[newState.currentScreen] == CheckoutStep.CHECKOUT -> {
                            updatePushkinState(state, newState)
                        }
                        else -> {
                            newState
                        }
                    },
                )
            }

            // This advances exactly like NextPage but skips every step validation.
            CheckoutEvent.OpenOrdersAfterUnknownResult -> {
                val newState = state.copy(
                    currentScreen = state.currentScreen + 1,
                    needNavigate = false,
                    isRefreshing = false,
                )

                reduceState(
                    when {
                        state.cartScreens[newState.currentScreen] == CheckoutStep.CHECKOUT -> {
                            updatePushkinState(state, newState)
                        }
                        else -> {
                            newState
                        }
                    },
                )
            }

            CheckoutEvent.PreviousPage -> {
                // There is no lower bound, so on the first screen the index becomes -1. Only
                // backward moves set needNavigate.
                reduceState(
                    state.copy(
                        currentScreen = state.currentScreen - 1,
                        needNavigate = true,
                    ),
                )
            }

            CheckoutEvent.SetPrivacyError -> {
                state.copy(privacyError = true)
            }

            is CheckoutEvent.CountReceived -> {
                sendEventTo(
                    this@CheckoutViewModel,
                    CheckoutEffect.ShowTicketIndex(wish.count),
                )
                state.copy(
                    creatingOrder = false,
                    isRefreshing = false,
                    isPdnAgreed = false,
                    isBonusesInputVisible = false,
                    bonusesEnabled = false,
                    isMiddleNameRequired = false,
                )
            }

            is CheckoutEvent.ActiveChanged -> {
                state.copy(
                    selectedTicketsInfo = buildSelectedTicketsInfo(state.cartTicketList),
                    isRefreshing = wish.active,
                )
            }

            CheckoutEvent.Calculate -> {
                // Recalculation is allowed only before payment starts, before an order is created
                // and while no price is shown.
                if (!state.paymentInProgress && state.createdOrder == null && !state.isPriceShown) {
                    submitOrder(
                        order = state.order,
                    )

                    // creatingOrder marks a pending recalculation that the result events clear
                    // again.
                    return state.copy(creatingOrder = true)
                }

                state
            }

            CheckoutEvent.CheckUser -> {
                sendEventTo(this, CheckoutEffect.Dismiss)
                state.copy(creatingOrder = false)
            }

            is CheckoutEvent.OrderLoaded -> {
                val newState = if (wish.order != null) {
                    val paymentMethodsDTO = state.event.paymentMethods.find {
                        it.id == wish.order.paymentMethodId
                    }
                    val orderTicketsKeys = wish.order.tickets.map {
                        it.placement?.key
                    }
                    val cartTicketList =
                        state.cartTicketList.filter { cartTicket ->
                            cartTicket.id in orderTicketsKeys
                        }
                    // The tickets are taken from the local order, not the loaded one, so personal
                    // document and field data entered locally survive. Only those whose placement
                    // key the loaded order still has are kept.
                    val orderTicketList =
                        state.order.tickets.filter { orderTicket ->
                            orderTicket.placement?.key in orderTicketsKeys
                        }
                    // This is computed from the local order's ticket count and pricing before they
                    // are replaced below. Only the payment method comes from the loaded order.
                    val restrictions = findRestrictions(
                        paymentMethodsDTO,
                        state.isFanIdRequired,
                        state.order.tickets.size,
                        state.order.pricing,
                    )
                    val orderCertificates = state.order.certificates
                    val certificates = wish.order.certificates
                    val intersectingUuids = mutableListOf<CertificateDTO>()

                    // This keeps only the local certificates whose id the loaded order also has,
                    // in local order. For example, local [A, B] and loaded [B, C] give [B]. If
                    // either list is empty, the result is empty and all certificates are cleared.
                    // The break adds each local certificate at most once.
                    if (orderCertificates.isNotEmpty() && certificates.isNotEmpty()) {
                        for (orderUuid in orderCertificates) {
                            for (cartUuid in certificates) {
                                if (cartUuid.id == orderUuid.id) {
                                    intersectingUuids.add(orderUuid)
                                    break
                                }
                            }
                        }
                    }

                    // The draft still holds the previously loaded order here, so the tap event
                    // fires only when the payment method has changed.
                    if (state.draftOrder.paymentMethodId != wish.order.paymentMethodId) {
                        analytics.trackEvent(
                            CheckoutEvents.tapMoneySources(
                                wish.order.paymentMethodId,
                                wish.order.paymentMethod,
                            ),
                        )
                    }

                    // Without selected seats this is always false. With seats, it is true if the
                    // draft had a non-empty promo code or the loaded order has no promotion. The
                    // value is stored in bonusesEnabled.
                    val promoCodeLocked = if (state.isSeatsSelected) {
                        !state.draftOrder.promotionApplication?.code.isNullOrEmpty() ||
                            wish.order.promotionApplication == null
                    } else {
                        false
                    }

                    val loadedCustomer = wish.order.customer
                    // The positional arguments follow the DTO's constructor order: last name,
                    // first name, phone, email, additional fields, then the subscription flag and
                    // the logged-in flag. Reordering the DTO's properties would silently swap
                    // these values. The two flags come from the local state, not from the loaded
                    // order.
                    val customer = loadedCustomer.copy(
                        loadedCustomer.lastName,
                        loadedCustomer.firstName,
                        loadedCustomer.phoneNumber,
                        loadedCustomer.email,
                        loadedCustomer.additionalFields,
                        state.isSubscribed,
                        state.isUserLoggedIn,
                    )

                    // order and draftOrder are set to the same value so that a later load without
                    // an order falls back to this result.
                    state.copy(
                        creatingOrder = false,
                        order = wish.order.copy(
                            tickets = orderTicketList,
                            customer = customer,
                            certificates = intersectingUuids,
                            isSubscribed = state.isSubscribed,
                        ),
                        draftOrder = wish.order.copy(
                            tickets = orderTicketList,
                            customer = customer,
                            certificates = intersectingUuids,
                            isSubscribed = state.isSubscribed,
                        ),
                        cartTicketList = cartTicketList,
                        restrictionsPersonalDocument = restrictions,
                        isBonusesInputVisible = false,
                        bonusesEnabled = promoCodeLocked,
                        isMiddleNameRequired = false,
                    )
                } else {
                    // A load without an order rolls the working order back to the last loaded
                    // draft, discarding edits made since then.
                    state.copy(
                        creatingOrder = false,
                        order = state.draftOrder,
                    )
                }
                reduceState(newState)
            }

            is CheckoutEvent.TimerVisibilityChanged -> {
                state.copy(isTimerVisible = wish.isVisible)
            }

            is CheckoutEvent.PersonalDataValidChanged -> {
                state.copy(isPersonalDataValid = wish.valid)
            }

            is CheckoutEvent.CustomerInfoValidChanged -> {
                state.copy(customerInfoValid = wish.valid)
            }

            is CheckoutEvent.TicketServiceToggled -> {
                // Adding does not check for duplicates. Removing drops every entry with the same
                // ticket and service.
                val updated = (state.order.supplementaryServices ?: emptyList()).toMutableList()

                if (wish.selected) {
                    updated.add(
                        OrderSupplementaryServiceDTO(
                            wish.ticketId,
                            wish.service.id,
                            wish.service.name,
                        ),
                    )
                } else {
                    updated.removeIf { it.ticketId == wish.ticketId && it.serviceId == wish.service.id }
                }

                val newOrder = state.order.copy(
                    supplementaryServices = updated,
                )

                // With repeated ids, the last matching payment method wins.
                val paymentMethodsDTO = state.event.paymentMethods.reversed().find {
                    it.id == newOrder.paymentMethodId
                }

                submitOrder(
                    order = newOrder,
                )

                state.copy(
                    creatingOrder = true,
                    order = newOrder,
                    pushkinPayment = newOrder.supplementaryServices?.isNotEmpty() == true &&
                        paymentMethodsDTO?.type == PaymentMethodType.PUSHKIN,
                )
            }

            is CheckoutEvent.ServiceSelected -> {
                val updated = (state.order.supplementaryServices ?: mutableListOf()).toMutableList()

                if (wish.selected) {
                    // Services chosen here carry ticket id -1.
                    updated.add(
                        OrderSupplementaryServiceDTO(
                            -1,
                            wish.service.id,
                            wish.service.name,
                        ),
                    )
                } else {
                    // This removes every entry with this service id, including per-ticket ones
                    // from TicketServiceToggled.
                    updated.removeIf { it.serviceId == wish.service.id }
                }

                val newOrder = state.order.copy(
                    supplementaryServices = updated,
                )

                val paymentMethodsDTO = state.event.paymentMethods.reversed().find {
                    it.id == newOrder.paymentMethodId
                }

                submitOrder(
                    order = newOrder,
                )

                state.copy(
                    order = newOrder,
                    pushkinPayment = newOrder.supplementaryServices?.isNotEmpty() == true &&
                        paymentMethodsDTO?.type == PaymentMethodType.PUSHKIN,
                    creatingOrder = true,
                )
            }

            CheckoutEvent.FillFromProfile -> {
                // A missing user yields empty strings. The subscription and login flags are still
                // read from the session. The argument order matches the DTO's constructor.
                val customer = OrderCustomerInfoDTO(
                    sessionStorage.getUser()?.lastName ?: "",
                    sessionStorage.getUser()?.firstName ?: "",
                    sessionStorage.getUser()?.phoneNumber ?: "",
                    sessionStorage.getUser()?.email ?: "",
                    buildAdditionalFields(details, sessionStorage.getUser()),
                    sessionStorage.isSubscribed(),
                    sessionStorage.isUserLoggedIn(),
                )
                val order = state.order.copy(
                    customer = customer,
                    isSubscribed = sessionStorage.isSubscribed(),
                )
                submitOrder(order)
                // The policy counts as agreed exactly when the session is logged in.
                val policyAgreement = sessionStorage.isUserLoggedIn()
                state.copy(
                    creatingOrder = true,
                    order = order,
                    user = sessionStorage.getUser(),
                    isSubscribed = sessionStorage.isSubscribed(),
                    isUserLoggedIn = sessionStorage.isUserLoggedIn(),
                    customerInfoValid = isCustomerInfoValid(order),
                    policyAgreement = policyAgreement,
                    isCertificatesSheetVisible = false,
                )
            }

            CheckoutEvent.RestorePersonalData -> {
                val pdnErrors = state.pdnErrors.toMutableMap()
                // Tickets with a stored document id lose their ID error. A ticket with no error
                // entry gets an empty map.
                for ((ticketId, fields) in personalDataStorage.getPersonalData()) {
                    if (fields.pdnId != null) {
                        val ticketErrors = pdnErrors[ticketId]?.toMutableMap()
                        ticketErrors?.remove(PdnField.ID)
                        pdnErrors[ticketId] = ticketErrors ?: emptyMap()
                    }
                }
                reduceState(
                    state.copy(
                        cartExtendedFieldsMap = personalDataStorage.getPersonalData(),
                        pdnErrors = pdnErrors,
                    ),
                )
            }

            is CheckoutEvent.CustomerFieldChanged -> {
                val customer = state.order.customer
                val errors = state.customerInfoErrors.toMutableMap()
                // Only the edited field's error is cleared. Customer fields other than these four
                // are left as they were.
                errors.remove(wish.field)
                val updatedCustomer = state.order.customer.copy(
                    lastName = if (wish.field == CustomerField.LAST_NAME) wish.value else customer.lastName,
                    firstName = if (wish.field == CustomerField.FIRST_NAME) wish.value else customer.firstName,
                    phoneNumber = if (wish.field == CustomerField.PHONE) wish.value else customer.phoneNumber,
                    email = if (wish.field == CustomerField.EMAIL) wish.value else customer.email,
                )
                reduceState(
                    state.copy(
                        order = state.order.copy(customer = updatedCustomer),
                        customerInfoErrors = errors,
                        isMiddleNameRequired = false,
                    ),
                )
            }

            is CheckoutEvent.SubscribeChanged -> {
                val customer = state.order.customer
                // Only the sixth positional argument, the subscription flag, changes. The order
                // and the screen state keep the same flag in sync.
                val updatedCustomer = customer.copy(
                    customer.lastName,
                    customer.firstName,
                    customer.phoneNumber,
                    customer.email,
                    customer.additionalFields,
                    wish.checked,
                )
                state.copy(
                    order = state.order.copy(
                        customer = updatedCustomer,
                        isSubscribed = wish.checked,
                    ),
                    isSubscribed = wish.checked,
                )
            }

            is CheckoutEvent.PrivacyChanged -> {
                val customer = state.order.customer
                // The sixth argument re-reads the current subscription flag, so only the seventh,
                // logged-in, value changes.
                val updatedCustomer = customer.copy(
                    customer.lastName,
                    customer.firstName,
                    customer.phoneNumber,
                    customer.email,
                    customer.additionalFields,
                    customer.copy().let { it.component6() },
                    wish.checked,
                )
                state.copy(
                    order = state.order.copy(customer = updatedCustomer),
                    isUserLoggedIn = wish.checked,
                    privacyError = false,
                )
            }

            is CheckoutEvent.AdditionalFieldChanged -> {
                val fields = state.order.customer.additionalFields.toMutableList()
                // An existing field keeps its position; a new one is inserted at index 0.
                val index = fields.indexOfFirst { it.name == wish.name }
                val found = index >= 0
                if (found) {
                    fields.removeAt(index)
                }
                val errors = state.additionalFieldsErrors.toMutableMap()
                errors.remove(wish.name)
                fields.add(
                    if (found) index else 0,
                    updateAdditionalField(state.order.customer.additionalFields, wish.name, wish.value),
                )
                val order = state.order.copy(
                    customer = state.order.customer.copy(additionalFields = fields),
                )
                val newState = state.copy(
                    order = order,
                    additionalFieldsErrors = errors,
                )
                // With recalculation the state is returned directly, without reduceState.
                if (wish.recalculate) {
                    submitOrder(order)
                    return newState.copy(creatingOrder = true)
                }
                reduceState(newState)
            }

            is CheckoutEvent.PdnFieldChanged -> {
                val extendedFields = state.cartExtendedFieldsMap.toMutableMap()
                val ticketId = wish.ticketId
                // With no entry for the ticket, a new DTO is built whose untouched fields are
                // null. The document id is never edited here.
                val updatedFields = extendedFields[wish.ticketId]?.copy(
                    firstName = if (wish.field == PdnField.FIRST_NAME) wish.value else extendedFields[wish.ticketId]?.firstName,
                    lastName = if (wish.field == PdnField.LAST_NAME) wish.value else extendedFields[wish.ticketId]?.lastName,
                    middleName = if (wish.field == PdnField.MIDDLE_NAME) wish.value else extendedFields[wish.ticketId]?.middleName,
                    pdnSet = if (wish.field == PdnField.SET) wish.value else extendedFields[wish.ticketId]?.pdnSet,
                    pdnNumber = if (wish.field == PdnField.NUMBER) wish.value else extendedFields[wish.ticketId]?.pdnNumber,
                ) ?: CartExtendedFieldsDTO(
                    firstName = if (wish.field == PdnField.FIRST_NAME) wish.value else extendedFields[wish.ticketId]?.firstName,
                    lastName = if (wish.field == PdnField.LAST_NAME) wish.value else extendedFields[wish.ticketId]?.lastName,
                    middleName = if (wish.field == PdnField.MIDDLE_NAME) wish.value else extendedFields[wish.ticketId]?.middleName,
                    pdnSet = if (wish.field == PdnField.SET) wish.value else extendedFields[wish.ticketId]?.pdnSet,
                    pdnNumber = if (wish.field == PdnField.NUMBER) wish.value else extendedFields[wish.ticketId]?.pdnNumber,
                )
                extendedFields[ticketId] = updatedFields

                val tickets = state.order.tickets.map { ticket ->
                    if (ticket.id == wish.ticketId) {
                        val fields = extendedFields[wish.ticketId]
                        ticket.copy(
                            personalDocument = OrderTicketPersonalDocumentDTO(
                                fields?.pdnId,
                                fields?.lastName,
                                fields?.firstName,
                                fields?.middleName,
                                fields?.pdnSet,
                                fields?.pdnNumber,
                            ),
                        )
                    } else {
                        ticket
                    }
                }
                val order = state.order.copy(tickets = tickets)
                // Stored personal data is rewritten on every field change.
                personalDataStorage.savePersonalData(extendedFields)

                val pdnErrors = state.pdnErrors.toMutableMap()
                val ticketErrors = pdnErrors[wish.ticketId]?.toMutableMap()
                ticketErrors?.remove(wish.field)
                // A ticket whose error map becomes empty is dropped from the map.
                if (ticketErrors != null && ticketErrors.isNotEmpty()) {
                    pdnErrors[wish.ticketId] = ticketErrors
                } else {
                    pdnErrors.remove(wish.ticketId)
                }
                reduceState(
                    state.copy(
                        order = order,
                        cartExtendedFieldsMap = extendedFields,
                        pdnErrors = pdnErrors,
                    ),
                )
            }

            is CheckoutEvent.CustomerErrorsChanged -> {
                state.copy(
                    isRefreshing = false,
                    customerInfoErrors = wish.customerInfoErrors,
                    additionalFieldsErrors = wish.additionalFieldsErrors,
                )
            }

            is CheckoutEvent.ShowPdnSelection -> {
                sendEventTo(
                    this,
                    CheckoutEffect.OpenPdnSelection(wish.ticket, state.event.personalDocuments, wish.index),
                )
                state
            }

            is CheckoutEvent.PdnAgreementChanged -> {
                state.copy(isPdnAgreed = wish.agreed)
            }

            is CheckoutEvent.PdnPolicyChecked -> {
                val errors = state.pdnErrors.toMutableMap()
                // The checkbox error is stored under a reserved negative key.
                errors.remove(-1001)
                reduceState(state.copy(pdnErrors = errors, pdnPolicyChecked = wish.checked))
            }

            is CheckoutEvent.PdnTermsChecked -> {
                val errors = state.pdnErrors.toMutableMap()
                // The checkbox error is stored under a reserved negative key.
                errors.remove(-1002)
                reduceState(state.copy(pdnErrors = errors, pdnTermsChecked = wish.checked))
            }

            is CheckoutEvent.PdnErrorsChanged -> {
                state.copy(isRefreshing = false, pdnErrors = wish.errors)
            }

            is CheckoutEvent.TicketAdditionalFieldChanged -> {
                val fieldsMap = state.additionalFieldsForTicketsMap.toMutableMap()
                val fields = fieldsMap[wish.ticketId]?.toMutableList()
                val field = fields?.firstOrNull { it.name == wish.name }
                // If no field has this name, nothing is replaced, because updatedField is null. A
                // ticket with no field list gets an empty list in the map and null fields on its
                // order ticket.
                if (fields != null) {
                    val updatedField = field?.copy(value = formatFieldValue(field, wish.value))
                    val index = fields.indexOf(field)
                    fields.remove(field)
                    if (updatedField != null) {
                        fields.add(index, updatedField)
                    }
                }
                fieldsMap[wish.ticketId] = fields ?: emptyList()

                val tickets = state.order.tickets.map { ticket ->
                    if (ticket.id == wish.ticketId) {
                        ticket.copy(additionalFields = fields)
                    } else {
                        ticket
                    }
                }
                val order = state.order.copy(tickets = tickets)

                val errorsMap = state.ticketFieldErrors.toMutableMap()
                val errors = errorsMap[wish.ticketId]?.toMutableList()
                errors?.remove(wish.name)
                // A ticket with no remaining errors is removed from the error map.
                if (!errors.isNullOrEmpty()) {
                    errorsMap[wish.ticketId] = errors
                } else {
                    errorsMap.remove(wish.ticketId)
                }
                reduceState(
                    state.copy(
                        order = order,
                        additionalFieldsForTicketsMap = fieldsMap,
                        ticketFieldErrors = errorsMap,
                    ),
                )
            }

            is CheckoutEvent.TicketFieldErrorsChanged -> {
                state.copy(isRefreshing = false, ticketFieldErrors = wish.errors)
            }

            is CheckoutEvent.FanCodeChanged -> {
                val tickets = state.cartTicketList.toMutableList()
                // This throws if the ticket is not in the cart.
                val ticket = tickets.first { it.id == wish.ticketId }
                val index = tickets.indexOf(ticket)
                val updatedTicket = ticket.copy(fanCode = wish.fanCode)
                tickets.removeAt(index)
                tickets.add(index, updatedTicket)
                // Minus on a map removes the ticket's key and leaves the other errors in place.
                val fanCodeErrors = state.fanCodeErrors - wish.ticketId
                reduceState(
                    state.copy(
                        order = state.order.copy(
                            tickets = tickets.map { it.toOrderTicket(state.cartExtendedFieldsMap) },
                        ),
                        cartTicketList = tickets,
                        fanCodeErrors = fanCodeErrors,
                    ),
                )
            }

            is CheckoutEvent.FanCodeErrorsChanged -> {
                state.copy(isRefreshing = false, fanCodeErrors = wish.errors)
            }

            is CheckoutEvent.PaymentMethodSelected -> {
                // For PUSHKIN, a missing or blank middle_name additional field counts as missing.
                val isMiddleNameMissing = if (wish.paymentMethod?.type == PaymentMethodType.PUSHKIN) {
                    state.order.customer.additionalFields
                        .firstOrNull { it.name == "middle_name" }
                        ?.value
                        .isNullOrBlank()
                } else {
                    false
                }
                val order = state.order.copy(
                    paymentMethodId = wish.paymentMethod?.id,
                    paymentMethod = wish.paymentMethod?.name,
                )
                // The order keeps the new method but is not recalculated until the middle name is
                // required and supplied.
                val newState = if (isMiddleNameMissing) {
                    state.copy(
                        order = order,
                        pushkinPayment = state.order.supplementaryServices?.isNotEmpty() == true &&
                            wish.paymentMethod?.type == PaymentMethodType.PUSHKIN,
                        isMiddleNameRequired = true,
                    )
                } else {
                    submitOrder(order)
                    state.copy(
                        creatingOrder = true,
                        order = order,
                        pushkinPayment = state.order.supplementaryServices?.isNotEmpty() == true &&
                            wish.paymentMethod?.type == PaymentMethodType.PUSHKIN,
                        restrictionsPersonalDocument = emptyList(),
                    )
                }
                reduceState(newState)
            }

            is CheckoutEvent.OfferAccepted -> {
                val restrictions = state.restrictionsPersonalDocument.toMutableList()
                // The OFFER restriction is removed whether the offer was accepted or declined.
                restrictions.remove(Restriction.OFFER)
                reduceState(
                    state.copy(
                        isOfferAccepted = wish.accepted,
                        restrictionsPersonalDocument = restrictions,
                    ),
                )
            }

            is CheckoutEvent.CheckboxToggled -> {
                val checked = state.checkedAgreements.toMutableList()
                val errors = state.agreementErrors.toMutableList()
                // Checking the same id twice adds it twice, while unchecking removes one entry.
                // The id's error clears in both cases.
                if (wish.checked) {
                    checked.add(wish.id)
                } else {
                    checked.remove(wish.id)
                }
                errors.remove(wish.id)
                reduceState(state.copy(checkedAgreements = checked, agreementErrors = errors))
            }

            is CheckoutEvent.AgreementErrorsChanged -> {
                state.copy(agreementErrors = wish.errors)
            }

            is CheckoutEvent.BonusesInputVisibilityChanged -> {
                state.copy(isBonusesInputVisible = wish.visible)
            }

            is CheckoutEvent.ApplyBonuses -> {
                // The same amount fills both fields; a null amount leaves both null.
                val loyalty = LoyaltyApplicationDTO(wish.amount?.toDouble(), wish.amount?.toDouble())
                val order = state.order.copy(loyaltyApplication = loyalty)
                submitOrder(order)
                state.copy(
                    creatingOrder = true,
                    order = order,
                    isBonusesInputVisible = false,
                )
            }

            is CheckoutEvent.BonusesEnabledChanged -> {
                state.copy(bonusesEnabled = wish.enabled)
            }

            is CheckoutEvent.ApplyPromoCode -> {
                val promotion = if (wish.code != null) {
                    OrderPromotionApplicationDTO(wish.code, null, emptyList(), null, null)
                } else {
                    null
                }
                val order = state.order.copy(promotionApplication = promotion)
                // Only clearing the code touches the stored promo code; a new code is not saved
                // here.
                if (wish.code == null) {
                    sessionStorage.setPromoCode(null)
                }
                submitOrder(order)
                state.copy(
                    creatingOrder = true,
                    order = order,
                    isPromoCodeInputVisible = false,
                )
            }

            is CheckoutEvent.PromoCodeInputVisibilityChanged -> {
                // Opening or closing the input also ends the creating flag.
                state.copy(creatingOrder = false, isPromoCodeInputVisible = wish.visible)
            }

            CheckoutEvent.Pay -> {
                // Pay is blocked during any creation or payment, after an order is created, while
                // a price is shown and when canPay fails. This blocks double submission.
                if (!state.creatingOrder && !state.paymentInProgress && state.createdOrder == null &&
                    !state.isPriceShown && canPay(state)
                ) {
                    analytics.trackEcommerce(EcommerceEventFactory.beginCheckout(state.event, state.order))
                    // Any earlier job is cancelled before the order is created.
                    job?.cancel()
                    createOrder(state.order, state.event)
                    state.copy(creatingOrder = true, paymentInProgress = true)
                } else {
                    state
                }
            }

            is CheckoutEvent.OrderFailed -> {
                val error = wish.error
                // Invalid placements close the sheet. Other errors show a ticket index effect and
                // reset the same flags as CalculationFailed.
                if (error is AppError.ValidationError && error.reason == ErrorCode.INVALID_PLACEMENTS) {
                    sendEventTo(this, CheckoutEffect.Dismiss)
                } else if (error is AppError.ValidationError && error.reason == ErrorCode.INVALID_FAN_CODES) {
                    sendEventTo(this, CheckoutEffect.ShowTicketIndex(2132017990))
                } else {
                    sendEventTo(this, CheckoutEffect.ShowTicketIndex(null))
                }
                state.copy(
                    creatingOrder = false,
                    paymentInProgress = false,
                    isRefreshing = false,
                    isPdnAgreed = false,
                    isBonusesInputVisible = false,
                    bonusesEnabled = false,
                    isMiddleNameRequired = false,
                )
            }

            CheckoutEvent.CalculationFailed -> {
                sendEventTo(this, CheckoutEffect.ShowTicketIndex(null))
                state.copy(
                    creatingOrder = false,
                    paymentInProgress = false,
                    isRefreshing = false,
                    isPdnAgreed = false,
                    isBonusesInputVisible = false,
                    bonusesEnabled = false,
                    isMiddleNameRequired = false,
                )
            }

            is CheckoutEvent.OrderCreated -> {
                // The server order replaces the working order. A non-null createdOrder then blocks
                // Calculate and Pay.
                state.copy(
                    creatingOrder = false,
                    paymentInProgress = false,
                    createdOrder = wish.order,
                    order = wish.order,
                    orderId = wish.order.orderId,
                )
            }

            CheckoutEvent.PayCreatedOrder -> {
                // Paying needs a created order and no payment already running.
                if (!state.paymentInProgress) {
                    val createdOrder = state.createdOrder
                    if (createdOrder != null) {
                        payOrder(createdOrder)
                        return state.copy(creatingOrder = true, paymentInProgress = true)
                    }
                }
                state
            }

            CheckoutEvent.StartPayment -> {
                // This stops the payment screen from opening twice.
                if (state.paymentInProgress) {
                    return state
                }
                sendEventTo(this, CheckoutEffect.OpenPayment)
                state.copy(paymentInProgress = true)
            }

            CheckoutEvent.AgreementClicked -> {
                sendEventTo(this, CheckoutEffect.OpenAgreement)
                state
            }

            CheckoutEvent.CloseClicked -> {
                sendEventTo(this, CheckoutEffect.Close)
                state
            }

            CheckoutEvent.PaymentCancelled -> {
                state.copy(
                    creatingOrder = false,
                    paymentInProgress = false,
                    paymentCancelled = true,
                )
            }

            CheckoutEvent.PaymentClosed -> {
                // Clearing createdOrder allows Calculate and Pay again.
                state.copy(paymentInProgress = false, createdOrder = null)
            }

            is CheckoutEvent.OrderIdReceived -> {
                state.copy(paymentInProgress = false, orderId = wish.orderId)
            }

            is CheckoutEvent.DeliveryTypeSelected -> {
                val order = state.order.copy(deliveryType = wish.deliveryType)
                // Recalculation starts before the analytics event is sent.
                submitOrder(order)
                analytics.trackEvent(CheckoutEvents.selectDeliveryType(wish.deliveryType))
                state.copy(creatingOrder = true, order = order)
            }

            is CheckoutEvent.CertificatesVisibilityChanged -> {
                state.copy(isCertificatesVisible = wish.visible)
            }

            is CheckoutEvent.CertificatesApplied -> {
                val order = state.order.copy(certificates = wish.certificates)
                submitOrder(order)
                state.copy(creatingOrder = true, order = order)
            }

            is CheckoutEvent.CertificateRemoved -> {
                // Removal drops only the first entry equal to this certificate.
                val order = state.order.copy(certificates = state.order.certificates - wish.certificate)
                submitOrder(order)
                state.copy(creatingOrder = true, order = order)
            }

            CheckoutEvent.CertificatesCleared -> {
                val order = state.order.copy(certificates = emptyList())
                submitOrder(order)
                state.copy(creatingOrder = true, order = order)
            }

            is CheckoutEvent.CertificatesSheetChanged -> {
                state.copy(isCertificatesSheetVisible = wish.visible)
            }

            is CheckoutEvent.RemoveTicket -> {
                val linkedTickets = wish.ticket.linkedTickets
                // A sector sold entirely is removed as a whole, whichever ticket was tapped.
                val tickets = if (wish.ticket.sellEntirely) {
                    state.cartTicketList -
                        state.cartTicketList.filter { it.sectorId == wish.ticket.sectorId }.toSet()
                } else if (linkedTickets.isNullOrEmpty()) {
                    val sectorId = wish.ticket.sectorId
                    val saleStep = customerInfoSettings.firstOrNull { it.sectorId == sectorId }?.saleStep ?: 1
                    // Tickets sold in steps are removed as a whole step.
                    if (saleStep > 1) {
                        state.cartTicketList -
                            state.cartTicketList.filter { it.sectorId == sectorId }.take(saleStep).toSet()
                    } else {
                        state.cartTicketList - wish.ticket
                    }
                } else {
                    // Only the cart tickets whose seatId is listed are removed. The tapped ticket
                    // goes only if its own seat is in linkedTickets.
                    state.cartTicketList -
                        state.cartTicketList.filter { linkedTickets.contains(it.seatId) }.toSet()
                }

                val ticketIds = tickets.map { it.id }
                // Only services whose ticketId matches a remaining ticket are kept, so entries
                // stored with ticket id -1 are dropped here.
                val services = state.order.supplementaryServices?.filter { ticketIds.contains(it.ticketId) }
                // The loyalty application is reset on every removal, so bonuses must be applied
                // again after recalculation.
                val order = state.order.copy(
                    tickets = tickets.map { it.toOrderTicket(state.cartExtendedFieldsMap) },
                    supplementaryServices = services,
                    loyaltyApplication = null,
                )
                // The removed ticket is passed along with the recalculation.
                submitOrder(order, true, wish.ticket)
                state.copy(
                    creatingOrder = true,
                    order = order,
                    selectedTicketsInfo = buildSelectedTicketsInfo(tickets),
                )
            }

            is CheckoutEvent.OpenLink -> {
                openLink(wish.link)
                state
            }

            is CheckoutEvent.ScrollEnabledChanged -> {
                state.copy(isScrollEnabled = wish.enabled)
            }

            is CheckoutEvent.MiddleNameRequiredChanged -> {
                state.copy(isMiddleNameRequired = wish.required)
            }
        }
    }
}
