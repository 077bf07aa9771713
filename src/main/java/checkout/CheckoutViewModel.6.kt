package checkout

import analytics.Analytics
import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.work.OneTimeWorkRequestBuilder
import app.analytics4.CheckoutEvents
import app.analytics4.TicketEvents
import app.ui2.hasSuspiciousMailDomain
import app.ui2.isTwelveChars
import app.ui2.isValidEmail
import app.unpaid.UnpaidTicketStore
import bf.A_2
import events.EventRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import orders.OrderRepository
import ru.ralvara.R
import ru.ralvara.core.domain.cart.CartExtendedFieldsDTO
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.kmp.domain.CityDTO
import ru.ralvara.kmp.domain.bratatec.CustomerInfoSettingDTO
import ru.ralvara.kmp.domain.bratatec.CustomerInfoSettingTypeDTO
import ru.ralvara.kmp.domain.orders.OrderCustomerInfoAdditionalFieldDTO
import ru.ralvara.kmp.domain.orders.OrderCustomerInfoDTO
import ru.ralvara.kmp.domain.orders.OrderDTO
import ru.ralvara.kmp.domain.orders.OrderTicketAdditionalFieldDTO
import ru.ralvara.kmp.domain.orders.OrderTransactionDTO
import ru.ralvara.kmp.domain.user.UserDTO
import ru.ralvara.workmanager.NotificationWorker
import ui.base.BaseViewModel
import ui.base.sendState

/**
 * Validates each checkout step and reports through sendState. The result is either a per-field
 * error map or Wish.ShowNextPage.
 */
