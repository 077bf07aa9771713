package checkout

import android.content.Context
import analytics.Analytics
import androidx.lifecycle.viewModelScope
import apiresult.Result2
import app.analytics4.CheckoutEvents
import app.orders3.OrderTicketMapper
import app.nav.args.CheckoutStep
import app.orders2.OrderRepository
import app.orders2.PaymentApi
import app.ralvara.settings.SessionStorage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import preferences.AppPreferences
import ui.base.BaseViewModel
import ui.base.sendState
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.kmp.domain.bratatec.CustomerInfoSettingDTO
import ru.ralvara.kmp.domain.bratatec.CustomerInfoSettingTypeDTO
import ru.ralvara.kmp.domain.bratatec.PaymentMethodDTO
import ru.ralvara.kmp.domain.orders.OrderCustomerInfoAdditionalFieldDTO
import ru.ralvara.kmp.domain.orders.OrderCustomerInfoDTO
import ru.ralvara.kmp.domain.orders.OrderDTO
import ru.ralvara.kmp.domain.orders.OrderPricingDTO
import ru.ralvara.kmp.domain.orders.OrderPromotionApplicationDTO
import ru.ralvara.kmp.domain.orders.OrderTicketAdditionalFieldDTO

class CheckoutViewModel(
    private val details: IxbeRiaDetailsDTO,
    private val cartScreens: List<CartTicketDTO>,
    private val bonusesEnabled: Boolean,
    private val isAgreementsRequired: Boolean,
    private val customerInfoSettings: List<CustomerInfoSettingDTO>,
    private val context: Context,
    private val analytics: Analytics,
    private val eventRepository: SessionStorage,
    private val appPrefs: AppPreferences,
    private val agreementsRepository: OrderRepository,
    private val cacheStorage: PaymentApi
) : BaseViewModel() {

    /**
     * This runs during construction, so buildState may only use constructor parameters.
     */
    private val resourceProvider: MutableStateFlow<CheckoutState2> = buildState()

    private var isLoading: Boolean = false
    private lateinit var effectChannel: CheckoutTimer

    interface Factory {
        fun create(
            details: IxbeRiaDetailsDTO,
            cartScreens: List<CartTicketDTO>,
            bonusesEnabled: Boolean,
            isAgreementsRequired: Boolean,
            customerInfoSettings: List<CustomerInfoSettingDTO>
        ): CheckoutViewModel
    }

    fun buildOrder(): OrderDTO {
        return OrderDTO(
            null,
            details.id,
            null,
            getDefaultDeliveryTypeId(details),
            details.paymentMethods.firstOrNull()?.id,
            details.paymentMethods.firstOrNull()?.name,
            isAgreementsRequired,
            cartScreens.map { OrderTicketMapper.toOrderTicket(it, null) },
            emptyList(),
            OrderCustomerInfoDTO(
                eventRepository.user?.lastName.orEmpty(),
                eventRepository.user?.firstName.orEmpty(),
                eventRepository.user?.phoneNumber.orEmpty(),
                eventRepository.user?.email.orEmpty(),
                buildCustomerInfoFields(details, eventRepository.user),
                eventRepository.isAuthorized,
                eventRepository.isNotificationsEnabled
            ),
            OrderPricingDTO(
                cartScreens.mapNotNull { it.price }.sum(),
                cartScreens.mapNotNull { it.price }.sum(),
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                cartScreens.mapNotNull { it.price }.sum(),
                null,
                emptyList(),
                emptyList()
            ),
            null,
            null,
            null,
            if (eventRepository.phone != null) {
                OrderPromotionApplicationDTO(eventRepository.phone.orEmpty(), null, emptyList(), null, null)
            } else {
                null
            },
            null,
            null,
            emptyList(),
            null,
            eventRepository.isAuthorized
        )
    }

    fun buildState(): MutableStateFlow<CheckoutState2> {
        val event = buildOrder()
        // order and initialOrder start as the same value.
        return MutableStateFlow(
            CheckoutState2(
                event = details,
                cartScreens = cartScreens,
                order = event,
                initialOrder = event,
                steps = buildSteps(details),
                user = eventRepository.user,
                city = eventRepository.city,
                customerInfoSettings = customerInfoSettings,
                fieldVisibility = appPrefs.getFieldVisibility(),
                screenData = buildTicketFields(details, cartScreens),
                isAuthorized = eventRepository.isAuthorized,
                isLoggedIn = isUserDataMissing(event),
                isNotificationsEnabled = eventRepository.isNotificationsEnabled,
                promoActive = details.canUseBonuses,
                buttonsEnabled = bonusesEnabled
            )
        )
    }

    fun submitOrder(c: OrderDTO) {
        viewModelScope.launch {
            // The order must already carry both orderId and accessCode, or this throws inside the
            // coroutine.
            val result = cacheStorage.createTransaction(c.orderId!!, c.accessCode!!)
            if (result is Result2.Success) {
                val value = result.requireValue()
                // A successful result without a payment URL sends no event at all.
                if (value.paymentUrl != null) {
                    // The transaction is handled and the state refreshed before PaymentReady, and
                    // the payment screen opens last.
                    handleTransaction(value, c)
                    refresh()
                    sendState(CheckoutEvent2.PaymentReady)
                    sendEventTo(CheckoutEvent.OpenTransaction(value, c.orderId!!))
                }
            }
            if (result is Result2.Failure) {
                result.error
                sendState(CheckoutEvent2.PaymentFailed)
            }
        }
    }

    fun findRestrictions(
        paymentMethod: PaymentMethodDTO?,
        isFestivalAuthorizationRequired: Boolean,
        tickets: Int,
        pricing: OrderPricingDTO?
    ): List<SupplementaryOfferType> {
        // Each check adds its own entry, so one method can report several restrictions. A null
        // payment method gives an empty list, and a null pricing skips both sum checks.
        val arrayList = ArrayList<SupplementaryOfferType>()
        if (paymentMethod != null) {
            val publicSettings = paymentMethod.publicSettings
            if (publicSettings != null &&
                publicSettings.offerText != null &&
                !isFestivalAuthorizationRequired
            ) {
                arrayList.add(SupplementaryOfferType.OFFER)
            }
        }
        if (paymentMethod != null) {
            val publicSettings2 = paymentMethod.publicSettings
            if (publicSettings2 != null) {
                val maxTicketsInOrder = publicSettings2.maxTicketsInOrder
                if (maxTicketsInOrder != null && (tickets > maxTicketsInOrder.toInt())) {
                    arrayList.add(SupplementaryOfferType.MAX_TICKETS_IN_ORDER)
                }
            }
        }
        if (paymentMethod != null) {
            val publicSettings3 = paymentMethod.publicSettings
            if (publicSettings3 != null) {
                val minOrderSum = publicSettings3.minOrderSum
                if (minOrderSum != null) {
                    val f6 = minOrderSum.toDouble()
                    // The comparison is strict, so a total exactly equal to the minimum passes.
                    // The maximum check below is strict the same way.
                    if (pricing != null && pricing.total < f6) {
                        arrayList.add(SupplementaryOfferType.MIN_ORDER_SUM)
                    }
                }
            }
        }
        if (paymentMethod != null) {
            val publicSettings4 = paymentMethod.publicSettings
            if (publicSettings4 != null) {
                val maxOrderSum = publicSettings4.maxOrderSum
                if (maxOrderSum != null) {
                    val f7 = maxOrderSum.toDouble()
                    if (pricing != null && pricing.total > f7) {
                        arrayList.add(SupplementaryOfferType.MAX_ORDER_SUM)
                    }
                }
            }
        }
        return arrayList

    }

    fun reduceState(d: CheckoutState2): CheckoutState2 {
        // currentScreen must be a valid index into steps, or this throws.
        val step = d.steps[d.currentScreen]
        when (step) {
            CheckoutStep.CHECKOUT -> {
                val paymentMethod = d.event.paymentMethods.find { it.id == d.order.paymentMethodId }
                val restrictions = findRestrictions(paymentMethod, d.isFanIdRequired, d.order.tickets.size, d.order.pricing)
                val agreementsToAccept = ArrayList<Int>()
                for (additionalAgreements in d.event.additionalAgreements) {
                    if (additionalAgreements.required) {
                        if (!d.optionalAgreements.contains(additionalAgreements.type)) {
                            agreementsToAccept.add(additionalAgreements.type)
                        }
                    }
                }
                // Confirming requires a chosen payment method, no payment restrictions, every
                // required agreement accepted and no validation errors.
                val canShowSuccessButton = !(d.order.paymentMethodId == null || restrictions.isNotEmpty() ||
                    agreementsToAccept.isNotEmpty() || d.hasValidationErrors)
                return d.copy(
                    canShowSuccessButton = canShowSuccessButton,
                    optionalAgreementsToAccept = agreementsToAccept,
                    paymentMethodErrors = restrictions
                )
            }
            CheckoutStep.ADDITIONAL_SERVICES -> {
                // This fires on every reduce while this step is shown, not once per visit.
                this.analytics.track(
                    CheckoutEvents.checkoutServices(
                        d.event.id,
                        d.event.slug
                    )
                )
                return d.copy(canShowSuccessButton = true)
            }
            else -> return d.copy(canShowSuccessButton = true)
        }
    }

    fun buildSteps(dto: IxbeRiaDetailsDTO): List<CheckoutStep> {
        val buildList = ArrayList<CheckoutStep>()
        val supplementaryServices = dto.supplementaryServices
        val personalDocumentsRequired = dto.personalDocuments
        val customerInfoSettingsForTickets = dto.customerInfoSettingsForTickets
        if (supplementaryServices.isNotEmpty()) {
            buildList.add(CheckoutStep.ADDITIONAL_SERVICES)
        }
        buildList.add(CheckoutStep.USER_INFO)
        if (personalDocumentsRequired.isNotEmpty()) {
            buildList.add(CheckoutStep.PERSONAL_DOCUMENTS)
        }

        // The comparison with true is needed because the flag is nullable. The fan ID step is
        // added only when there is no personal documents step.
        if (dto.isFanCodeRequired == true && !buildList.contains(CheckoutStep.PERSONAL_DOCUMENTS)) {
            buildList.add(CheckoutStep.FAN_ID)
        }

        // Per-ticket fields get their own step only when neither documents nor fan ID is already
        // in the list.
        if (!buildList.contains(CheckoutStep.PERSONAL_DOCUMENTS) && !buildList.contains(CheckoutStep.FAN_ID) && customerInfoSettingsForTickets.isNotEmpty()) {
            buildList.add(CheckoutStep.ADDITIONAL_TICKETS_FIELDS)
        }
        // CHECKOUT is always last and USER_INFO is always present, so the list never has fewer
        // than two steps.
        buildList.add(CheckoutStep.CHECKOUT)
        return buildList
    }

    override fun clear() {
        super.clear()
        // buildState reads field visibility from preferences, so it is emptied here to keep it out
        // of the next checkout.
        this.appPrefs.setFieldVisibility(emptyMap())
    }

    fun findCustomerInfoField(
        number: List<OrderCustomerInfoAdditionalFieldDTO>,
        key: String,
        value: String
    ): OrderCustomerInfoAdditionalFieldDTO {
        // When no field matches the key, the result is a required, visible TEXT field whose label
        // is the key itself.
        val orNull = number.find { it.name == key }
        val str: String
        if (orNull?.type != CustomerInfoSettingTypeDTO.DATEPICKER) {
            str = value
        } else {
            // Date digits are shown as dd.MM or dd.MM.yyyy
            val length = value.length
            // Only a 3-digit input takes this branch and is split as dd.M: "123" becomes "12.3". A
            // 4-digit input is left as typed.
            str = if (3 <= length && length < 4) {
                val numberList = value.chunked(2)
                numberList.first() + "." + numberList.last()
            } else {
                // For 5 to 8 digits, the first four are day and month and the rest is the year:
                // "01022024" becomes "01.02.2024", and "01022" becomes "01.02.2". Inputs under 3
                // or over 8 digits are returned unchanged.
                if (5 <= length && length < 9) {
                    val numberList2 = value.chunked(4)
                    val numberList3 = numberList2.first().chunked(2)
                    numberList3.first() + "." + numberList3.last() + "." + numberList2.last()
                } else value
            }
        }
        return OrderCustomerInfoAdditionalFieldDTO(
            name = key,
            type = orNull?.type ?: CustomerInfoSettingTypeDTO.TEXT,
            label = orNull?.label ?: key,
            value = str,
            required = orNull?.isRequired ?: true,
            isShow = orNull?.isShow ?: true
        )
    }

    fun formatFieldValue(field: OrderTicketAdditionalFieldDTO?, value: String): String {
        if (CustomerInfoSettingTypeDTO.Companion.fromValue(field?.type) != CustomerInfoSettingTypeDTO.DATEPICKER) {
            return value
        }
        val length = value.length
        // Same split as in findCustomerInfoField: "123" becomes "12.3", "01022024" becomes
        // "01.02.2024", and 4 digits or fewer than 3 pass through.
        if (3 <= length && length < 4) {
            val numberList = value.chunked(2)
            return numberList.first() + "." + numberList.last()
        } else if (5 > length || length >= 9) {
            return value
        } else {
            val numberList2 = value.chunked(4)
            val numberList3 = numberList2.first().chunked(2)
            return numberList3.first() + "." + numberList3.last() + "." + numberList2.last()
        }
    }

    fun hasPendingAction(d: CheckoutState2): Boolean {
        // True while creation is running, while a draft exists, or while the outcome is unknown.
        return d.orderCreationInProgress || d.draftOrder != null || d.orderCreationResultUnknown
    }

    companion object {
    }
}
