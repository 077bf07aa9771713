package checkout

import android.content.Context
import android.os.CountDownTimer
import app.account.Executor
import app.analytics4.CheckoutEvents
import analytics2.ECommerceEventFactory
import analytics2.EcommerceEventFactory
import app.checkout.PaymentMethodType
import app.ralvara.settings.SessionStorage
import app.orders2.CreateOrderUseCase
import app.orders2.OrderRepository
import app.orders2.PaymentApi
import preferences.AppPreferences
import analytics.Analytics
import androidx.lifecycle.viewModelScope
import apiresult.AppError
import apiresult.Result2
import apiresult.ValidationReason
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.kmp.domain.bratatec.CustomerInfoSettingDTO
import ru.ralvara.kmp.domain.orders.OrderCustomerInfoAdditionalFieldDTO
import ru.ralvara.kmp.domain.orders.OrderDTO
import ru.ralvara.kmp.domain.orders.OrderTicketAdditionalFieldDTO
import ui.base.BaseViewModel
import ui.base.sendState

class CheckoutViewModel(
    private val event: IxbeRiaDetailsDTO,
    private val cartTicketList: List<CartTicketDTO>,
    private val bonusesEnabled: Boolean,
    private val isAgreementsRequired: Boolean,
    private val sectorsInfo: List<CustomerInfoSettingDTO>,
    private val context: Context,
    private val analytics: Analytics,
    private val kmpPrefs: SessionStorage,
    private val appPrefs: AppPreferences,
    private val calculateOrderUseCase: OrderRepository,
    private val createOrderUseCase: CreateOrderUseCase,
    private val processPaymentUseCase: PaymentApi,
    private val updateCurrentUserUseCase: Executor
) : BaseViewModel() {

    fun interface Factory {
        fun create(
            event: IxbeRiaDetailsDTO,
            cartTicketList: List<CartTicketDTO>,
            bonusesEnabled: Boolean,
            isAgreementsRequired: Boolean,
            sectorsInfo: List<CustomerInfoSettingDTO>
        ): CheckoutViewModel
    }

    companion object

    private var orderJob: Job? = null
    private val flow = createFlow()
    private var isFirstLoading: Boolean = true

    // Checkout countdown: 15 minutes, ticking every second
    private val timer: CountDownTimer = object : CountDownTimer(900000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // toComponents gives whole minutes and the remaining seconds. For example, 754000 ms
            // becomes "12:34".
            val duration = millisUntilFinished.toDuration(DurationUnit.MILLISECONDS)
            val formatted = duration.toComponents { minutes, seconds, _ ->
                String.format(
                    "%02d:%02d",
                    minutes,
                    seconds
                )
            }
            sendState(CheckoutEvent2.TimerTextChanged(context.getString(R.string.checkout_timer, formatted)))
        }
        override fun onFinish() {
            sendState(CheckoutEvent2.TimerTextChanged(context.getString(R.string.checkout_timer_end)))
        }
    }

    init {
        // The countdown starts when the view model is created, not when the order first loads.
        timer.start()
    }

    fun validateBooleanField(
        isRequired: Boolean?,
        field: OrderTicketAdditionalFieldDTO
    ): String? {
        val value = field.value
        // toBoolean accepts only "true", ignoring case. Null means valid. A non-null result marks
        // the field invalid without a message.
        return if (!value.isNullOrEmpty() && value.toBoolean()) {
            null
        } else {
            if (isRequired == true) "" else null
        }
    }

    fun validateBirthDate(
        isRequired: Boolean?,
        field: OrderTicketAdditionalFieldDTO
    ): String? {
        val value = field.value
        if (value.isNullOrBlank()) {
            return if (isRequired == true) context.getString(R.string.generic_birthdate_error) else null
        }
        return try {
            val today = LocalDate.now()
            val parsed = LocalDate.parse(value, DateTimeFormatter.ofPattern("dd.MM.yyyy"))
            // Accepted range is from 100 years before today up to today, inclusive. A date outside
            // it fails even when the field is optional.
            if (parsed > today || parsed < today.minusYears(100)) {
                context.getString(R.string.generic_birthdate_error)
            } else null
        } catch (e: Throwable) {
            // An unparseable value is an error only for a required field.
            if (isRequired == true) context.getString(R.string.generic_birthdate_error) else null
        }
    }

    fun validateNameField(
        isRequired: Boolean?,
        field: OrderTicketAdditionalFieldDTO
    ): String? {
        val value = field.value
        return if (field.name == "middle_name") {
            when {
                value.isNullOrBlank() && isRequired == true ->
                    context.getString(R.string.generic_name_error)
                value.isNullOrBlank() -> null
                // A middle name may hold only letters, whitespace and hyphens. Other names are
                // checked only for presence.
                value.all { it.isLetter() || it.isWhitespace() || it == '-' } -> null
                else -> context.getString(R.string.generic_name_error)
            }
        } else {
            if (value.isNullOrBlank() && isRequired == true) {
                context.getString(R.string.generic_name_error)
            } else null
        }
    }

    fun validateRequiredField(
        setting: CustomerInfoSettingDTO,
        field: OrderCustomerInfoAdditionalFieldDTO
    ): String? {
        val value = field.value
        // A required field passes only when its value is "true", ignoring case, as for a checkbox.
        return if ((value.isNullOrEmpty() || value.toBoolean() != true) && setting.isRequired) "" else null
    }

    fun validateCustomerBirthDate(
        setting: CustomerInfoSettingDTO,
        field: OrderCustomerInfoAdditionalFieldDTO
    ): String? {
        val value = field.value
        if (value.isNullOrBlank() && setting.isRequired) {
            return context.getString(R.string.generic_birthdate_error)
        }
        return try {
            val today = LocalDate.now()
            val formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
            // A blank optional value still reaches this parse, and its exception is caught below,
            // so the result is null.
            val parsed = LocalDate.parse(field.value, formatter)
            if (parsed > today || parsed < today.minusYears(100)) {
                context.getString(R.string.generic_birthdate_error)
            } else null
        } catch (e: Throwable) {
            if (setting.isRequired) context.getString(R.string.generic_birthdate_error) else null
        }
    }

    /**
     * Reads the payment method and middle name from old, but returns new. Input is disabled only
     * for a Pushkin payment whose customer has no non-blank middle name. A missing or unmatched
     * method id leaves new unchanged.
     */
    fun updatePushkinState(old: CheckoutState, new: CheckoutState): CheckoutState {
        val methodId = old.order.paymentMethodId
        val method = event.paymentMethods.firstOrNull {
            if (methodId != null) it.id == methodId else false
        }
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
        // Certification answers and services are removed before calculation. Optional agreements
        // come from the current screen state instead of from orderDto.
        val stripped = orderDto.copy(
            tickets = orderDto.tickets.map {
                it.copy(certificationAnswers = null)
            },
            services = null
        )
        // Throws ClassCastException if the state is not a CheckoutState.
        val checkoutState = state.value as CheckoutState
        val currentState = checkoutState.optionalAgreements
        val request = stripped.copy(optionalAgreements = currentState)

        // Only the newest calculation may report back, so any request still in flight is cancelled
        // before a new one starts.
        orderJob?.cancel()
        orderJob = viewModelScope.launch {
            val result = calculateOrderUseCase.calculateOrder(request)
            // A suspended call can return after this job was cancelled; stopping here keeps a
            // stale result from overwriting state set by a newer request.
            coroutineContext.ensureActive()
            when (result) {
                is Result2.Success -> {
                    val calculated = result.value
                    // Cart-view and begin-checkout events are sent only for the first successful
                    // calculation of this screen.
                    if (isFirstLoading) {
                        analytics.track(EcommerceEventFactory.viewCart(event, calculated))
                        analytics.trackEcommerce(ECommerceEventFactory.buildBeginCheckoutEvent(event, calculated))
                        analytics.track(EcommerceEventFactory.beginCheckout(event, calculated))
                        analytics.trackEcommerce(ECommerceEventFactory.buildAddToCartEvent(event, calculated))
                    }
                    isFirstLoading = false
                    analytics.trackEvent(CheckoutEvents.validationTickets(calculated, event.id, event.slug))
                    if (fromCart) {
                        analytics.track(EcommerceEventFactory.removeFromCart(event, calculated, cartTicket))
                        analytics.trackEcommerce(ECommerceEventFactory.buildRemoveFromCartEvent(event, calculated))
                        analytics.trackEvent(CheckoutEvents.deleteTicket(event.id, event.slug))
                    }
                    // The payment method shown is the one the caller passed in, not the one in the
                    // calculated order.
                    sendState(CheckoutEvent2.OrderLoaded(
                        order = calculated.copy(
                            paymentMethod = orderDto.paymentMethod
                        )
                    ))
                }
                is Result2.Failure -> {
                    val error = result.error
                    // During the first calculation only, an invalid promo code is not shown as an
                    // error: the order is recalculated once without it. The retry starts a new job
                    // and replaces orderJob.
                    if (isFirstLoading && error is AppError.ValidationError && error.reason == ValidationReason.INVALID_PROMO_CODE) {
                        kmpPrefs.setLanguage(null)
                        submitOrder(orderDto = request.copy(promoCode = null))
                    } else {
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
                        when (error) {
                            is AppError.ValidationError -> when (error.reason) {
                                ValidationReason.LOYALTY_BONUS -> {
                                    sendState(CheckoutEvent2.CountReceived(R.string.checkout_incorrect_ticket_count))
                                    sendState(CheckoutEvent2.PageSelected(null))
                                }
                                ValidationReason.INVALID_FAN_CODES ->
                                    sendState(CheckoutEvent2.CountReceived(R.string.checkout_incorrect_fan_code))
                                ValidationReason.INVALID_PROMO_CODE -> {
                                    sendState(CheckoutEvent2.ConfirmedChanged(true))
                                    sendState(CheckoutEvent2.OrderLoaded(null))
                                }
                                ValidationReason.INVALID_PLACEMENTS ->
                                    sendState(CheckoutEvent2.ShowInvalidPlacementsDialog)
                            }
                            else -> {
                                sendState(CheckoutEvent2.CountReceived())
                                sendState(CheckoutEvent2.OrderLoaded(null))
                            }
                        }
                    }
                }
            }
        }
    }
}
