/*
 * Runs a multi-step ticket checkout screen. It builds a first order from the cart and the event,
 * has the server recalculate it after each edit, and validates the buyer, document, ticket-field
 * and fan-code steps before it creates and pays the order. handleWish turns each CheckoutEvent
 * into a new CheckoutState, and many branches also start a coroutine (submitOrder, createOrder,
 * payOrder, fillCustomerInfo) that reports back by sending more events through sendState or
 * one-off CheckoutEffects through sendEffect. The state holds two copies of the order: order
 * carries the user's edits and draftOrder the last one the server returned, so a failed
 * recalculation falls back to draftOrder. Payment follows a fixed chain: Pay calls createOrder,
 * success sends OrderCreated and then PayCreatedOrder, that calls payOrder, and payOrder's payment
 * URL opens the transaction and saves the ticket as unpaid.
 */
package checkout

import analytics.Analytics
import analytics2.EventParams
import analytics2.ECommerceEventFactory
import android.content.Context
import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import androidx.work.OneTimeWorkRequestBuilder
import apiresult.AppError
import apiresult.Result2
import apiresult.ValidationReason
import apiresult.ValidationReason as ErrorCode
import app.account.Executor
import app.api.result.AuthResult
import app.analytics4.CheckoutEvents
import app.analytics4.TicketEvents
import app.checkout.PaymentMethodType
import app.checkout2.TrackingParams
import app.nav.args.CheckoutStep
import app.orders2.CreateOrderUseCase
import app.orders2.OrderRepository
import app.orders2.PaymentApi
import app.ralvara.settings.SessionStorage
import app.ui2.hasSuspiciousMailDomain
import app.ui2.isTwelveChars
import app.ui2.isValidEmail
import app.unpaid.UnpaidTicketData
import app.unpaid.UnpaidTicketStore
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.orders3.toOrderTicket
import preferences.AppPreferences
import ru.ralvara.R
import ru.ralvara.core.domain.cart.CartExtendedFieldsDTO
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.cart.SectorInfoDTO
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.kmp.domain.CityDTO
import ru.ralvara.kmp.domain.bratatec.CustomerInfoSettingTypeDTO
import ru.ralvara.kmp.domain.bratatec.PaymentMethodDTO
import ru.ralvara.kmp.domain.certificates.CertificateDTO
import ru.ralvara.kmp.domain.orders.LoyaltyApplicationDTO
import ru.ralvara.kmp.domain.orders.OrderCustomerInfoAdditionalFieldDTO
import ru.ralvara.kmp.domain.orders.OrderCustomerInfoDTO
import ru.ralvara.kmp.domain.orders.OrderDTO
import ru.ralvara.kmp.domain.orders.OrderPricingDTO
import ru.ralvara.kmp.domain.orders.OrderPromotionApplicationDTO
import ru.ralvara.kmp.domain.orders.OrderSupplementaryServiceDTO
import ru.ralvara.kmp.domain.orders.OrderTicketAdditionalFieldDTO
import ru.ralvara.kmp.domain.orders.OrderTicketPersonalDocumentDTO
import ru.ralvara.kmp.domain.orders.OrderTransactionDTO
import ru.ralvara.kmp.domain.user.UserDTO
import ru.ralvara.kmp.utils.OrderCreationResultUnknownException
import ru.ralvara.kmp.utils.OrderPriceChangedException
import ru.ralvara.workmanager.AuthNotificationWorker
import ru.ralvara.kmp.domain.bratatec.OrderRestrictionsPersonalDocumentDTO
import ui.base.BaseViewModel
import ru.ralvara.kmp.domain.bratatec.CustomerInfoSettingDTO
import ru.ralvara.kmp.domain.bratatec.BackofficeSupplementaryServiceDTO
import ui.base.sendState

/**
 * The constructor values fix the event and the cart for the life of the view model.
 * calculateOrderUseCase, createOrderUseCase and processPaymentUseCase are the repository and APIs
 * that recalculate, create and pay an order. updateCurrentUserUseCase writes buyer data back to
 * the profile. kmpPrefs and appPrefs are read both while the first state is built and while events
 * are handled.
 */