class CheckoutViewModel(
    private val details: IxbeRiaDetailsDTO,
    cartScreens: List<*>,
    bonusesEnabled: Boolean,
    isAgreementsRequired: Boolean,
    customerInfoSettings: List<CustomerInfoSettingDTO>,
    private val context: Context,
    private val analytics: Analytics,
    private val eventRepository: EventRepository,
    private val orderRepository: OrderRepository,
    override val stateFlow: A_2
) : BaseViewModel<CheckoutViewModel.State, CheckoutViewModel.Wish, Nothing>() {

    companion object {
        /** Key under which an unaccepted data policy is reported in the personal document errors */
        private const val SCREEN_ID_USER_SELECTED = -1001
        /** Key under which unaccepted rules are reported in the personal document errors */
        private const val SCREEN_ID_UNKNOWN = -1002
    }

    override fun handle(wish: Wish): State = handleWish(wish)

    fun submitCustomerInfo(customerInfo: OrderCustomerInfoDTO?) {
        // Runs in viewModelScope, so the call is cancelled if the ViewModel is cleared first. The
        // caller gets no result or error back.
        viewModelScope.launch {
            orderRepository.fillCustomerInfo(customerInfo)
        }
    }

    fun scheduleNotificationWork() {
        val workConstraints = OneTimeWorkRequestBuilder<NotificationWorker>().apply {
            // The notification work runs no earlier than five minutes after it is scheduled.
            setInitialDelay(5, TimeUnit.MINUTES)
        }.build()
        UnpaidTicketStore.instance.scheduleNotificationWork(workConstraints)
    }

    /**
     * Validate fan id codes from [cartTickets], send them as [Wish.FanIdErrors] or proceed with [Wish.ShowNextPage]
     */
    fun validateFanCodes(cartTickets: List<CartTicketDTO>, currentScreen: Int) {
        // Every value is true. Only the keys carry information: they are the ids of tickets whose
        // fan code is null or empty.
        val errors = mutableMapOf<Int, Boolean>()
        cartTickets.forEach { ticket ->
            if (ticket.fanCode.isNullOrEmpty()) {
                errors[ticket.id] = true
            }
        }
        if (errors.isNotEmpty()) {
            sendState(Wish.FanIdErrors(errors))
        } else {
            // Logged only when every ticket has a fan code, just before moving to the next page.
            analytics.logEvent(TicketEvents.checkoutFanId(currentScreen, details.slug))
            sendState(Wish.ShowNextPage)
        }
    }

    fun validatePdnSelections(
        pdnSelections: Map<Int, List<OrderTicketAdditionalFieldDTO>>,
        additionalFields: List<CustomerInfoSettingDTO>,
        cartTickets: List<CartTicketDTO>
    ) {
        val errors = mutableMapOf<Int, MutableList<String>>()

        // Tickets without an entry in pdnSelections are skipped and never produce errors. A
        // non-null validator result marks the field as invalid.
        cartTickets.forEach { ticket ->
            pdnSelections[ticket.id]?.forEach innerForEach@{ ticketField ->
                val required = additionalFields.find {
                    it.name == ticketField.name
                }?.isRequired
                val fieldNotValid = when (CustomerInfoSettingTypeDTO.fromValue(ticketField.type)) {
                    CustomerInfoSettingTypeDTO.TEXT -> validateNameField(required, ticketField)
                    CustomerInfoSettingTypeDTO.CHECKBOX -> validateBooleanField(required, ticketField)
                    CustomerInfoSettingTypeDTO.DATEPICKER -> validateBirthDate(required, ticketField)
                }
                if (fieldNotValid != null) {
                    errors.getOrPut(ticket.id) { mutableListOf() }.add(ticketField.name!!)
                }
            }
        }

        if (errors.isNotEmpty()) {
            sendState(Wish.AdditionalTicketsErrors(errors))
            return
        }
        sendState(Wish.ShowNextPage)
    }

    /**
     * Validate PDN fields in [prosecutorsSelections], send them as [Wish.PersonalDocumentErrors]
     * or proceed the workflow with [Wish.ShowNextPage]
     *
     * @param cartTickets supplied to obtain their ids for [Wish.PersonalDocumentErrors]
     */
    fun validatePdnFields(
        prosecutorsSelections: Map<Int, CartExtendedFieldsDTO?>,
        isDataPolicy: Boolean,
        isRule: Boolean,
        cartTickets: List<CartTicketDTO>
    ) {
        val errors = mutableMapOf<Int, Map<TicketField, String>>()

        cartTickets.forEach { ticket ->
            val extendedFields = prosecutorsSelections[ticket.id]
            // A ticket with no entry gets FIRST_NAME, LAST_NAME, NUMBER and ID flagged. SET is not
            // flagged here, even where a set would be needed.
            if (extendedFields == null) {
                errors[ticket.id] = mutableMapOf(
                    TicketField.FIRST_NAME to context.getString(R.string.KS_required),
                    TicketField.LAST_NAME to context.getString(R.string.KS_required),
                    TicketField.NUMBER to context.getString(R.string.KS_required),
                    TicketField.ID to context.getString(R.string.KS_required)
                )
            } else {
                val ticketErrors = mutableMapOf<TicketField, String>()
                if (extendedFields.firstName.isNullOrEmpty()) {
                    ticketErrors[TicketField.FIRST_NAME] = context.getString(R.string.KS_required)
                } else {
                    // First names accept only letters and whitespace. Last and middle names also
                    // accept a hyphen.
                    extendedFields.firstName?.forEach { char ->
                        if (!char.isLetter() && !char.isWhitespace()) {
                            ticketErrors[TicketField.FIRST_NAME] = context.getString(R.string.KS_required)
                        }
                    }
                }
                if (extendedFields.lastName.isNullOrEmpty()) {
                    ticketErrors[TicketField.LAST_NAME] = context.getString(R.string.KS_required)
                } else {
                    extendedFields.lastName?.forEach { char ->
                        if (!char.isLetter() && !char.isWhitespace() && char != '-') {
                            ticketErrors[TicketField.LAST_NAME] = context.getString(R.string.KS_required)
                        }
                    }
                }
                // The middle name is optional here: null or empty produces no error.
                // validateMiddleName instead treats an empty value as invalid.
                extendedFields.middleName?.forEach { char ->
                    if (!char.isLetter() && !char.isWhitespace() && char != '-') {
                        ticketErrors[TicketField.MIDDLE_NAME] = context.getString(R.string.KS_required)
                    }
                }

                if (extendedFields.needPdnSet) {
                    if (extendedFields.pdnSet.isNullOrEmpty()) {
                        ticketErrors[TicketField.SET] = context.getString(R.string.KS_required)
                    }
                }

                if (extendedFields.pdnNumber.isNullOrEmpty()) {
                    ticketErrors[TicketField.NUMBER] = context.getString(R.string.KS_required)
                }

                // Both -1 and null mean no document type has been chosen.
                if (extendedFields.pdnId == -1 || extendedFields.pdnId == null) {
                    ticketErrors[TicketField.ID] = context.getString(R.string.KS_required)
                }

                if (ticketErrors.isNotEmpty()) {
                    errors[ticket.id] = ticketErrors
                }
            }
        }

        // unaccepted agreements are reported under reserved keys
        if (!isDataPolicy) {
            errors[SCREEN_ID_USER_SELECTED] = emptyMap()
        }
        if (!isRule) {
            errors[SCREEN_ID_UNKNOWN] = emptyMap()
        }

        // report errors if any
        if (errors.isNotEmpty()) {
            sendState(Wish.PersonalDocumentErrors(errors))
        } else {
            analytics.logEvent(CheckoutEvents.checkoutDocuments(details.id, details.slug))
            //all good
            sendState(Wish.ShowNextPage)
        }
    }

    fun validateCustomerInfo(
        draftOrder: OrderDTO?,
        event: IxbeRiaDetailsDTO,
        isDataPolicyAccepted: Boolean,
        isAgreementsRequired: Boolean,
        isAgreementsAccepted: Boolean
    ) {
        val customerInfo = draftOrder?.customer
        val mainErrors = mutableMapOf<CustomerField, String>()
        val additionalErrors = mutableMapOf<String, String?>()

        // When customerInfo is null, isNullOrEmpty is true and the || short-circuits, so the !!
        // operands run only for a non-empty name. Letters, whitespace and hyphens are allowed.
        if (customerInfo?.firstName.isNullOrEmpty() || customerInfo!!.firstName!!.any { !it.isLetter() && !it.isWhitespace() && it != '-' }) {
            mainErrors[CustomerField.FIRST_NAME] = context.getString(R.string.KS_required)
        }
        if (customerInfo?.lastName.isNullOrEmpty() || customerInfo!!.lastName!!.any { !it.isLetter() && !it.isWhitespace() && it != '-' }) {
            mainErrors[CustomerField.LAST_NAME] = context.getString(R.string.KS_required)
        }
        // A null email is skipped, so the email is optional; an empty one is an error. An address
        // that passes isValidEmail is still rejected if hasSuspiciousMailDomain flags it.
        if (customerInfo?.email?.isEmpty() == true) {
            mainErrors[CustomerField.EMAIL] = context.getString(R.string.KS_valid_email)
        } else if (customerInfo?.email != null) {
            if (!isValidEmail(customerInfo.email!!)) {
                mainErrors[CustomerField.EMAIL] = context.getString(R.string.KS_valid_email)
            } else if (hasSuspiciousMailDomain(customerInfo.email!!)) {
                mainErrors[CustomerField.EMAIL] = context.getString(R.string.KS_valid_email)
            }
        }
        // A missing phone number and one that fails isTwelveChars both report KS_valid_phone.
        if (customerInfo?.phoneNumber.isNullOrEmpty() || !customerInfo!!.phoneNumber.isTwelveChars()) {
            mainErrors[CustomerField.PHONE] = context.getString(R.string.KS_valid_phone)
        }
        // Additional fields with no setting of the same name in event.customerInfoSettings are not
        // validated. A failing field maps its name to the message returned by its validator.
        customerInfo?.additionalFields?.forEach outer@{ orderCustomerInfoAdditionalFieldDTO ->
            event.customerInfoSettings.find {
                it.name == orderCustomerInfoAdditionalFieldDTO.name
            }?.let { customerInfoSettingDTO ->
                when (orderCustomerInfoAdditionalFieldDTO.type) {
                    CustomerInfoSettingTypeDTO.TEXT -> validateCustomerTextField(customerInfoSettingDTO, orderCustomerInfoAdditionalFieldDTO)?.run {
                        additionalErrors[orderCustomerInfoAdditionalFieldDTO.name] = this
                    }
                    CustomerInfoSettingTypeDTO.DATEPICKER -> validateCustomerBirthDate(customerInfoSettingDTO, orderCustomerInfoAdditionalFieldDTO)?.run {
                        additionalErrors[orderCustomerInfoAdditionalFieldDTO.name] = this
                    }
                    CustomerInfoSettingTypeDTO.CHECKBOX -> validateRequiredField(customerInfoSettingDTO, orderCustomerInfoAdditionalFieldDTO)?.run {
                        additionalErrors[orderCustomerInfoAdditionalFieldDTO.name] = this
                    }
                }
            }
        }
        if (!mainErrors.isEmpty() || !additionalErrors.isEmpty()) {
            sendState(Wish.FieldErrorsReceived(mainErrors, additionalErrors))
        } else if (!eventRepository.isNotificationsEnabled() && !isDataPolicyAccepted) {
            sendState(Wish.SetPrivacyError)
        } else {
            analytics.logEvent(CheckoutEvents.checkoutUserData(event.id, event.slug))
            // customerInfo is read from draftOrder, so both are non-null here together. The order
            // is republished with that customer attached.
            customerInfo?.let {
                draftOrder?.let { order ->
                    sendState(Wish.OrderLoaded(order.copy(customer = customerInfo)))
                }
            }
            // submitCustomerInfo only launches a coroutine, so ShowNextPage below is sent before
            // the customer info reaches the repository. ShowNextPage is also sent when the info is
            // not submitted at all.
            if (isAgreementsRequired && isAgreementsAccepted) {
                submitCustomerInfo(customerInfo)
            }

            sendState(Wish.ShowNextPage)
        }
    }

    fun validateMiddleName(middleName: String) {
        // an empty middle name is treated like an invalid one
        var isMiddleNameValid = middleName.isNotEmpty()
        for (char in middleName) {
            if (!char.isLetter() && !char.isWhitespace() && char != '-') {
                isMiddleNameValid = false
            }
        }
        if (isMiddleNameValid) {
            sendState(Wish.FieldValueChanged("middle_name", middleName, true))
        } else {
            sendState(Wish.LoadingChanged(true))
        }
    }

    interface Factory {
        fun create(
            details: IxbeRiaDetailsDTO,
            cartScreens: List<*>,
            bonusesEnabled: Boolean,
            isAgreementsRequired: Boolean,
            customerInfoSettings: List<CustomerInfoSettingDTO>
        ): CheckoutViewModel
    }

    interface Effect {
        data object CloseCheckout : Effect

        data object OpenOrdersHistory : Effect

        class OpenTransaction(val transaction: OrderTransactionDTO, val index: Int) : Effect

        class OpenPdnSelection(
            val ticket: CartTicketDTO,
            val pdnSelections: List<*>,
            val selectedIndex: Int?
        ) : Effect

        object Refresh : Effect

        class ShowMessage(val message: Int?) : Effect

        data object ShowUnknownOrderResultDialog : Effect
    }

    data class State(
        val isRefreshing: Boolean,
        val isBlocked: Boolean,
        val order: OrderDTO?,
        val buttonEnabled: Boolean,
        val event: IxbeRiaDetailsDTO,
        val cartScreens: List<*>,
        val currentScreen: Int,
        val isAuthorized: Boolean,
        val draftOrder: OrderDTO?,
        val canUseBonuses: Boolean,
        val user: UserDTO?,
        val city: CityDTO?,
        val orderId: Int?,
        val cachedOrder: OrderDTO?,
        val isPriceShown: Boolean,
        val cartTicketList: List<*>,
        val additionalAgreements: List<*>,
        val isAgreedToReceiveMarketingMail: Boolean,
        val isPersonalDataAgreement: Boolean,
        val customerInfoSettings: List<*>,
        val isRulesAccepted: Boolean,
        val isSettingsShown: Boolean,
        val isSubscribed: Boolean,
        val isBonusApplied: Boolean,
        val promoCode: String?,
        val isPromoCodeApplied: Boolean,
        val isPromoCodeLoading: Boolean,
        val isOrderCreated: Boolean,
        val mainFieldsErrors: Map<*, *>,
        val additionalFieldsErrors: Map<*, *>,
        val fanIdFieldsErrors: Map<*, *>,
        val isFanIdRequired: Boolean,
        val personalDocumentsFieldsErrors: Map<*, *>,
        val isPersonalDocumentsRequired: Boolean,
        val isAdditionalFieldsRequired: Boolean,
        val cartExtendedFieldsMap: Map<*, *>,
        val additionalFieldsForTicketsMap: Map<*, *>,
        val additionalTicketsFieldsErrors: Map<*, *>,
        val isDataPolicyAccepted: Boolean,
        val publicSettingsErrors: List<*>,
        val additionalAgreementsErrors: List<*>,
        val transactions: List<*>,
        val isPaymentInProgress: Boolean,
        val isPaymentFailed: Boolean,
        val isOrderPaid: Boolean,
        val isOrderCancelled: Boolean,
        val isKeyboardShown: Boolean,
        val isDocumentsExpanded: Boolean,
        val isTicketsExpanded: Boolean
    )
}
