package checkout

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.account.Executor
import app.analytics4.CheckoutEvents
import app.checkout2.TrackingParams
import app.orders2.OrderRepository
import app.ralvara.settings.SessionStorage
import app.unpaid.UnpaidTicketData
import app.unpaid.UnpaidTicketStore
import apiresult.AppError
import apiresult.Result2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.kmp.domain.bratatec.CustomerInfoSettingDTO
import ru.ralvara.kmp.domain.bratatec.CustomerInfoSettingTypeDTO
import ru.ralvara.kmp.domain.orders.OrderCustomerInfoAdditionalFieldDTO
import ru.ralvara.kmp.domain.orders.OrderDTO
import ru.ralvara.kmp.domain.orders.OrderTicketAdditionalFieldDTO
import ru.ralvara.kmp.domain.orders.OrderTransactionDTO
import ru.ralvara.kmp.domain.user.UserDTO
import ru.ralvara.kmp.utils.OrderCreationResultUnknownException
import ru.ralvara.kmp.utils.OrderPriceChangedException
import ui.base.BaseViewModel
import ui.base.sendState

class CheckoutViewModel(
    val details: IxbeRiaDetailsDTO,
    val cartScreens: List<*>,
    val customerInfoSettings: List<CustomerInfoSettingDTO>,
    val context: Context,
    val kmpPrefs: SessionStorage,
    val agreementsRepository: OrderRepository,
    val userRepository: Executor
) : BaseViewModel() {

    var job: Job? = null

    var isLoading = false

    companion object

    interface Factory {
        fun create(
            details: IxbeRiaDetailsDTO,
            cartScreens: List<*>,
            isFanIdRequired: Boolean,
            isRestored: Boolean,
            customerInfoSettings: List<CustomerInfoSettingDTO>
        ): CheckoutViewModel
    }

    fun isUserDataMissing(order: OrderDTO): Boolean {
        val middleNameField = order.customer.additionalFields.firstOrNull { it.name == "middle_name" }
        val birthdayField = order.customer.additionalFields.firstOrNull { it.name == "birthday" }
        val user = kmpPrefs.getUser()

        // Middle name and birthday count as missing only when the order shows that field; a hidden
        // field never triggers this.
        val isMiddleNameMissing = middleNameField?.isShow == true &&
            (user?.middleName.isNullOrBlank())
        val isBirthdayMissing = birthdayField?.isShow == true &&
            (user?.birthDate.isNullOrBlank())

        // Always false while notifications are disabled, whatever the profile holds.
        return kmpPrefs.isNotificationsEnabled() &&
            (user == null || user.isEmpty() || isMiddleNameMissing || isBirthdayMissing)
    }

    fun validateCheckoutState(state: CheckoutState): Boolean {
        val paymentMethod =
            state.event.paymentMethods.firstOrNull { it.id == state.order.paymentMethodId }

        val restrictions =
            findRestrictions(
                paymentMethod,
                state.isFanIdRequired,
                state.order.tickets.size,
                state.order.pricing
            )

        // additional agreements processing
        val errorsList = mutableListOf<Int>()
        // A required agreement counts as accepted only if its type is in optionalAgreements.
        state.event.additionalAgreements.forEach { agreement ->
            if (agreement.required && !state.optionalAgreements.contains(agreement.type)) {
                errorsList.add(agreement.type)
            }
        }
        // The effect is sent only when something is missing, but the result below still fails if
        // findRestrictions reported anything.
        if (errorsList.isNotEmpty()) {
            sendState(Effect.ErrorsReceived(errorsList))
        }

        return restrictions.isEmpty() && errorsList.isEmpty()
    }

    fun validateCustomerField(
        customerInfoSetting: CustomerInfoSettingDTO,
        customerField: OrderCustomerInfoAdditionalFieldDTO
    ): String? {
        return when {
            (customerInfoSetting.name == "middle_name") -> {
                val isMiddleNameBlank =
                    customerField.value.isBlank() && customerInfoSetting.isRequired
                // Applies even when the field is optional: only letters, whitespace and '-' are
                // allowed, so "Anne-Marie" passes but "O'Neil" fails; an empty value has no
                // characters and passes unless required.
                val hasSpecialChars = customerField.value.any { char ->
                    !(char.isLetter() || char.isWhitespace() || char == '-')
                }

                when {
                    isMiddleNameBlank || hasSpecialChars ->
                        context.getString(2132018011)
                    else -> null
                }
            }

            customerField.value.isBlank() && customerInfoSetting.isRequired -> {
                context.getString(2132018011)
            }

            else -> null
        }
    }

    /**
     * Replaces the order's optional agreements with those held in the current CheckoutState, and
     * forces the personal-data agreement to true whenever notifications are enabled.
     */
    fun submitOrder(order: OrderDTO, ixbeRiaDetails: IxbeRiaDetailsDTO) {
        val orderDto: CheckoutState = (stateFlow.value as CheckoutState)
        val orderOptionalAgreements: List<Int> = orderDto.optionalAgreements

        val updatedOrder = order.copy(
            customer = order.customer.copy(
                isPersonalDataAgreement = if (kmpPrefs.isNotificationsEnabled()) {
                    true
                } else {
                    order.customer.isPersonalDataAgreement
                }
            ),
            optionalAgreements = orderOptionalAgreements
        )

        viewModelScope.launch {
            val result = createOrderUseCase(
                updatedOrder,
                TrackingParams.buildTrackingParams(
                    context,
                    analytics,
                    appPrefs,
                    kmpPrefs
                )
            )
            if (result is Result2.Success) {
                val createdOrder = result.requireValue()
                // Analytics receive the order as passed in, not updatedOrder with the agreement
                // and optional-agreement changes.
                analytics.track(CheckoutEvents.cartCheckout(ixbeRiaDetails, order))

                // Navigation happens only when both orderId and accessCode are present; a success
                // missing either sends no effect at all.
                if (createdOrder.orderId != null && createdOrder.accessCode != null) {
                    forwardOrder(createdOrder)
                    sendState(Effect.IndexSelected(createdOrder.orderId!!))
                }
            }

            if (result is Result2.Failure) {
                val error = result.error

                analytics.track(
                    CheckoutEvents.checkoutError(
                        ixbeRiaDetails.id,
                        ixbeRiaDetails.slug,
                        order.paymentMethodId,
                        order.paymentMethod,
                        listOf((error as? AppError.MessageError)?.message.orEmpty())
                    )
                )

                val cause = error.cause
                // A price change returns the server's repriced order to the screen, and an unknown
                // creation result gets its own effect so it is not shown as an ordinary failure.
                when (cause) {
                    is OrderPriceChangedException -> {

                        val dto = cause.order
                        sendState(Effect.OrderReceived(dto))
                    }
                    is OrderCreationResultUnknownException -> {
                        sendState(Effect.ShowOrderCreationResultUnknown)
                    }
                    else -> sendState(Effect.ErrorOccurred(error))
                }
            }
        }
    }

    /**
     * paymentUrl must be non-null here or the call throws before anything is stored.
     */
    fun savePaymentInfo(transactionDTO: OrderTransactionDTO, orderDto: OrderDTO) {
        val ticketData = UnpaidTicketData(
            eventName = details.name,
            eventImage = details.posterUrl,
            eventLocation = details.venue?.name,
            paymentUrl = transactionDTO.paymentUrl!!,
            totalPrice = orderDto.pricing?.total,
            createdAt = System.currentTimeMillis(),
            eventId = orderDto.eventId,
            accessCode = transactionDTO.accessCode,
            paymentMethodId = orderDto.paymentMethodId,
            paymentMethod = orderDto.paymentMethod,
            promoCode = orderDto.promotionApplication?.code
        )
        // Entries are keyed by the order id as text, so saving again for the same order uses the
        // same key.
        UnpaidTicketStore.addTicket(orderDto.orderId.toString(), ticketData)
    }

    fun buildCustomerInfoFields(
        event: IxbeRiaDetailsDTO,
        user: UserDTO?
    ): List<OrderCustomerInfoAdditionalFieldDTO> {
        // Output keeps the order of event.customerInfoSettings; only middle_name and birthday are
        // prefilled from the user, as "" when the user or value is null, and every other field
        // starts empty.
        return event.customerInfoSettings.map { field ->
            when {
                field.name == "middle_name" -> {
                    OrderCustomerInfoAdditionalFieldDTO(
                        name = field.name,
                        type = CustomerInfoSettingTypeDTO.fromType(field.type.type),
                        label = field.label,
                        value = user?.middleName.orEmpty(),
                        isRequired = field.isRequired,
                        isShow = field.isShow
                    )
                }
                field.name == "birthday" -> {
                    OrderCustomerInfoAdditionalFieldDTO(
                        name = field.name,
                        type = CustomerInfoSettingTypeDTO.fromType(field.type.type),
                        label = field.label,
                        value = user?.birthDate.orEmpty(),
                        isRequired = field.isRequired,
                        isShow = field.isShow
                    )
                }
                field.type == CustomerInfoSettingTypeDTO.DATEPICKER -> {
                    OrderCustomerInfoAdditionalFieldDTO(
                        name = field.name,
                        type = CustomerInfoSettingTypeDTO.fromType(field.type.type),
                        label = field.label,
                        value = "",
                        isRequired = field.isRequired,
                        isShow = field.isShow
                    )
                }
                else -> {
                    OrderCustomerInfoAdditionalFieldDTO(
                        name = field.name,
                        type = CustomerInfoSettingTypeDTO.fromType(field.type.type),
                        label = field.label,
                        value = "",
                        isRequired = field.isRequired,
                        isShow = field.isShow
                    )
                }
            }
        }
    }

    fun buildTicketFields(
        event: IxbeRiaDetailsDTO,
        tickets: List<CartTicketDTO>
    ): Map<Int?, List<OrderTicketAdditionalFieldDTO>> {
        // One entry per ticket id, each with its own list of empty fields; if two tickets share an
        // id, the later one's entry replaces the earlier.
        return tickets.associate { ticket ->
            ticket.id to event.customerInfoSettingsForTickets.map { field ->
                OrderTicketAdditionalFieldDTO(
                    name = field.name,
                    type = field.type.type,
                    label = field.label,
                    value = ""
                )
            }
        }
    }

    /**
     * Picks the first delivery type that accepts the event's first payment method, and returns
     * null when none does.
     */
    fun getDefaultDeliveryTypeId(event: IxbeRiaDetailsDTO): Int? {
        val defaultPaymentMethodId = event.paymentMethods.firstOrNull()?.id
        return event.deliveryTypes.firstOrNull { deliveryType ->
            defaultPaymentMethodId in deliveryType.paymentMethodIds
        }?.id
    }

    fun groupTicketsBySector(tickets: List<CartTicketDTO>): List<CartTicketDTO> {
        val result = mutableListOf<CartTicketDTO>()
        // groupBy keeps sectors in the order they first appear, so the result follows the input
        // order by sector.
        val ticketsBySector = tickets.groupBy { it.sectorId }

        for ((_, sectorTickets) in ticketsBySector) {
            // a sector sold only as a whole becomes one ticket with the summed price
            val shouldGroup = sectorTickets.all { it.sellEntirely }

            if (shouldGroup) {
                // The merged ticket keeps every field of the sector's first ticket except price;
                // prices 1000.0, 1000.0 and null give one ticket priced 2000.0.
                val mergedTicket = sectorTickets.first().copy(
                    price = sectorTickets.sumOf { it.price ?: 0.0 }
                )
                result.add(mergedTicket)
            } else {
                result.addAll(sectorTickets)
            }
        }
        return result
    }
}