class CheckoutViewModel(
    private val event: IxbeRiaDetailsDTO,
    private val cartTicketList: List<CartTicketDTO>,
    private val bonusesEnabled: Boolean,
    private val isAgreementsRequired: Boolean,
    private val customerInfoSettings: List<SectorInfoDTO>,
    private val context: Context,
    private val analytics: Analytics,
    private val kmpPrefs: SessionStorage,
    private val appPrefs: AppPreferences,
    private val calculateOrderUseCase: OrderRepository,
    private val createOrderUseCase: CreateOrderUseCase,
    private val processPaymentUseCase: PaymentApi,
    private val updateCurrentUserUseCase: Executor
) : BaseViewModel<CheckoutViewModel.CheckoutState, CheckoutViewModel.CheckoutEvent, CheckoutViewModel.CheckoutEffect>() {

    /**
     * Takes only the five per-screen values. sectorsInfo has the same type as the constructor's
     * customerInfoSettings, which is where RemoveTicket reads a sector's saleStep.
     */
    fun interface Factory {
        fun create(
            event: IxbeRiaDetailsDTO,
            cartTicketList: List<CartTicketDTO>,
            bonusesEnabled: Boolean,
            isAgreementsRequired: Boolean,
            sectorsInfo: List<SectorInfoDTO>
        ): CheckoutViewModel
    }

    companion object {
        /** Key under which an unaccepted data policy is reported in the personal document errors */
        private const val PDN_POLICY_ERROR_KEY = -1001
        /** Key under which unaccepted rules are reported in the personal document errors */
        private const val PDN_TERMS_ERROR_KEY = -1002
    }

    /**
     * Holds the latest recalculation started by submitOrder. Each new submitOrder cancels the
     * previous one, and Pay cancels it before creating the order, so only the newest request can
     * send OrderLoaded.
     */
    private var orderJob: Job? = null
    /**
     * Built during construction, before isFirstLoading and timer are set up, because property
     * initializers run in declaration order. buildState must therefore not touch those two fields.
     */
    override val mutableState: MutableStateFlow<CheckoutState> = buildState()
    /**
     * Stays true until the first calculation result arrives. While it is true, a success sends the
     * opening cart and begin-checkout analytics, and a failure caused by an invalid promo code is
     * retried once without the code.
     */
    private var isFirstLoading: Boolean = true

    // Checkout countdown: 15 minutes, ticking every second
    private val timer: CountDownTimer = object : CountDownTimer(900000L, 1000L) {
        // Runs about once a second with the time left. A tick with 754000 ms left is split into
        // minutes 12 and seconds 34 and shown as "12:34".
        override fun onTick(millisUntilFinished: Long) {
            val duration = millisUntilFinished.toDuration(DurationUnit.MILLISECONDS)
            // toComponents gives whole minutes, not minutes within an hour, so the text stays in
            // mm:ss form for the whole 15 minutes. The nanoseconds part is ignored.
            val formatted = duration.toComponents { minutes, seconds, _ ->
                String.format(
                    "%02d:%02d",
                    minutes,
                    seconds
                )
            }
            // Puts the formatted time into the checkout_timer string and sends it as
            // TimerTextChanged. That event is also handled while the screen is busy, so the
            // countdown keeps updating.
            sendState(CheckoutEvent.TimerTextChanged(context.getString(R.string.checkout_timer, formatted)))
        }
        // Called once when the time runs out. It shows the end text in place of the countdown, and
        // no ticks follow.
        override fun onFinish() {
            sendState(CheckoutEvent.TimerTextChanged(context.getString(R.string.checkout_timer_end)))
        }
    }

    /**
     * Placed below the timer's declaration, so the timer already exists when start is called.
     * onCleared stops it.
     */
    init {
        timer.start()
    }

    /**
     * Checks a ticket checkbox field. It returns null when the value reads as true, ignoring case
     * ("TRUE" passes). Otherwise it returns an empty string for a required field, which callers
     * treat as an error with no message, and null for an optional one. "yes" on a required field
     * gives "".
     */
    fun validateBooleanField(
        isRequired: Boolean?,
        field: OrderTicketAdditionalFieldDTO
    ): String? {
        val value = field.value
        // Checks for empty first, so a null value never reaches toBoolean.
        return if (!value.isNullOrEmpty() && value.toBoolean()) {
            null
        } else {
            // A null isRequired counts as not required, because only true is compared.
            if (isRequired == true) "" else null
        }
    }

    /**
     * Checks a ticket date field written as dd.MM.yyyy. The date must fall between 100 years ago
     * and today, both ends included.
     */
    fun validateBirthDate(
        isRequired: Boolean?,
        field: OrderTicketAdditionalFieldDTO
    ): String? {
        val value = field.value
        // A blank value is an error only when the field is required. An optional blank value
        // passes with null.
        if (value.isNullOrBlank()) {
            return if (isRequired == true) context.getString(R.string.generic_birthdate_error) else null
        }
        return try {
            val today = LocalDate.now()
            // The pattern is strict about its separators, so "1990-03-12" fails to parse and goes
            // to the catch below.
            val parsed = LocalDate.parse(value, DateTimeFormatter.ofPattern("dd.MM.yyyy"))
            // The range check applies even to optional fields. A well-formed date in the future,
            // such as tomorrow, is an error whether or not the field is required.
            if (parsed > today || parsed < today.minusYears(100)) {
                context.getString(R.string.generic_birthdate_error)
            } else null
        } catch (e: Throwable) {
            // A value that cannot be parsed is an error only for a required field. An optional
            // field with a malformed date passes.
            if (isRequired == true) context.getString(R.string.generic_birthdate_error) else null
        }
    }

    /**
     * Checks a ticket text field. Only a field named middle_name gets a character check. Every
     * other name is only checked for being blank when required.
     */
    fun validateNameField(
        isRequired: Boolean?,
        field: OrderTicketAdditionalFieldDTO
    ): String? {
        val value = field.value
        // For middle_name, a value such as "Anna-Maria" passes, while "Anna2" fails because of the
        // digit.
        return if (field.name == "middle_name") {
            when {
                value.isNullOrBlank() && isRequired == true ->
                    context.getString(R.string.generic_name_error)
                value.isNullOrBlank() -> null
                // Letters in any script are accepted, because isLetter is not limited to Latin.
                value.all { it.isLetter() || it.isWhitespace() || it == '-' } -> null
                else -> context.getString(R.string.generic_name_error)
            }
        } else {
            // Names other than middle_name accept any characters. They are rejected only when
            // blank and required.
            if (value.isNullOrBlank() && isRequired == true) {
                context.getString(R.string.generic_name_error)
            } else null
        }
    }

    /**
     * Checks a buyer checkbox field. A value that does not read as true is an error ("") only when
     * the setting marks the field required.
     */
    fun validateRequiredField(
        setting: CustomerInfoSettingDTO,
        field: OrderCustomerInfoAdditionalFieldDTO
    ): String? {
        val value = field.value
        // A required checkbox with the value "false" gives "", just like an empty one.
        return if ((value.isNullOrEmpty() || value.toBoolean() != true) && setting.isRequired) "" else null
    }

    /**
     * Checks a buyer date field against its setting with the same dd.MM.yyyy format and 100-year
     * window used for ticket dates.
     */
    fun validateCustomerBirthDate(
        setting: CustomerInfoSettingDTO,
        field: OrderCustomerInfoAdditionalFieldDTO
    ): String? {
        val value = field.value
        // A required blank value returns the error at once. An optional blank value goes on to the
        // parse, which throws, and the catch returns null.
        if (value.isNullOrBlank() && setting.isRequired) {
            return context.getString(R.string.generic_birthdate_error)
        }
        return try {
            val today = LocalDate.now()
            val formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
            // Parses field.value directly. The blank optional case described above reaches this
            // line too.
            val parsed = LocalDate.parse(field.value, formatter)
            if (parsed > today || parsed < today.minusYears(100)) {
                context.getString(R.string.generic_birthdate_error)
            } else null
        } catch (e: Throwable) {
            // Parse failures fail only required fields.
            if (setting.isRequired) context.getString(R.string.generic_birthdate_error) else null
        }
    }

    /**
     * Chooses whether the checkout step opens with input disabled. It looks at the payment method
     * of the outgoing state's order, and when that method is PUSHKIN and the buyer's middle_name
     * is missing or blank, it returns the new state with disableInput set.
     */
    fun updatePushkinState(old: CheckoutState, new: CheckoutState): CheckoutState {
        val methodId = old.order.paymentMethodId
        // No method is matched when the order has no paymentMethodId, and then new is returned
        // unchanged.
        val method = event.paymentMethods.firstOrNull {
            if (methodId != null) it.id == methodId else false
        }
        // Reads the customer fields from old, not new. handleWish passes the state before the page
        // change, and the order is the same in both.
        return if (method?.type == PaymentMethodType.PUSHKIN) {
            // Pushkin card payment needs a middle name on the customer
            val middleName = old.order.customer.additionalFields.find { it.name == "middle_name" }
            if (middleName?.value.isNullOrBlank()) {
                new.copy(disableInput = true)
            } else new
        } else new
    }

    fun submitOrder(
        orderDto: OrderDTO,
        fromCart: Boolean = false,
        cartTicket: CartTicketDTO? = null
    ) {
        // Optional agreements come from the current screen state instead of from orderDto.
        val stripped = orderDto
        // Reads the agreements from the current state when submitOrder is called, not when the
        // coroutine runs. Any toggle made during the request is picked up only by the next
        // calculation.
        val checkoutState = state.value
        val currentState = checkoutState.checkedAgreements
        val request = stripped.copy(additionalAgreements = currentState)

        // Cancels the previous calculation so a slow, older response cannot overwrite a newer one.
        orderJob?.cancel()
        orderJob = viewModelScope.launch {
            val result = calculateOrderUseCase.calculateOrder(request)
            // Checks for cancellation after the suspending call, so a job replaced while it waited
            // sends no state.
            coroutineContext.ensureActive()
            when (result) {
                is Result2.Success -> {
                    val calculated = result.value
                    // Only the first successful calculation sends the view-cart, begin-checkout
                    // and add-to-cart events, each through both tracking calls.
                    if (isFirstLoading) {
                        analytics.track(ECommerceEventFactory.viewCart(event, calculated))
                        analytics.trackEcommerce(ECommerceEventFactory.buildBeginCheckoutEvent(event, calculated))
                        analytics.track(ECommerceEventFactory.beginCheckout(event, calculated))
                        analytics.trackEcommerce(ECommerceEventFactory.buildAddToCartEvent(event, calculated))
                    }
                    // Cleared after the first success, so a later failure with an invalid promo
                    // code is no longer retried.
                    isFirstLoading = false
                    analytics.trackEvent(CheckoutEvents.validationTickets(calculated, event.id, event.slug))
                    // fromCart and cartTicket are set only by RemoveTicket, which adds the
                    // remove-from-cart analytics for the ticket that was removed.
                    if (fromCart) {
                        analytics.track(ECommerceEventFactory.removeFromCart(event, calculated, cartTicket))
                        analytics.trackEcommerce(ECommerceEventFactory.buildRemoveFromCartEvent(event, calculated))
                        analytics.trackEvent(CheckoutEvents.deleteTicket(event.id, event.slug))
                    }
                    // Keeps the payment method name from the request on the calculated order, so
                    // the name shown stays the one the user picked, whatever the response holds
                    // there.
                    sendState(CheckoutEvent.OrderLoaded(
                        order = calculated.copy(
                            paymentMethod = orderDto.paymentMethod
                        )
                    ))
                }
                is Result2.Failure -> {
                    val error = result.error
                    // Only on the first load, an invalid promo code clears the saved code and
                    // recalculates without it. isFirstLoading is still true during the retry, so
                    // that retry's success sends the first-load analytics.
                    if (isFirstLoading && error is AppError.ValidationError && error.reason == ValidationReason.INVALID_PROMO_CODE) {
                        kmpPrefs.savePromocode(null)
                        // The nested call cancels orderJob, which is this coroutine, but nothing
                        // follows it in this branch. The retry's request already carries the
                        // agreements copied above, and submitOrder copies them again.
                        submitOrder(orderDto = request.copy(promotionApplication = null))
                    } else {
                        // The first failure reports a MessageError's message, or "" for any other
                        // error. Later failures report error.cause's message.
                        if (isFirstLoading) {
                            analytics.trackEvent(
                                CheckoutEvents.firstCalculateError(
                                    event.id,
                                    event.slug,
                                    listOf((error as? AppError.MessageError)?.message ?: "")
                                )
                            )
                        } else {
                            analytics.trackEvent(
                                CheckoutEvents.validationTicketsError(
                                    event.id,
                                    event.slug,
                                    listOf(error.cause.message ?: "")
                                )
                            )
                        }
                        isFirstLoading = false
                        // Each reason sends the message or event the screen needs.
                        // OrderLoaded(null) makes handleWish set order back to draftOrder, so the
                        // rejected edit is undone.
                        when (error) {
                            is AppError.ValidationError -> when (error.reason) {
                                // A loyalty-bonus rejection shows a ticket-count message and rolls
                                // the order back.
                                ValidationReason.LOYALTY_BONUS -> {
                                    sendState(CheckoutEvent.CountReceived(R.string.checkout_incorrect_ticket_count))
                                    sendState(CheckoutEvent.OrderLoaded(null))
                                }
                                ValidationReason.INVALID_FAN_CODES ->
                                    sendState(CheckoutEvent.CountReceived(R.string.checkout_incorrect_fan_code))
                                ValidationReason.INVALID_PROMO_CODE -> {
                                    sendState(CheckoutEvent.PromoCodeInputVisibilityChanged(true))
                                    sendState(CheckoutEvent.OrderLoaded(null))
                                }
                                // Invalid placements send OrderFailed, whose handler dismisses the
                                // screen with CheckoutEffect.Dismiss.
                                ValidationReason.INVALID_PLACEMENTS ->
                                    sendState(CheckoutEvent.OrderFailed(error))
                            }
                            else -> {
                                // Any other error sends CountReceived with no message, then rolls
                                // the order back to draftOrder.
                                sendState(CheckoutEvent.CountReceived())
                                sendState(CheckoutEvent.OrderLoaded(null))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Decides whether a signed-in buyer's profile lacks data the checkout form shows. A middle
     * name or birthday counts as missing only when its field is shown and the profile value is
     * blank.
     */
    fun isUserDataMissing(order: OrderDTO): Boolean {
        val middleNameField = order.customer.additionalFields.firstOrNull { it.name == "middle_name" }
        val birthdayField = order.customer.additionalFields.firstOrNull { it.name == "birthday" }
        // Reads the profile from kmpPrefs, not from the order, so values typed into the form do
        // not count.
        val user = kmpPrefs.getUser()

        val isMiddleNameMissing = middleNameField?.isShow == true &&
            (user?.middleName.isNullOrBlank())
        val isBirthdayMissing = birthdayField?.isShow == true &&
            (user?.birthDate.isNullOrBlank())

        // Always false while no user is signed in, whatever the profile holds.
        return kmpPrefs.isUserLoggedIn() &&
            (user == null || user.isEmpty || isMiddleNameMissing || isBirthdayMissing)
    }

    /**
     * Returns true only when the chosen payment method has no restrictions and every required
     * agreement is checked. For example, with required agreement types 3 and 5 and only 3 checked,
     * it sends AgreementErrorsChanged([5]) and returns false.
     */
    fun canPay(state: CheckoutState): Boolean {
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
        // Matches agreements by their type against checkedAgreements.
        state.event.additionalAgreements.forEach { agreement ->
            if (agreement.required && !state.checkedAgreements.contains(agreement.type)) {
                errorsList.add(agreement.type)
            }
        }
        if (errorsList.isNotEmpty()) {
            // A side effect: unchecked required agreements are reported even though the caller
            // only asked for a Boolean. Restrictions are not reported here, because reduceState
            // already puts them in paymentMethodErrors.
            sendState(CheckoutEvent.AgreementErrorsChanged(errorsList))
        }

        // An empty restriction list and an empty error list are both needed to pay.
        return restrictions.isEmpty() && errorsList.isEmpty()
    }

    /**
     * Checks a buyer text field and returns the message for an invalid value or null for a valid
     * one. Both error branches use the same numeric string resource id.
     */
    fun validateCustomerField(
        customerInfoSetting: CustomerInfoSettingDTO,
        customerField: OrderCustomerInfoAdditionalFieldDTO
    ): String? {
        return when {
            (customerInfoSetting.name == "middle_name") -> {
                val isMiddleNameBlank =
                    customerField.value.isBlank() && customerInfoSetting.isRequired
                // A middle name with any character other than a letter, whitespace or hyphen is
                // rejected even when the field is optional. "O'Neil" fails because of the
                // apostrophe.
                val hasSpecialChars = customerField.value.any { char ->
                    !(char.isLetter() || char.isWhitespace() || char == '-')
                }

                when {
                    // Blank and required, or containing a bad character, gives the error.
                    isMiddleNameBlank || hasSpecialChars ->
                        context.getString(2132018011)
                    else -> null
                }
            }

            // Other text fields are checked only for being blank when required, with no character
            // check.
            customerField.value.isBlank() && customerInfoSetting.isRequired -> {
                context.getString(2132018011)
            }

            else -> null
        }
    }

    /**
     * Replaces the order's optional agreements with those held in the current CheckoutState, and
     * forces the personal-data agreement to true whenever a user is signed in.
     */
    fun createOrder(order: OrderDTO, ixbeRiaDetails: IxbeRiaDetailsDTO) {
        // Reads the agreements from the live state so the agreements sent match the ones shown,
        // whatever order the caller passes.
        val orderDto: CheckoutState = stateFlow.value
        val orderOptionalAgreements: List<Int> = orderDto.checkedAgreements

        // Copies the order so the order held in state is not changed. A signed-in buyer's
        // personal-data agreement is sent as true whatever the form holds.
        val updatedOrder = order.copy(
            customer = order.customer.copy(
                isPersonalDataAgreement = if (kmpPrefs.isUserLoggedIn()) {
                    true
                } else {
                    order.customer.isPersonalDataAgreement
                }
            ),
            additionalAgreements = orderOptionalAgreements
        )

        // Not stored in orderJob, so submitOrder's cancel does not stop a create request. Pay
        // cancels orderJob before calling here.
        viewModelScope.launch {
            val result = createOrderUseCase.createOrder(
                updatedOrder,
                TrackingParams.buildTrackingParams(
                    context,
                    analytics,
                    appPrefs,
                    kmpPrefs
                )
            )
            // requireValue is called only after the Success check. The analytics event uses the
            // order that was passed in, not the order the server created.
            if (result is Result2.Success) {
                val createdOrder = result.requireValue()
                analytics.track(CheckoutEvents.cartCheckout(ixbeRiaDetails, order))

                // Payment goes ahead only when the server returned both orderId and accessCode,
                // which payOrder later unwraps with !!. Without either, success sends no event at
                // all.
                if (createdOrder.orderId != null && createdOrder.accessCode != null) {
                    sendState(CheckoutEvent.OrderCreated(createdOrder))
                    sendState(CheckoutEvent.PayCreatedOrder)
                }
            }

            // Failure analytics report a MessageError's message, or "" for any other error.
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
                // The wrapped cause picks the outcome: a price change, an unknown result, or a
                // plain failure.
                when (cause) {
                    is OrderPriceChangedException -> {

                        // A price change carries the repriced order. CloseOrderResult clears
                        // creatingOrder and paymentInProgress first, then OrderLoaded puts the new
                        // order in both order and draftOrder so the buyer can review the new
                        // price.
                        val dto = cause.order
                        sendState(CheckoutEvent.CloseOrderResult)
                        sendState(CheckoutEvent.OrderLoaded(dto))
                    }
                    is OrderCreationResultUnknownException -> {
                        // When the server's result is unknown, only an effect is sent. The flags
                        // set by Pay stay as they are.
                        sendEffect(CheckoutEffect.ShowUnknownOrderResult)
                    }
                    else -> sendState(CheckoutEvent.OrderFailed(error))
                }
            }
        }
    }

    /**
     * Saves the started payment as unpaid under the order id so it can be paid later. payOrder
     * calls this only after checking that paymentUrl is not null, which the !! below relies on.
     */
    fun savePaymentInfo(transactionDTO: OrderTransactionDTO, orderDto: OrderDTO) {
        val ticketData = UnpaidTicketData(
            title = event.name,
            posterUrl = event.posterUrl,
            venueName = event.venue?.name,
            paymentUrl = transactionDTO.paymentUrl!!,
            price = orderDto.pricing?.total,
            created = System.currentTimeMillis(),
            eventId = orderDto.eventId,
            code = transactionDTO.accessCode,
            paymentMethodId = orderDto.paymentMethodId,
            paymentMethod = orderDto.paymentMethod,
            promocode = orderDto.promotionApplication?.code
        )
        // The store key is the order id as text, so saving again for the same order replaces the
        // earlier entry.
        UnpaidTicketStore.addTicket(orderDto.orderId.toString(), ticketData)
    }

    /**
     * Builds the buyer's extra fields from the event's settings, keeping their order. Only
     * middle_name and birthday take a start value from the user, and every other field starts as
     * "".
     */
    fun buildCustomerInfoFields(
        event: IxbeRiaDetailsDTO,
        user: UserDTO?
    ): List<OrderCustomerInfoAdditionalFieldDTO> {
        // With no signed-in user, middle_name and birthday also start as "".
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
                // Date-picker fields start empty, the same as the else branch below.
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

    /**
     * Gives each cart ticket its own blank copy of the event's per-ticket fields, keyed by ticket
     * id. If two tickets share an id, associate keeps the later one.
     */
    fun buildTicketFields(
        event: IxbeRiaDetailsDTO,
        tickets: List<CartTicketDTO>
    ): Map<Int, List<OrderTicketAdditionalFieldDTO>> {
        // Each ticket gets separate field objects, so TicketAdditionalFieldChanged can change one
        // ticket's fields without touching another's.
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
     * Picks the first delivery type whose paymentMethodIds include the event's first payment
     * method, matching what buildOrder selects by default. The result is null when the event has
     * no payment methods or no delivery type accepts that one.
     */
    fun getDefaultDeliveryTypeId(event: IxbeRiaDetailsDTO): Int? {
        val defaultPaymentMethodId = event.paymentMethods.firstOrNull()?.id
        // Delivery types are checked in event order, so the first match wins.
        return event.deliveryTypes.firstOrNull { deliveryType ->
            defaultPaymentMethodId in deliveryType.paymentMethodIds
        }?.id
    }

    /**
     * Builds the ticket list shown in the summary. Sectors where every ticket is sellEntirely
     * collapse into one ticket, and all other tickets pass through. Sectors keep the order in
     * which they first appear.
     */
    fun groupTicketsBySector(tickets: List<CartTicketDTO>): List<CartTicketDTO> {
        val result = mutableListOf<CartTicketDTO>()
        val ticketsBySector = tickets.groupBy { it.sectorId }

        // Group keys are sectorIds, and groupBy keeps the order of first appearance.
        for ((_, sectorTickets) in ticketsBySector) {
            // a sector sold only as a whole becomes one ticket with the summed price
            val shouldGroup = sectorTickets.all { it.sellEntirely }

            if (shouldGroup) {
                // The merged ticket keeps every field of the sector's first ticket except price.
                // Three sellEntirely tickets at 1000.0, null and 500.0 become one ticket priced
                // 1500.0, because null counts as 0.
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

    /**
     * Builds the first order before any server calculation. It picks the first payment method and
     * its delivery type, maps cart tickets to order tickets, fills buyer data from the stored
     * user, and sets the pricing from the sum of cart prices. Arguments are positional, so their
     * meaning follows OrderDTO's constructor order.
     */
    fun buildOrder(): OrderDTO {
        // The cart total repeated in pricing skips null prices. Prices 1500.0 and null give
        // 1500.0.
        return OrderDTO(
            null,
            event.id,
            null,
            getDefaultDeliveryTypeId(event),
            event.paymentMethods.firstOrNull()?.id,
            event.paymentMethods.firstOrNull()?.name,
            isAgreementsRequired,
            cartTicketList.map { it.toOrderTicket(null) },
            emptyList(),
            OrderCustomerInfoDTO(
                kmpPrefs.user?.lastName.orEmpty(),
                kmpPrefs.user?.firstName.orEmpty(),
                kmpPrefs.user?.phoneNumber.orEmpty(),
                kmpPrefs.user?.email.orEmpty(),
                buildCustomerInfoFields(event, kmpPrefs.user),
                kmpPrefs.isMarketingAgreed,
                kmpPrefs.isUserLoggedIn
            ),
            OrderPricingDTO(
                cartTicketList.mapNotNull { it.price }.sum(),
                cartTicketList.mapNotNull { it.price }.sum(),
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                cartTicketList.mapNotNull { it.price }.sum(),
                null,
                emptyList(),
                emptyList()
            ),
            null,
            null,
            null,
            if (kmpPrefs.promocode != null) {
                // A stored promo code is applied from the start. If the first calculation rejects
                // it as invalid, submitOrder clears it and retries.
                OrderPromotionApplicationDTO(kmpPrefs.promocode.orEmpty(), null, emptyList(), null, null)
            } else {
                null
            },
            null,
            null,
            emptyList(),
            null,
            kmpPrefs.isMarketingAgreed
        )
    }

    /**
     * Called from the mutableState initializer during construction. It uses only constructor
     * values and stored preferences.
     */
    fun buildState(): MutableStateFlow<CheckoutState> {
        // The same instance goes into order and draftOrder. Data classes are immutable, so later
        // copies keep them apart.
        val order = buildOrder()
        // order and draftOrder start as the same value.
        return MutableStateFlow(
            CheckoutState(
                event = event,
                cartTicketList = cartTicketList,
                order = order,
                draftOrder = order,
                cartScreens = buildSteps(event),
                user = kmpPrefs.user,
                city = kmpPrefs.city,
                fieldVisibility = appPrefs.getFieldVisibility(),
                additionalFieldsForTicketsMap = buildTicketFields(event, cartTicketList),
                isSubscribed = kmpPrefs.isMarketingAgreed,
                needToSaveUserData = isUserDataMissing(order),
                isUserLoggedIn = kmpPrefs.isUserLoggedIn,
                canUseBonuses = event.canUseBonuses,
                bonusesEnabled = bonusesEnabled,
                selectedTicketsInfo = groupTicketsBySector(cartTicketList)
            )
        )
    }

    /**
     * Asks for a payment transaction for an order that has been created. handleWish calls it only
     * after OrderCreated has stored an order with both id and access code, which the !! below
     * relies on.
     */
    fun payOrder(c: OrderDTO) {
        viewModelScope.launch {
            // Not stored in orderJob, so a later submitOrder cannot cancel it.
            val result = processPaymentUseCase.processPayment(c.orderId!!, c.accessCode!!)
            if (result is Result2.Success) {
                val value = result.value
                // A success with a payment URL saves the unpaid ticket, schedules the reminder,
                // records the order id and opens the transaction, in that order. A success without
                // a URL sends nothing.
                if (value.paymentUrl != null) {
                    savePaymentInfo(value, c)
                    scheduleNotificationWork()
                    sendState(CheckoutEvent.OrderIdReceived(c.orderId))
                    sendEffect(CheckoutEffect.OpenTransaction(value, c.orderId))
                }
            }
            // Any non-success result sends CalculationFailed, which clears creatingOrder and
            // paymentInProgress and shows a message with no text id.
            if (result !is Result2.Success) {
                sendState(CheckoutEvent.CalculationFailed)
            }
        }
    }

    /**
     * Lists the rules of the chosen payment method that the order breaks, each added at most once,
     * in the order OFFER, MAX_TICKETS_IN_ORDER, MIN_ORDER_SUM, MAX_ORDER_SUM. With no method or no
     * publicSettings, the list is empty.
     */
    fun findRestrictions(
        paymentMethod: PaymentMethodDTO?,
        isFestivalAuthorizationRequired: Boolean,
        tickets: Int,
        pricing: OrderPricingDTO?
    ): List<SupplementaryOfferType> {
        val arrayList = ArrayList<SupplementaryOfferType>()
        // OFFER is added when the method has offer text and isFestivalAuthorizationRequired is
        // false. Callers pass state.isFanIdRequired for that flag.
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
                // The comparison is strict. With maxTicketsInOrder 4, five tickets add
                // MAX_TICKETS_IN_ORDER and four do not.
                if (maxTicketsInOrder != null && (tickets > maxTicketsInOrder)) {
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
                    // With minOrderSum 500, a total of 300.0 adds MIN_ORDER_SUM and 500.0 does
                    // not. Without pricing, neither sum check can fire.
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
                    // With maxOrderSum 10000, a total of 10000.5 adds MAX_ORDER_SUM.
                    if (pricing != null && pricing.total > f7) {
                        arrayList.add(SupplementaryOfferType.MAX_ORDER_SUM)
                    }
                }
            }
        }
        return arrayList

    }

    /**
     * Recomputes the fields that depend on the current step. Many handleWish branches pass their
     * new state through it. currentScreen must be a valid index into cartScreens, or the lookup
     * throws.
     */
    fun reduceState(d: CheckoutState): CheckoutState {
        // The step comes from the state passed in, so the caller must set currentScreen before
        // calling.
        val step = d.cartScreens[d.currentScreen]
        when (step) {
            CheckoutStep.CHECKOUT -> {
                val paymentMethod = d.event.paymentMethods.find { it.id == d.order.paymentMethodId }
                val restrictions = findRestrictions(paymentMethod, d.isFanIdRequired, d.order.tickets.size, d.order.pricing)
                val agreementsToAccept = ArrayList<Int>()
                for (additionalAgreements in d.event.additionalAgreements) {
                    if (additionalAgreements.required) {
                        if (!d.checkedAgreements.contains(additionalAgreements.type)) {
                            agreementsToAccept.add(additionalAgreements.type)
                        }
                    }
                }
                // The final button shows only when a payment method is chosen, no restriction is
                // found, every required agreement is checked and no field errors remain. For
                // example, one unchecked required agreement hides it.
                val canShowSuccessButton = !(d.order.paymentMethodId == null || restrictions.isNotEmpty() ||
                    agreementsToAccept.isNotEmpty() || d.hasValidationErrors)
                return d.copy(
                    canShowSuccessButton = canShowSuccessButton,
                    optionalAgreementsToAccept = agreementsToAccept,
                    paymentMethodErrors = restrictions
                )
            }
            // Every reduction on this step sends the checkoutServices analytics event again, not
            // only the first time the step opens.
            CheckoutStep.ADDITIONAL_SERVICES -> {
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

    /**
     * Orders the steps for an event. Additional services come first if there are any, then user
     * info, then at most one of personal documents, fan id or ticket fields, then checkout. An
     * event with services, a required fan code and ticket settings but no documents gets
     * [ADDITIONAL_SERVICES, USER_INFO, FAN_ID, CHECKOUT].
     */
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

        // The personal-documents step takes priority, so FAN_ID is left out when documents are
        // required.
        if (dto.isFanCodeRequired == true && !buildList.contains(CheckoutStep.PERSONAL_DOCUMENTS)) {
            buildList.add(CheckoutStep.FAN_ID)
        }

        // Ticket fields are asked for only when neither documents nor fan id are. Per-ticket
        // settings are ignored otherwise.
        if (!buildList.contains(CheckoutStep.PERSONAL_DOCUMENTS) && !buildList.contains(CheckoutStep.FAN_ID) && customerInfoSettingsForTickets.isNotEmpty()) {
            buildList.add(CheckoutStep.ADDITIONAL_TICKETS_FIELDS)
        }
        // CHECKOUT is always the last step, so the list always has at least USER_INFO and
        // CHECKOUT.
        buildList.add(CheckoutStep.CHECKOUT)
        return buildList
    }

    /**
     * Runs when the view model is cleared. super runs first, then the timer stops so no further
     * ticks send state.
     */
    override fun onCleared() {
        super.onCleared()
        timer.cancel()
        // Clears the stored field visibility that buildState read, so the next checkout starts
        // with none.
        this.appPrefs.setFieldVisibility(emptyMap())
    }

    /**
     * Builds the new value for the buyer field named key. For a date-picker field it adds dots to
     * the digits: "123" becomes "12.3", "120319" becomes "12.03.19" and "12031990" becomes
     * "12.03.1990". Lengths 0 to 2, 4 and 9 or more pass through as they are.
     */
    fun findCustomerInfoField(
        number: List<OrderCustomerInfoAdditionalFieldDTO>,
        key: String,
        value: String
    ): OrderCustomerInfoAdditionalFieldDTO {
        val orNull = number.find { it.name == key }
        val str: String
        // A key with no matching field is treated as TEXT, so its value is not formatted.
        if (orNull?.type != CustomerInfoSettingTypeDTO.DATEPICKER) {
            str = value
        } else {
            // Date digits are shown as dd.MM or dd.MM.yyyy
            val length = value.length
            // The first range matches length 3 only, splitting after two digits.
            str = if (3 <= length && length < 4) {
                val numberList = value.chunked(2)
                numberList.first() + "." + numberList.last()
            } else {
                // Lengths 5 to 8 put two dots in the first four characters and keep the rest as
                // the year.
                if (5 <= length && length < 9) {
                    val numberList2 = value.chunked(4)
                    val numberList3 = numberList2.first().chunked(2)
                    numberList3.first() + "." + numberList3.last() + "." + numberList2.last()
                } else value
            }
        }
        // When the field is not found, the new field uses key as its label and is required and
        // shown by default.
        return OrderCustomerInfoAdditionalFieldDTO(
            name = key,
            type = orNull?.type ?: CustomerInfoSettingTypeDTO.TEXT,
            label = orNull?.label ?: key,
            value = str,
            isRequired = orNull?.isRequired ?: true,
            isShow = orNull?.isShow ?: true
        )
    }

    /**
     * Formats a ticket field value with the same dot rules as findCustomerInfoField. The type is
     * looked up from the field's raw type, and anything other than a date picker returns value
     * unchanged.
     */
    fun formatFieldValue(field: OrderTicketAdditionalFieldDTO?, value: String): String {
        if (CustomerInfoSettingTypeDTO.fromType(field?.type) != CustomerInfoSettingTypeDTO.DATEPICKER) {
            return value
        }
        val length = value.length
        // Length 3 becomes "dd.M". Lengths 5 to 8 become "dd.MM.rest", so "01022000" becomes
        // "01.02.2000".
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

    /**
     * True when any of the three order-creation flags is set. handleWish then drops every event
     * not on its allow list.
     */
    private fun isBusy(d: CheckoutState): Boolean {
        return d.orderCreationInProgress || d.priceChangedOrder != null || d.orderCreationResultUnknown
    }


    /**
     * Turns one event into the next state. Some branches also start work through submitOrder,
     * createOrder, payOrder or the validators, whose results come back later as separate events.
     */
    override fun handleWish(wish: CheckoutEvent): CheckoutState {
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
            // While busy, dropped events leave the state as it is and cause no side effects.
            return state
        }

        return when (wish) {
            is CheckoutEvent.TrackAnalytics -> {
                analytics.trackEvent(wish.event)
                state
            }

            is CheckoutEvent.TimerTextChanged -> state.copy(timerText = wish.timerText)

            // On a step with validation, the matching validator runs and the state is returned
            // unchanged. It moves forward only if the validator later sends
            // OpenOrdersAfterUnknownResult. Steps with no validation, such as ADDITIONAL_SERVICES,
            // move forward here directly.
            CheckoutEvent.NextPage -> {
                // On user info, validateCustomerInfo sends CustomerErrorsChanged, SetPrivacyError,
                // or OrderLoaded followed by OpenOrdersAfterUnknownResult.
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

                // The document check uses the saved per-ticket document fields and the two PDN
                // checkboxes.
                if (state.cartScreens[state.currentScreen] == CheckoutStep.PERSONAL_DOCUMENTS) {
                    validatePdnFields(
                        state.cartExtendedFieldsMap,
                        state.pdnPolicyChecked,
                        state.pdnTermsChecked,
                        state.cartTicketList,
                    )

                    return state
                }

                // Ticket fields are checked against the event's per-ticket settings to decide
                // which are required.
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

                // Fan codes are checked on the cart tickets, because FanCodeChanged stores the
                // codes there.
                if (state.cartScreens[state.currentScreen] == CheckoutStep.FAN_ID) {
                    validateFanCodes(state.cartTicketList, state.event.id)
                    return state
                }

                // Moving forward clears needNavigate and isRefreshing.
                val newState = state.copy(
                    currentScreen = state.currentScreen + 1,
                    needNavigate = false,
                    isRefreshing = false,
                )

                // Entering CHECKOUT first runs updatePushkinState, which may disable input, and
                // then reduceState works out the button and payment errors.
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

            // Moves forward one step with no validation, the same way NextPage does for steps
            // without checks. The validators send this event after a successful check.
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

            // Going back sets needNavigate and, unlike going forward, leaves isRefreshing as it
            // is. At step 0 the index becomes -1 and the lookup in reduceState throws.
            CheckoutEvent.PreviousPage -> {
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
                // count is a string resource id or null, shown through the ShowTicketIndex effect.
                // The flag reset also turns off bonuses and hides their input.
                sendEffect(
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
                // Rebuilds the grouped ticket summary from the current cart list. active becomes
                // isRefreshing.
                state.copy(
                    selectedTicketsInfo = groupTicketsBySector(state.cartTicketList),
                    isRefreshing = wish.active,
                )
            }

            CheckoutEvent.Calculate -> {
                // Recalculates only before any payment has started, while no created order exists
                // and while no price is shown. Otherwise the event is ignored.
                if (!state.paymentInProgress && state.createdOrder == null && !state.isPriceShown) {
                    submitOrder(
                        orderDto = state.order,
                    )

                    return state.copy(creatingOrder = true)
                }

                state
            }

            CheckoutEvent.CheckUser -> {
                // Sends FillFromProfile, which fills the buyer from the profile and recalculates.
                sendState(CheckoutEvent.FillFromProfile)
                state.copy(creatingOrder = false)
            }

            is CheckoutEvent.OrderLoaded -> {
                // A non-null order is a server result. Null means the calculation failed, and the
                // else branch rolls order back to draftOrder.
                val newState = if (wish.order != null) {
                    val paymentMethodsDTO = state.event.paymentMethods.find {
                        it.id == wish.order.paymentMethodId
                    }
                    // Loaded order tickets point to cart tickets through placement.key. Cart
                    // tickets the server left out are dropped from cartTicketList below.
                    val orderTicketsKeys = wish.order.tickets.map {
                        it.placement?.key
                    }
                    // Removes cart tickets whose id is not among the loaded placement keys. This
                    // is how RemoveTicket's removal reaches cartTicketList.
                    val cartTicketList =
                        state.cartTicketList.filter { cartTicket ->
                            cartTicket.id in orderTicketsKeys
                        }
                    val orderTicketList =
                        state.order.tickets.filter { orderTicket ->
                            orderTicket.placement?.key in orderTicketsKeys
                        }
                    // The restrictions are stored in restrictionsPersonalDocument, which
                    // OfferAccepted later edits.
                    val restrictions = findRestrictions(
                        paymentMethodsDTO,
                        state.isFanIdRequired,
                        state.order.tickets.size,
                        state.order.pricing,
                    )
                    // Keeps only the certificates present in both the previous order and the
                    // loaded one, matched by id and taken from the previous order. Previous [A, B]
                    // and loaded [B, C] give [B]. If either list is empty, the result is empty.
                    val orderCertificates = state.order.certificates
                    val certificates = wish.order.certificates
                    val intersectingUuids = mutableListOf<CertificateDTO>()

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

                    // A payment method that differs from the one last loaded is tracked as the
                    // user choosing a new payment source.
                    if (state.draftOrder.paymentMethodId != wish.order.paymentMethodId) {
                        analytics.trackEvent(
                            CheckoutEvents.tapMoneySources(
                                wish.order.paymentMethodId,
                                wish.order.paymentMethod,
                            ),
                        )
                    }

                    // When isSeatsSelected is false this is always false. Otherwise it is true if
                    // the last loaded order had a promo code or the new one has none. The result
                    // is stored as bonusesEnabled.
                    val promoCodeLocked = if (state.isSeatsSelected) {
                        !state.draftOrder.promotionApplication?.code.isNullOrEmpty() ||
                            wish.order.promotionApplication == null
                    } else {
                        false
                    }

                    val loadedCustomer = wish.order.customer
                    // Keeps the loaded buyer's first five values and replaces the sixth and
                    // seventh with the screen's isSubscribed and isUserLoggedIn, so the server
                    // cannot reset those checkboxes.
                    val customer = loadedCustomer.copy(
                        loadedCustomer.lastName,
                        loadedCustomer.firstName,
                        loadedCustomer.phoneNumber,
                        loadedCustomer.email,
                        loadedCustomer.additionalFields,
                        state.isSubscribed,
                        state.isUserLoggedIn,
                    )

                    // order and draftOrder get identical copies, so the server's version becomes
                    // the point any later failed calculation falls back to.
                    state.copy(
                        creatingOrder = false,
                        order = wish.order.copy(
                            tickets = orderTicketList,
                            customer = customer,
                            certificates = intersectingUuids,
                            subscribeToNews = state.isSubscribed,
                        ),
                        draftOrder = wish.order.copy(
                            tickets = orderTicketList,
                            customer = customer,
                            certificates = intersectingUuids,
                            subscribeToNews = state.isSubscribed,
                        ),
                        cartTicketList = cartTicketList,
                        restrictionsPersonalDocument = restrictions,
                        isBonusesInputVisible = false,
                        bonusesEnabled = promoCodeLocked,
                        isMiddleNameRequired = false,
                    )
                } else {
                    // Puts the last server order back and throws away the rejected edits.
                    state.copy(
                        creatingOrder = false,
                        order = state.draftOrder,
                    )
                }
                // Runs on both paths so the checkout button and payment errors follow the new
                // order.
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
                // A per-ticket service is stored with that ticket's id. Unchecking removes only
                // that ticket's entry for the service.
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
                    // removeIf changes the list copied above, not the list in state.
                    updated.removeIf { it.ticketId == wish.ticketId && it.serviceId == wish.service.id }
                }

                val newOrder = state.order.copy(
                    supplementaryServices = updated,
                )

                val paymentMethodsDTO = state.event.paymentMethods.reversed().find {
                    it.id == newOrder.paymentMethodId
                }

                submitOrder(
                    orderDto = newOrder,
                )

                state.copy(
                    creatingOrder = true,
                    order = newOrder,
                    pushkinPayment = newOrder.supplementaryServices?.isNotEmpty() == true &&
                        paymentMethodsDTO?.type == PaymentMethodType.PUSHKIN,
                )
            }

            is CheckoutEvent.ServiceSelected -> {
                // Order-wide services are stored with ticketId -1.
                val updated = (state.order.supplementaryServices ?: mutableListOf()).toMutableList()

                if (wish.selected) {
                    updated.add(
                        OrderSupplementaryServiceDTO(
                            -1,
                            wish.service.id,
                            wish.service.name,
                        ),
                    )
                } else {
                    // Removal matches by service id alone, so it also removes per-ticket entries
                    // of the same service.
                    updated.removeIf { it.serviceId == wish.service.id }
                }

                val newOrder = state.order.copy(
                    supplementaryServices = updated,
                )

                val paymentMethodsDTO = state.event.paymentMethods.reversed().find {
                    it.id == newOrder.paymentMethodId
                }

                submitOrder(
                    orderDto = newOrder,
                )

                state.copy(
                    order = newOrder,
                    pushkinPayment = newOrder.supplementaryServices?.isNotEmpty() == true &&
                        paymentMethodsDTO?.type == PaymentMethodType.PUSHKIN,
                    creatingOrder = true,
                )
            }

            CheckoutEvent.FillFromProfile -> {
                // Builds the buyer from the stored profile, using "" for any missing value, and
                // rebuilds the extra fields through buildCustomerInfoFields.
                val customer = OrderCustomerInfoDTO(
                    kmpPrefs.getUser()?.lastName ?: "",
                    kmpPrefs.getUser()?.firstName ?: "",
                    kmpPrefs.getUser()?.phoneNumber ?: "",
                    kmpPrefs.getUser()?.email ?: "",
                    buildCustomerInfoFields(event, kmpPrefs.getUser()),
                    kmpPrefs.isMarketingAgreed(),
                    kmpPrefs.isUserLoggedIn(),
                )
                val order = state.order.copy(
                    customer = customer,
                    subscribeToNews = kmpPrefs.isMarketingAgreed(),
                )
                // Recalculates with the profile buyer. customerInfoValid is set from
                // isUserDataMissing on that order, so a signed-in buyer with a blank shown middle
                // name starts out invalid.
                submitOrder(order)
                val policyAgreement = kmpPrefs.isUserLoggedIn()
                state.copy(
                    creatingOrder = true,
                    order = order,
                    user = kmpPrefs.getUser(),
                    isSubscribed = kmpPrefs.isMarketingAgreed(),
                    isUserLoggedIn = kmpPrefs.isUserLoggedIn(),
                    customerInfoValid = !isUserDataMissing(order),
                    policyAgreement = policyAgreement,
                    isCertificatesSheetVisible = false,
                )
            }

            CheckoutEvent.RestorePersonalData -> {
                val pdnErrors = state.pdnErrors.toMutableMap()
                // Tickets with a stored document id lose their ID error. A ticket left without
                // errors is dropped from the map.
                for ((ticketId, fields) in appPrefs.cartExtendedFields) {
                    if (fields.pdnId != null) {
                        val ticketErrors = pdnErrors[ticketId]?.toMutableMap()
                        ticketErrors?.remove(TicketField.ID)
                        if (ticketErrors != null && ticketErrors.isNotEmpty()) {
                            pdnErrors[ticketId] = ticketErrors
                        } else {
                            pdnErrors.remove(ticketId)
                        }
                    }
                }
                reduceState(
                    state.copy(
                        cartExtendedFieldsMap = appPrefs.cartExtendedFields,
                        pdnErrors = pdnErrors,
                    ),
                )
            }

            is CheckoutEvent.CustomerFieldChanged -> {
                // Editing a field clears only that field's error and the Pushkin middle-name
                // prompt.
                val customer = state.order.customer
                val errors = state.customerInfoErrors.toMutableMap()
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
                // Puts checked into the buyer's sixth value and into subscribeToNews, so the two
                // stay in step.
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
                        subscribeToNews = wish.checked,
                    ),
                    isSubscribed = wish.checked,
                )
            }

            is CheckoutEvent.PrivacyChanged -> {
                val customer = state.order.customer
                // Keeps the buyer's sixth value and puts checked into the seventh.
                // state.isUserLoggedIn is what NextPage passes to validateCustomerInfo as its
                // policy flag, so this checkbox decides whether SetPrivacyError is sent.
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
                // Replaces the named field in place. A field not yet present is added at the
                // front.
                val fields = state.order.customer.additionalFields.toMutableList()
                val index = fields.indexOfFirst { it.name == wish.name }
                val found = index >= 0
                if (found) {
                    fields.removeAt(index)
                }
                val errors = state.additionalFieldsErrors.toMutableMap()
                errors.remove(wish.name)
                // The new field is built from the list before the removal, so it keeps the old
                // field's type, label and flags.
                fields.add(
                    if (found) index else 0,
                    findCustomerInfoField(state.order.customer.additionalFields, wish.name, wish.value),
                )
                val order = state.order.copy(
                    customer = state.order.customer.copy(additionalFields = fields),
                )
                val newState = state.copy(
                    order = order,
                    additionalFieldsErrors = errors,
                )
                // With recalculate, the order goes to the server and reduceState is skipped until
                // OrderLoaded arrives. validateMiddleName uses this path.
                if (wish.recalculate) {
                    submitOrder(order)
                    return newState.copy(creatingOrder = true)
                }
                reduceState(newState)
            }

            is CheckoutEvent.PdnFieldChanged -> {
                val extendedFields = state.cartExtendedFieldsMap.toMutableMap()
                val ticketId = wish.ticketId
                // Changes one document value on an existing record. With no record yet, the
                // fallback creates one holding only this value, because the lookups in its other
                // arguments find nothing.
                val updatedFields = extendedFields[wish.ticketId]?.copy(
                    firstName = if (wish.field == TicketField.FIRST_NAME) wish.value else extendedFields[wish.ticketId]?.firstName,
                    lastName = if (wish.field == TicketField.LAST_NAME) wish.value else extendedFields[wish.ticketId]?.lastName,
                    middleName = if (wish.field == TicketField.MIDDLE_NAME) wish.value else extendedFields[wish.ticketId]?.middleName,
                    pdnSet = if (wish.field == TicketField.SET) wish.value else extendedFields[wish.ticketId]?.pdnSet,
                    pdnNumber = if (wish.field == TicketField.NUMBER) wish.value else extendedFields[wish.ticketId]?.pdnNumber,
                ) ?: CartExtendedFieldsDTO(
                    firstName = if (wish.field == TicketField.FIRST_NAME) wish.value else extendedFields[wish.ticketId]?.firstName,
                    lastName = if (wish.field == TicketField.LAST_NAME) wish.value else extendedFields[wish.ticketId]?.lastName,
                    middleName = if (wish.field == TicketField.MIDDLE_NAME) wish.value else extendedFields[wish.ticketId]?.middleName,
                    pdnSet = if (wish.field == TicketField.SET) wish.value else extendedFields[wish.ticketId]?.pdnSet,
                    pdnNumber = if (wish.field == TicketField.NUMBER) wish.value else extendedFields[wish.ticketId]?.pdnNumber,
                )
                // The map is a copy of the state's, so the state stays as it was until the copy
                // below.
                extendedFields[ticketId] = updatedFields

                // Rebuilds the matching order ticket's personal document from the updated record,
                // including any pdnId set elsewhere.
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
                // Stores the fields in app preferences. RestorePersonalData reads them back from
                // there.
                appPrefs.cartExtendedFields = extendedFields

                // Clears the error for the edited field. A ticket left with no errors is removed
                // from the map, so hasValidationErrors can become false.
                val pdnErrors = state.pdnErrors.toMutableMap()
                val ticketErrors = pdnErrors[wish.ticketId]?.toMutableMap()
                ticketErrors?.remove(wish.field)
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
                sendEffect(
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
                errors.remove(PDN_POLICY_ERROR_KEY)
                reduceState(state.copy(pdnErrors = errors, pdnPolicyChecked = wish.checked))
            }

            is CheckoutEvent.PdnTermsChecked -> {
                val errors = state.pdnErrors.toMutableMap()
                // The checkbox error is stored under a reserved negative key.
                errors.remove(PDN_TERMS_ERROR_KEY)
                reduceState(state.copy(pdnErrors = errors, pdnTermsChecked = wish.checked))
            }

            is CheckoutEvent.PdnErrorsChanged -> {
                state.copy(isRefreshing = false, pdnErrors = wish.errors)
            }

            is CheckoutEvent.TicketAdditionalFieldChanged -> {
                // Updates one ticket field in place, formatting date values. A ticket with no
                // field list is stored with an empty list, and a name not found leaves the list as
                // it is.
                val fieldsMap = state.additionalFieldsForTicketsMap.toMutableMap()
                val fields = fieldsMap[wish.ticketId]?.toMutableList()
                val field = fields?.firstOrNull { it.name == wish.name }
                if (fields != null) {
                    val updatedField = field?.copy(value = formatFieldValue(field, wish.value))
                    // indexOf runs before remove so the updated field goes back into the same
                    // position.
                    val index = fields.indexOf(field)
                    fields.remove(field)
                    if (updatedField != null) {
                        fields.add(index, updatedField)
                    }
                }
                // A ticket id with no list is stored as empty, so the map gains an entry for it.
                fieldsMap[wish.ticketId] = fields ?: emptyList()

                val tickets = state.order.tickets.map { ticket ->
                    if (ticket.id == wish.ticketId) {
                        // The order ticket gets the same list. It is null when that ticket had no
                        // fields.
                        ticket.copy(additionalFields = fields)
                    } else {
                        ticket
                    }
                }
                val order = state.order.copy(tickets = tickets)

                // Clears this field's error from the ticket's list and removes the ticket entry
                // once its list is empty.
                val errorsMap = state.ticketFieldErrors.toMutableMap()
                val errors = errorsMap[wish.ticketId]?.toMutableList()
                errors?.remove(wish.name)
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
                // The ticket id must be in the cart list. first throws NoSuchElementException
                // otherwise.
                val ticket = tickets.first { it.id == wish.ticketId }
                val index = tickets.indexOf(ticket)
                val updatedTicket = ticket.copy(fanCode = wish.fanCode)
                tickets.removeAt(index)
                tickets.add(index, updatedTicket)
                // Clears this ticket's fan code error. All order tickets are then rebuilt from the
                // cart list together with the saved document fields.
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
                // A PUSHKIN method needs the buyer's middle_name. If it is missing, the method is
                // still stored, but the recalculation waits and the middle-name prompt is shown.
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
                // pushkinPayment depends on the order having any supplementary services and on the
                // chosen method being PUSHKIN.
                val newState = if (isMiddleNameMissing) {
                    state.copy(
                        order = order,
                        pushkinPayment = state.order.supplementaryServices?.isNotEmpty() == true &&
                            wish.paymentMethod?.type == PaymentMethodType.PUSHKIN,
                        isMiddleNameRequired = true,
                    )
                } else {
                    // With no missing data, the order is recalculated at once and the old
                    // restrictions are cleared until OrderLoaded computes new ones.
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
                // Accepting the offer removes only the OFFER restriction stored from the last
                // OrderLoaded.
                val restrictions = state.restrictionsPersonalDocument.toMutableList()
                restrictions.remove(SupplementaryOfferType.OFFER)
                reduceState(
                    state.copy(
                        isOfferAccepted = wish.accepted,
                        restrictionsPersonalDocument = restrictions,
                    ),
                )
            }

            is CheckoutEvent.CheckboxToggled -> {
                // Checking adds the id without a duplicate check, and unchecking removes one
                // occurrence. The id's error is cleared either way.
                val checked = state.checkedAgreements.toMutableList()
                val errors = state.agreementErrors.toMutableList()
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
                // The same amount, converted to Double, fills both positions of the loyalty
                // application. A null amount sends two nulls.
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

            // The easy-refund sheet's switch: the order is recalculated with or without the refund insurance.
            is CheckoutEvent.EnabledChanged -> {
                val order = state.order.copy(isInsured = wish.enabled)
                submitOrder(order)
                state.copy(creatingOrder = true, order = order)
            }

            is CheckoutEvent.ApplyPromoCode -> {
                // A null code removes the promotion from the order and also clears the stored
                // code. A non-null code is only applied to this order.
                val promotion = if (wish.code != null) {
                    OrderPromotionApplicationDTO(wish.code, null, emptyList(), null, null)
                } else {
                    null
                }
                val order = state.order.copy(promotionApplication = promotion)
                if (wish.code == null) {
                    kmpPrefs.setPromoCode(null)
                }
                submitOrder(order)
                state.copy(
                    creatingOrder = true,
                    order = order,
                    isPromoCodeInputVisible = false,
                )
            }

            is CheckoutEvent.PromoCodeInputVisibilityChanged -> {
                state.copy(creatingOrder = false, isPromoCodeInputVisible = wish.visible)
            }

            CheckoutEvent.Pay -> {
                // Starts payment only when nothing is being calculated or paid, no order has been
                // created, no price is shown and canPay passes. canPay may send
                // AgreementErrorsChanged as a side effect.
                if (!state.creatingOrder && !state.paymentInProgress && state.createdOrder == null &&
                    !state.isPriceShown && canPay(state)
                ) {
                    analytics.trackEcommerce(ECommerceEventFactory.beginCheckout(state.event, state.order))
                    // Cancels any pending recalculation so its OrderLoaded cannot replace the
                    // order after creation has started.
                    orderJob?.cancel()
                    createOrder(state.order, state.event)
                    state.copy(creatingOrder = true, paymentInProgress = true)
                } else {
                    state
                }
            }

            is CheckoutEvent.OrderFailed -> {
                // Chooses the message by error reason. Invalid placements close the screen,
                // invalid fan codes show a message by a fixed numeric resource id, and anything
                // else shows a message with no text.
                val error = wish.error
                if (error is AppError.ValidationError && error.reason == ErrorCode.INVALID_PLACEMENTS) {
                    sendEffect(CheckoutEffect.Dismiss)
                } else if (error is AppError.ValidationError && error.reason == ErrorCode.INVALID_FAN_CODES) {
                    sendEffect(CheckoutEffect.ShowTicketIndex(2132017990))
                } else {
                    sendEffect(CheckoutEffect.ShowTicketIndex(null))
                }
                // Clears every progress flag so the buyer can try again. Bonuses are switched off
                // as well.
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
                sendEffect(CheckoutEffect.ShowTicketIndex(null))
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
                // Clears paymentInProgress, so the PayCreatedOrder that createOrder sends next
                // passes its guard and calls payOrder.
                state.copy(
                    creatingOrder = false,
                    paymentInProgress = false,
                    createdOrder = wish.order,
                    order = wish.order,
                    orderId = wish.order.orderId,
                )
            }

            CheckoutEvent.PayCreatedOrder -> {
                // Pays only once: the order must exist and no payment may be in progress.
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
                // Ignored while a payment is already in progress, so repeated taps open the
                // payment only once.
                if (state.paymentInProgress) {
                    return state
                }
                sendEffect(CheckoutEffect.OpenPayment)
                state.copy(paymentInProgress = true)
            }

            CheckoutEvent.AgreementClicked -> {
                sendEffect(CheckoutEffect.OpenAgreement)
                state
            }

            CheckoutEvent.CloseClicked -> {
                sendEffect(CheckoutEffect.Close)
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
                // Dropping createdOrder makes Calculate and Pay run again, since both need it to
                // be null.
                state.copy(paymentInProgress = false, createdOrder = null)
            }

            // The unknown-result dialog was closed: the screen leaves its busy state.
            CheckoutEvent.CloseOrderResult -> state.copy(creatingOrder = false, paymentInProgress = false)

            is CheckoutEvent.OrderIdReceived -> {
                // Received after payOrder gets a payment URL. It clears the payment flag and keeps
                // the order id.
                state.copy(paymentInProgress = false, orderId = wish.orderId)
            }

            is CheckoutEvent.DeliveryTypeSelected -> {
                // Recalculates with the new delivery type, then tracks the choice.
                val order = state.order.copy(deliveryTypeId = wish.deliveryType)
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
                // minus removes the first certificate equal to the given one.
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
                // Removes tickets in one of three ways: a sellEntirely ticket takes its whole
                // sector, a ticket with linked tickets takes every cart ticket whose seatId is in
                // that list, and any other ticket is removed by itself or with its sector's sale
                // step.
                val linkedTickets = wish.ticket.linkedTickets
                val tickets = if (wish.ticket.sellEntirely) {
                    state.cartTicketList -
                        state.cartTicketList.filter { it.sectorId == wish.ticket.sectorId }.toSet()
                } else if (linkedTickets.isNullOrEmpty()) {
                    val sectorId = wish.ticket.sectorId
                    // Sectors with no entry in customerInfoSettings use a sale step of 1.
                    val saleStep = customerInfoSettings.firstOrNull { it.sectorId == sectorId }?.saleStep ?: 1
                    // Tickets sold in steps are removed as a whole step.
                    if (saleStep > 1) {
                        // With saleStep 2 and four tickets in the sector, the first two of that
                        // sector are removed, whichever one was tapped.
                        state.cartTicketList -
                            state.cartTicketList.filter { it.sectorId == sectorId }.take(saleStep).toSet()
                    } else {
                        state.cartTicketList - wish.ticket
                    }
                } else {
                    // The removed set is built from seat ids, so the tapped ticket goes only if
                    // its own seatId is listed.
                    state.cartTicketList -
                        state.cartTicketList.filter { linkedTickets.contains(it.seatId) }.toSet()
                }

                val ticketIds = tickets.map { it.id }
                // Supplementary services are kept only for ticket ids that remain. The loyalty
                // application is dropped, so bonuses must be applied again.
                val services = state.order.supplementaryServices?.filter { ticketIds.contains(it.ticketId) }
                val order = state.order.copy(
                    tickets = tickets.map { it.toOrderTicket(state.cartExtendedFieldsMap) },
                    supplementaryServices = services,
                    loyaltyApplication = null,
                )
                // The state's cartTicketList is not changed here. After the recalculation,
                // OrderLoaded filters it down to the tickets the server kept.
                submitOrder(order, true, wish.ticket)
                state.copy(
                    creatingOrder = true,
                    order = order,
                    selectedTicketsInfo = groupTicketsBySector(tickets),
                )
            }

            is CheckoutEvent.OpenLink -> {
                sendEffect(CheckoutEffect.OpenUrl(wish.link))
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

    /**
     * Saves the buyer data to the profile in the background. validateCustomerInfo calls it.
     */
    fun submitCustomerInfo(customerInfo: OrderCustomerInfoDTO?) {
        viewModelScope.launch {
            fillCustomerInfo(customerInfo)
        }
    }

    /**
     * Schedules one AuthNotificationWorker run five minutes from now. payOrder calls it after each
     * payment URL it receives.
     */
    fun scheduleNotificationWork() {
        val workConstraints = OneTimeWorkRequestBuilder<AuthNotificationWorker>().apply {
            setInitialDelay(5, TimeUnit.MINUTES)
        }.build()
        UnpaidTicketStore.workManager.enqueue(workConstraints)
    }

    /**
     * Validate fan id codes from [cartTickets], send them as [CheckoutEvent.FanIdErrors] or proceed with [CheckoutEvent.ShowNextPage]
     */
    fun validateFanCodes(cartTickets: List<CartTicketDTO>, currentScreen: Int) {
        // A ticket with a null or empty fan code is marked true under its id. The check runs over
        // every cart ticket, not only the ones shown.
        val errors = mutableMapOf<Int, Boolean>()
        cartTickets.forEach { ticket ->
            if (ticket.fanCode.isNullOrEmpty()) {
                errors[ticket.id] = true
            }
        }
        // Any error stops the step. With no errors, the analytics event is logged and the step
        // advances.
        if (errors.isNotEmpty()) {
            sendState(CheckoutEvent.FanCodeErrorsChanged(errors))
        } else {
            analytics.logEvent(TicketEvents.checkoutFanId(currentScreen, event.slug))
            sendState(CheckoutEvent.OpenOrdersAfterUnknownResult)
        }
    }

    /**
     * Checks each cart ticket's extra fields by type and collects the names of invalid fields per
     * ticket. A field with no matching setting counts as optional.
     */
    fun validatePdnSelections(
        pdnSelections: Map<Int, List<OrderTicketAdditionalFieldDTO>>,
        additionalFields: List<CustomerInfoSettingDTO>,
        cartTickets: List<CartTicketDTO>
    ) {
        val errors = mutableMapOf<Int, MutableList<String>>()

        cartTickets.forEach { ticket ->
            pdnSelections[ticket.id]?.forEach innerForEach@{ ticketField ->
                val required = additionalFields.find {
                    it.name == ticketField.name
                }?.isRequired
                // The raw type is mapped back to the setting type, and each type uses its
                // validator: TEXT checks names, CHECKBOX checks required checkboxes, and
                // DATEPICKER checks birth dates.
                val fieldNotValid = when (CustomerInfoSettingTypeDTO.fromType(ticketField.type)) {
                    CustomerInfoSettingTypeDTO.TEXT -> validateNameField(required, ticketField)
                    CustomerInfoSettingTypeDTO.CHECKBOX -> validateBooleanField(required, ticketField)
                    CustomerInfoSettingTypeDTO.DATEPICKER -> validateBirthDate(required, ticketField)
                }
                if (fieldNotValid != null) {
                    // Field names are unwrapped with !!, so each ticket field must have a name.
                    errors.getOrPut(ticket.id) { mutableListOf() }.add(ticketField.name!!)
                }
            }
        }

        if (errors.isNotEmpty()) {
            sendState(CheckoutEvent.TicketFieldErrorsChanged(errors))
            return
        }
        // Moves forward only when no ticket has an invalid field.
        sendState(CheckoutEvent.OpenOrdersAfterUnknownResult)
    }

    /**
     * Validate PDN fields in [prosecutorsSelections], send them as [CheckoutEvent.PersonalDocumentErrors]
     * or proceed the workflow with [CheckoutEvent.ShowNextPage]
     *
     * @param cartTickets supplied to obtain their ids for [CheckoutEvent.PersonalDocumentErrors]
     */
    fun validatePdnFields(
        prosecutorsSelections: Map<Int, CartExtendedFieldsDTO?>,
        isDataPolicy: Boolean,
        isRule: Boolean,
        cartTickets: List<CartTicketDTO>
    ) {
        // Collects missing or invalid document data per ticket id, plus entries under the two
        // reserved negative keys for unchecked agreements.
        val errors = mutableMapOf<Int, Map<TicketField, String>>()

        cartTickets.forEach { ticket ->
            val extendedFields = prosecutorsSelections[ticket.id]
            // A ticket with no saved record gets first name, last name, number and document id
            // errors. Middle name and series are not included.
            if (extendedFields == null) {
                errors[ticket.id] = mutableMapOf(
                    TicketField.FIRST_NAME to context.getString(R.string.KS_required),
                    TicketField.LAST_NAME to context.getString(R.string.KS_required),
                    TicketField.NUMBER to context.getString(R.string.KS_required),
                    TicketField.ID to context.getString(R.string.KS_required)
                )
            } else {
                val ticketErrors = mutableMapOf<TicketField, String>()
                // A first name allows only letters and whitespace. "Anna-Maria" is rejected here,
                // though last and middle names accept hyphens.
                if (extendedFields.firstName.isNullOrEmpty()) {
                    ticketErrors[TicketField.FIRST_NAME] = context.getString(R.string.KS_required)
                } else {
                    extendedFields.firstName?.forEach { char ->
                        if (!char.isLetter() && !char.isWhitespace()) {
                            ticketErrors[TicketField.FIRST_NAME] = context.getString(R.string.KS_required)
                        }
                    }
                }
                // A last name may contain letters, whitespace and hyphens.
                if (extendedFields.lastName.isNullOrEmpty()) {
                    ticketErrors[TicketField.LAST_NAME] = context.getString(R.string.KS_required)
                } else {
                    extendedFields.lastName?.forEach { char ->
                        if (!char.isLetter() && !char.isWhitespace() && char != '-') {
                            ticketErrors[TicketField.LAST_NAME] = context.getString(R.string.KS_required)
                        }
                    }
                }
                // The middle name is optional. It is checked only for characters and never for
                // being empty.
                extendedFields.middleName?.forEach { char ->
                    if (!char.isLetter() && !char.isWhitespace() && char != '-') {
                        ticketErrors[TicketField.MIDDLE_NAME] = context.getString(R.string.KS_required)
                    }
                }

                // The series is required only when the record says this document type has one.
                if (extendedFields.needPdnSet) {
                    if (extendedFields.pdnSet.isNullOrEmpty()) {
                        ticketErrors[TicketField.SET] = context.getString(R.string.KS_required)
                    }
                }

                if (extendedFields.pdnNumber.isNullOrEmpty()) {
                    ticketErrors[TicketField.NUMBER] = context.getString(R.string.KS_required)
                }

                // A pdnId of -1 or null counts as no document chosen.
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
            // The reserved keys carry empty maps, but their presence alone makes errors non-empty
            // and blocks the step. The checkbox handlers remove them.
            errors[PDN_POLICY_ERROR_KEY] = emptyMap()
        }
        if (!isRule) {
            errors[PDN_TERMS_ERROR_KEY] = emptyMap()
        }

        // report errors if any
        if (errors.isNotEmpty()) {
            // PdnErrorsChanged replaces the whole error map. Advancing happens only with no
            // errors.
            sendState(CheckoutEvent.PdnErrorsChanged(errors))
        } else {
            analytics.logEvent(CheckoutEvents.checkoutDocuments(event.id, event.slug))
            //all good
            sendState(CheckoutEvent.OpenOrdersAfterUnknownResult)
        }
    }

    /**
     * Checks the buyer's main fields and extra fields and sends the result. It sends field errors
     * if there are any, otherwise a privacy error if the policy is not accepted, otherwise it
     * confirms the order, may save the buyer to the profile, and advances.
     */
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

        // When customerInfo is null, isNullOrEmpty is true and the || short-circuits, so the
        // character check runs only for a non-empty name. Letters, whitespace and hyphens are allowed.
        if (customerInfo?.firstName.isNullOrEmpty() || customerInfo.firstName.any { !it.isLetter() && !it.isWhitespace() && it != '-' }) {
            mainErrors[CustomerField.FIRST_NAME] = context.getString(R.string.KS_required)
        }
        if (customerInfo?.lastName.isNullOrEmpty() || customerInfo.lastName.any { !it.isLetter() && !it.isWhitespace() && it != '-' }) {
            mainErrors[CustomerField.LAST_NAME] = context.getString(R.string.KS_required)
        }
        // An empty email fails at once. A null email is skipped and does not fail. A non-empty one
        // must pass both isValidEmail and hasSuspiciousMailDomain.
        if (customerInfo?.email?.isEmpty() == true) {
            mainErrors[CustomerField.EMAIL] = context.getString(R.string.KS_valid_email)
        } else if (customerInfo?.email != null) {
            if (!isValidEmail(customerInfo.email)) {
                mainErrors[CustomerField.EMAIL] = context.getString(R.string.KS_valid_email)
            } else if (hasSuspiciousMailDomain(customerInfo.email)) {
                mainErrors[CustomerField.EMAIL] = context.getString(R.string.KS_valid_email)
            }
        }
        // When phoneNumber is null or empty the || short-circuits. Otherwise the number must pass
        // isTwelveChars.
        if (customerInfo?.phoneNumber.isNullOrEmpty() || !isTwelveChars(customerInfo.phoneNumber)) {
            mainErrors[CustomerField.PHONE] = context.getString(R.string.KS_valid_phone)
        }
        // Extra fields with no matching event setting are not checked. The others are checked by
        // their stored type, and a non-null result is stored under the field's name.
        customerInfo?.additionalFields?.forEach outer@{ orderCustomerInfoAdditionalFieldDTO ->
            event.customerInfoSettings.find {
                it.name == orderCustomerInfoAdditionalFieldDTO.name
            }?.let { customerInfoSettingDTO ->
                when (orderCustomerInfoAdditionalFieldDTO.type) {
                    CustomerInfoSettingTypeDTO.TEXT -> validateCustomerField(customerInfoSettingDTO, orderCustomerInfoAdditionalFieldDTO)?.run {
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
        // Any main or extra field error is sent and stops the step. The privacy check comes only
        // after the fields are clean.
        if (!mainErrors.isEmpty() || !additionalErrors.isEmpty()) {
            sendState(CheckoutEvent.CustomerErrorsChanged(mainErrors, additionalErrors))
        } else if (!kmpPrefs.isUserLoggedIn() && !isDataPolicyAccepted) {
            sendState(CheckoutEvent.SetPrivacyError)
        } else {
            analytics.logEvent(CheckoutEvents.checkoutUserData(event.id, event.slug))
            // Sends the order with its own buyer as OrderLoaded, which copies it into both order
            // and draftOrder.
            customerInfo?.let {
                draftOrder?.let { order ->
                    sendState(CheckoutEvent.OrderLoaded(order.copy(customer = customerInfo)))
                }
            }
            // The profile is saved only when both flags are true. It runs in a separate coroutine
            // and does not hold up the move to the next step.
            if (isAgreementsRequired && isAgreementsAccepted) {
                submitCustomerInfo(customerInfo)
            }

            sendState(CheckoutEvent.OpenOrdersAfterUnknownResult)
        }
    }

    /**
     * Checks a middle name typed into the prompt. A valid one goes into the buyer's middle_name
     * and the order is recalculated. An empty or invalid one shows the prompt again.
     */
    fun validateMiddleName(middleName: String) {
        // an empty middle name is treated like an invalid one
        var isMiddleNameValid = middleName.isNotEmpty()
        for (char in middleName) {
            if (!char.isLetter() && !char.isWhitespace() && char != '-') {
                isMiddleNameValid = false
            }
        }
        // Letters, whitespace and hyphens pass. "Ivanovich" is accepted, and "" or "Iv4n" is not.
        if (isMiddleNameValid) {
            sendState(CheckoutEvent.AdditionalFieldChanged("middle_name", middleName, true))
        } else {
            sendState(CheckoutEvent.MiddleNameRequiredChanged(true))
        }
    }

    /**
     * Sends the buyer data to the profile update. middle_name and birthday come from the order's
     * extra fields when present.
     */
    private suspend fun fillCustomerInfo(dto: OrderCustomerInfoDTO?) {
        val additionalFields = dto?.additionalFields
        val middleName = additionalFields?.find {
            it.name == "middle_name"
        }?.value
        val birthDate = additionalFields?.find { it.name == "birthday" }?.value

        // Fall back to the stored user profile only when the order has no value
        // The email is left as it is.
        val result = updateCurrentUserUseCase.execute(
            null,
            dto?.firstName,
            middleName ?: kmpPrefs.getCurrentUser()?.middleName,
            dto?.lastName,
            dto?.phoneNumber,
            birthDate ?: kmpPrefs.getCurrentUser()?.birthDate
        )
        // Only a success marks the buyer data valid. A failure sends nothing.
        if (result is Result2.Success) {
            sendState(CheckoutEvent.CustomerInfoValidChanged(true))
        }
    }


    /** The checkout screen: its steps, the working order and each step's fields, errors and flags. */
    data class CheckoutState(
        val event: IxbeRiaDetailsDTO,
        val cartScreens: List<CheckoutStep>,
        val currentScreen: Int = 0,
        val needNavigate: Boolean = false,
        val isRefreshing: Boolean = false,
        val order: OrderDTO,
        val draftOrder: OrderDTO,
        val createdOrder: OrderDTO? = null,
        val priceChangedOrder: OrderDTO? = null,
        val orderId: Int? = null,
        val orderCreationInProgress: Boolean = false,
        val orderCreationResultUnknown: Boolean = false,
        val creatingOrder: Boolean = false,
        val paymentInProgress: Boolean = false,
        val paymentCancelled: Boolean = false,
        val isPriceShown: Boolean = false,
        val user: UserDTO? = null,
        val city: CityDTO? = null,
        val fieldVisibility: Map<String, Boolean> = emptyMap(),
        val cartTicketList: List<CartTicketDTO>,
        val selectedTicketsInfo: List<CartTicketDTO> = emptyList(),
        val isUserLoggedIn: Boolean = false,
        val isSubscribed: Boolean = false,
        val needToSaveUserData: Boolean = false,
        val isTimerVisible: Boolean = false,
        val timerText: String = "",
        val isSeatsSelected: Boolean = false,
        val isFanIdRequired: Boolean = false,
        val canUseBonuses: Boolean = false,
        val bonusesEnabled: Boolean = false,
        val isPersonalDataValid: Boolean = false,
        val customerInfoValid: Boolean = false,
        val policyAgreement: Boolean = false,
        val privacyError: Boolean = false,
        val isPdnAgreed: Boolean = false,
        val pdnPolicyChecked: Boolean = false,
        val pdnTermsChecked: Boolean = false,
        val customerInfoErrors: Map<CustomerField, String> = emptyMap(),
        val additionalFieldsErrors: Map<String, String?> = emptyMap(),
        val cartExtendedFieldsMap: Map<Int, CartExtendedFieldsDTO> = emptyMap(),
        val pdnErrors: Map<Int, Map<TicketField, String>> = emptyMap(),
        val additionalFieldsForTicketsMap: Map<Int, List<OrderTicketAdditionalFieldDTO>> = emptyMap(),
        val ticketFieldErrors: Map<Int, List<String>> = emptyMap(),
        val fanCodeErrors: Map<Int, Boolean> = emptyMap(),
        val restrictionsPersonalDocument: List<SupplementaryOfferType> = emptyList(),
        val isOfferAccepted: Boolean = false,
        val checkedAgreements: List<Int> = emptyList(),
        val agreementErrors: List<Int> = emptyList(),
        val optionalAgreementsToAccept: List<Int> = emptyList(),
        val paymentMethodErrors: List<SupplementaryOfferType> = emptyList(),
        val canShowSuccessButton: Boolean = false,
        val disableInput: Boolean = false,
        val pushkinPayment: Boolean = false,
        val isMiddleNameRequired: Boolean = false,
        val isBonusesInputVisible: Boolean = false,
        val isPromoCodeInputVisible: Boolean = false,
        val isCertificatesVisible: Boolean = false,
        val isCertificatesSheetVisible: Boolean = false,
        val isScrollEnabled: Boolean = true
    ) {
        /** Any field error of the buyer data, documents, ticket fields or fan codes. */
        val hasValidationErrors: Boolean
            get() = customerInfoErrors.isNotEmpty() || additionalFieldsErrors.isNotEmpty() ||
                pdnErrors.isNotEmpty() || ticketFieldErrors.isNotEmpty() || fanCodeErrors.isNotEmpty()
    }

    /**
     * Everything the screen and the view model's own coroutines can ask handleWish to do. Classes
     * carry data, and data objects are plain signals compared with ==.
     */
    sealed interface CheckoutEvent {
        class TrackAnalytics(val event: EventParams) : CheckoutEvent
        class TimerVisibilityChanged(val isVisible: Boolean) : CheckoutEvent
        class TimerTextChanged(val timerText: String) : CheckoutEvent
        class OrderCreated(val order: OrderDTO) : CheckoutEvent
        class OrderFailed(val error: AppError) : CheckoutEvent
        class OrderIdReceived(val orderId: Int?) : CheckoutEvent
        /**
         * Sent by createOrder right after OrderCreated. It starts payOrder for the stored order.
         */
        data object PayCreatedOrder : CheckoutEvent
        data object StartPayment : CheckoutEvent
        data object AgreementClicked : CheckoutEvent
        data object CloseClicked : CheckoutEvent
        data object PaymentCancelled : CheckoutEvent
        data object PaymentClosed : CheckoutEvent
        data object CalculationFailed : CheckoutEvent
        data object NextPage : CheckoutEvent
        /**
         * Moves forward one step without validation. Each step validator sends it after a
         * successful check.
         */
        data object OpenOrdersAfterUnknownResult : CheckoutEvent
        data object CloseOrderResult : CheckoutEvent
        data object PreviousPage : CheckoutEvent
        data object SetPrivacyError : CheckoutEvent
        /**
         * count is passed on as the message of CheckoutEffect.ShowTicketIndex, either a string
         * resource id or null.
         */
        class CountReceived(val count: Int? = null) : CheckoutEvent
        class ActiveChanged(val active: Boolean) : CheckoutEvent
        data object Calculate : CheckoutEvent
        data object CheckUser : CheckoutEvent
        /**
         * A null order rolls order back to draftOrder. A non-null order replaces both order and
         * draftOrder.
         */
        class OrderLoaded(val order: OrderDTO?) : CheckoutEvent
        class PersonalDataValidChanged(val valid: Boolean) : CheckoutEvent
        class CustomerInfoValidChanged(val valid: Boolean) : CheckoutEvent
        class TicketServiceToggled(
            val selected: Boolean,
            val ticketId: Int,
            val service: BackofficeSupplementaryServiceDTO
        ) : CheckoutEvent
        class ServiceSelected(val selected: Boolean, val service: BackofficeSupplementaryServiceDTO) : CheckoutEvent
        data object FillFromProfile : CheckoutEvent
        data object RestorePersonalData : CheckoutEvent
        class CustomerFieldChanged(val field: CustomerField, val value: String) : CheckoutEvent
        class SubscribeChanged(val checked: Boolean) : CheckoutEvent
        class PrivacyChanged(val checked: Boolean) : CheckoutEvent
        /**
         * With recalculate true, the handler sends the order to the server and skips reduceState.
         */
        class AdditionalFieldChanged(val name: String, val value: String, val recalculate: Boolean = false) : CheckoutEvent
        class PdnFieldChanged(val ticketId: Int, val field: TicketField, val value: String) : CheckoutEvent
        class CustomerErrorsChanged(
            val customerInfoErrors: Map<CustomerField, String>,
            val additionalFieldsErrors: Map<String, String?>
        ) : CheckoutEvent
        /**
         * index is the previously selected document, passed on to OpenPdnSelection with the
         * event's document list.
         */
        class ShowPdnSelection(val ticket: CartTicketDTO, val index: Int?) : CheckoutEvent
        class PdnAgreementChanged(val agreed: Boolean) : CheckoutEvent
        class PdnPolicyChecked(val checked: Boolean) : CheckoutEvent
        class PdnTermsChecked(val checked: Boolean) : CheckoutEvent
        class PdnErrorsChanged(val errors: Map<Int, Map<TicketField, String>>) : CheckoutEvent
        class TicketAdditionalFieldChanged(val ticketId: Int, val name: String, val value: String) : CheckoutEvent
        class TicketFieldErrorsChanged(val errors: Map<Int, List<String>>) : CheckoutEvent
        class FanCodeChanged(val ticketId: Int, val fanCode: String) : CheckoutEvent
        class FanCodeErrorsChanged(val errors: Map<Int, Boolean>) : CheckoutEvent
        class PaymentMethodSelected(val paymentMethod: PaymentMethodDTO?) : CheckoutEvent
        class OfferAccepted(val accepted: Boolean) : CheckoutEvent
        class CheckboxToggled(val id: Int, val checked: Boolean) : CheckoutEvent
        class AgreementErrorsChanged(val errors: List<Int>) : CheckoutEvent
        class BonusesInputVisibilityChanged(val visible: Boolean) : CheckoutEvent
        class ApplyBonuses(val amount: Int?) : CheckoutEvent
        class BonusesEnabledChanged(val enabled: Boolean) : CheckoutEvent
        class EnabledChanged(val enabled: Boolean) : CheckoutEvent
        class ApplyPromoCode(val code: String?) : CheckoutEvent
        class PromoCodeInputVisibilityChanged(val visible: Boolean) : CheckoutEvent
        data object Pay : CheckoutEvent
        class DeliveryTypeSelected(val deliveryType: Int?) : CheckoutEvent
        class CertificatesVisibilityChanged(val visible: Boolean) : CheckoutEvent
        class CertificatesApplied(val certificates: List<CertificateDTO>) : CheckoutEvent
        class CertificateRemoved(val certificate: CertificateDTO) : CheckoutEvent
        data object CertificatesCleared : CheckoutEvent
        class CertificatesSheetChanged(val visible: Boolean) : CheckoutEvent
        class RemoveTicket(val ticket: CartTicketDTO) : CheckoutEvent
        class OpenLink(val link: String) : CheckoutEvent
        class ScrollEnabledChanged(val enabled: Boolean) : CheckoutEvent
        class MiddleNameRequiredChanged(val required: Boolean) : CheckoutEvent
    }

    /**
     * One-off actions for the screen, sent through sendEffect and never kept in CheckoutState.
     */
    sealed interface CheckoutEffect {
        /**
         * message is a string resource id, or null for a message with no text.
         */
        class ShowTicketIndex(val message: Int?) : CheckoutEffect
        data object Dismiss : CheckoutEffect
        class OpenPdnSelection(
            val ticket: CartTicketDTO,
            val pdnSelections: List<OrderRestrictionsPersonalDocumentDTO>,
            val selectedIndex: Int?
        ) : CheckoutEffect
        data object OpenPayment : CheckoutEffect
        data object OpenAgreement : CheckoutEffect
        data object Close : CheckoutEffect
        class OpenUrl(val url: String) : CheckoutEffect
        /**
         * Sent only when the transaction has a payment URL, with the id of the order that was
         * paid.
         */
        class OpenTransaction(val transaction: OrderTransactionDTO, val orderId: Int) : CheckoutEffect
        data object ShowUnknownOrderResult : CheckoutEffect
    }
}
