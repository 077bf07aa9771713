/*
 * Tracks one order after checkout: it checks the order status and, depending on the answer, polls
 * again, loads the order or sends a navigation label. LoadOrder records the order id and code,
 * resets the loop flags and fetches the status. AWAIT_PAYMENT schedules another check five seconds
 * later unless Stop arrived, and sends Retry or Unpaid once per LoadOrder. PAID loads the order
 * details, which become OrderLoaded and then a ShowOrder label; any other status becomes Finish.
 * The fields loadJob, stopped and awaitNotified are shared between the reducer and these
 * coroutines.
 */
package checkout

import analytics.Analytics
import app.analytics4.OrderEvents
import app.api.result.mapAndInvoke
import apiresult.onFailure
import apiresult.onSuccess
import app.order.status.PageFetcher
import app.order.status.PageLoader
import app.unpaid.UnpaidTicketStore
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import preferences.AppPreferences
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import ru.ralvara.kmp.domain.cart.OrderStatus
import ru.ralvara.kmp.domain.orders.OrderDTO
import ui.base.BaseViewModel
import ui.base.sendState

class OrderStatusStore @AssistedInject constructor(
    @Assisted private val orderId: Int?,
    @Assisted private val orderNumber: String?,
    private val analytics: Analytics,
    private val appPrefs: AppPreferences,
    private val getOrderStatusUseCase: PageFetcher,
    private val getOrderInfoUseCase: PageLoader,
) : BaseViewModel<OrderStatusStore.State, OrderStatusStore.OrderStatusWish, OrderStatusStore.OrderStatusLabel>() {

    /**
     * The screen starts with loading on and the web view shown.
     */
    override val state = MutableStateFlow(State())
    /**
     * Holds only the pending delayed check, not the status request itself. Stop cancels it.
     */
    private var loadJob: Job? = null
    /**
     * Set by Stop so that a status request already running when Stop arrives does not schedule a
     * new check.
     */
    private var stopped = false
    /**
     * Keeps the Retry or Unpaid label to one per LoadOrder, even though polling repeats while
     * payment is awaited.
     */
    private var awaitNotified = false

    override fun reduce(wish: OrderStatusWish): State = state.value.let { ui ->
        when (wish) {
            is OrderStatusWish.LoadOrder -> {
                // A null in the wish falls back to the stored value. For example, LoadOrder(null,
                // 7, …) with stored orderId 42 checks order 42 with code 7.
                val actualOrderId = wish.orderId ?: ui.orderId
                val actualCode = wish.code ?: ui.code
                // Both flags are reset before the fetch starts, so a new load can poll and notify
                // again after an earlier Stop.
                stopped = false
                awaitNotified = false
                checkOrderStatus(orderId = actualOrderId, code = actualCode, isReturnedFromPayment = wish.fromPayment)
                ui.copy(
                    loading = true,
                    progressDialog = true,
                    webView = false,
                    error = null,
                    orderId = actualOrderId,
                    code = actualCode,
                )
            }
            is OrderStatusWish.OrderLoaded -> {
                // A loaded order clears the active order and removes the unpaid ticket keyed by
                // the order id as text.
                appPrefs.clearActiveOrder()
                UnpaidTicketStore.removeTicket(wish.orderDTO.orderId?.toString())
                sendLabel(OrderStatusLabel.ShowOrder(wish.orderDTO))
                ui.copy(
                    loading = false,
                    progressDialog = false
                )
            }
            is OrderStatusWish.ToggleWebView -> {
                // True only marks afterPayment and leaves the web view unchanged. False shows the
                // web view and clears afterPayment.
                if (wish.webViewShown) {
                    ui.copy(
                        afterPayment = true
                    )
                } else {
                    ui.copy(
                        webView = true,
                        afterPayment = false,
                    )
                }
            }
            is OrderStatusWish.ErrorOccurred -> {
                // An error hides the web view and the dialog, but leaves loading as it was.
                ui.copy(
                    error = wish.throwable,
                    webView = false,
                    progressDialog = false
                )
            }
            is OrderStatusWish.Back -> {
                sendLabel(OrderStatusLabel.NavigateBack)
                ui.copy(progressDialog = false)
            }
            is OrderStatusWish.Retry -> {
                sendLabel(OrderStatusLabel.NavigateHome)
                ui.copy(progressDialog = false)
            }
            is OrderStatusWish.Unpaid -> {
                sendLabel(OrderStatusLabel.Unpaid)
                ui.copy(progressDialog = false)
            }
            is OrderStatusWish.Finish -> {
                sendLabel(OrderStatusLabel.NavigateToOrders)
                ui.copy(progressDialog = false)
            }
            is OrderStatusWish.Stop -> {
                // Cancelling stops only a check still in its delay. A request already sent still
                // completes, but stopped keeps it from rescheduling.
                loadJob?.cancel()
                loadJob = null
                stopped = true
                ui
            }
        }
    }

    private fun checkOrderStatus(
        orderId: Int?,
        code: Int?,
        isReturnedFromPayment: Boolean
    ) {
        viewModelScope.launch {
            // In the analytics events, eventId is the assisted orderId given to the store, while
            // orderId is the id actually checked.
            getOrderStatusUseCase.fetchOrderStatus(orderId, code).mapAndInvoke { it }.onSuccess { status ->
                if (isReturnedFromPayment) {
                    analytics.log(
                        OrderEvents.checkOrderStatusAfterReturn(
                            eventId = this@OrderStatusStore.orderId,
                            eventSlug = orderNumber,
                            status = status.name,
                            orderId = orderId,
                        )
                    )
                } else {
                    analytics.log(
                        OrderEvents.checkOrderStatus(
                            eventId = this@OrderStatusStore.orderId,
                            eventSlug = orderNumber,
                            status = status.name,
                            orderId = orderId,
                        )
                    )
                }

                // AWAIT_PAYMENT polls again (back from the payment, the user is asked to repeat or close), PAID
                // fetches the order details, and any other status goes to the orders list.
                when (status) {
                    OrderStatus.AWAIT_PAYMENT -> {
                        // Polls every five seconds while payment is awaited, until Stop or a
                        // different status arrives.
                        if (!stopped) scheduleRetry(orderId = orderId, code = code, isReturnedFromPayment = isReturnedFromPayment)
                        if (!awaitNotified) {
                            awaitNotified = true
                            (if (isReturnedFromPayment) OrderStatusWish.Unpaid else OrderStatusWish.Retry).sendToStore()
                        }
                    }

                    // Details are fetched only for a paid order.
                    OrderStatus.PAID -> loadOrderInfo(orderId = orderId, code = code)

                    else -> OrderStatusWish.Finish.sendToStore()
                }

            }.onFailure {
                // A failed status request schedules no retry, so polling ends with the error.
                OrderStatusWish.ErrorOccurred(it).sendToStore()
            }
        }
    }

    /**
     * Cancels any earlier pending check first, so at most one delayed check is waiting at a time.
     */
    private fun scheduleRetry(
        orderId: Int?,
        code: Int?,
        isReturnedFromPayment: Boolean
    ) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            delay(5_000)
            // The next check runs in its own coroutine, not inside loadJob.
            checkOrderStatus(
                orderId = orderId,
                code = code,
                isReturnedFromPayment = isReturnedFromPayment
            )
        }
    }

    /**
     * Both outcomes go back through the reducer: OrderLoaded on success, ErrorOccurred on failure.
     */
    private fun loadOrderInfo(orderId: Int?, code: Int?) {
        viewModelScope.launch {
            getOrderInfoUseCase.loadPage(orderId, code)
                .onSuccess { OrderStatusWish.OrderLoaded(it).sendToStore() }
                .onFailure { OrderStatusWish.ErrorOccurred(it).sendToStore() }
        }
    }

    /**
     * Labels are sent as one-off effects, apart from State.
     */
    private fun sendLabel(label: OrderStatusLabel) = sendEffect(label)

    private fun OrderStatusWish.sendToStore() = this@OrderStatusStore.sendState(this)

    /**
     * orderId and code keep the last values used, so a later LoadOrder may omit them.
     */
    data class State(
        val loading: Boolean = true,
        val progressDialog: Boolean = false,
        val webView: Boolean = true,
        val afterPayment: Boolean = false,
        val error: Throwable? = null,

        val orderId: Int? = null,
        val code: Int? = null,
    )

    sealed class OrderStatusWish {
        // fromPayment decides which analytics event is logged and whether Unpaid or Retry is sent.
        class LoadOrder(val orderId: Int?, val code: Int?, val fromPayment: Boolean) : OrderStatusWish()
        class OrderLoaded(val orderDTO: OrderDTO) : OrderStatusWish()
        class ToggleWebView(val webViewShown: Boolean) : OrderStatusWish()
        object Retry : OrderStatusWish()
        object Unpaid : OrderStatusWish()
        object Back : OrderStatusWish()
        object Finish : OrderStatusWish()
        class ErrorOccurred(val throwable: Throwable) : OrderStatusWish()
        // Cancels the pending check and blocks new ones until the next LoadOrder.
        object Stop : OrderStatusWish()
    }

    sealed class OrderStatusLabel {
        class ShowOrder(val orderDTO: OrderDTO) : OrderStatusLabel()
        object NavigateBack : OrderStatusLabel()
        object NavigateHome : OrderStatusLabel()
        object NavigateToOrders : OrderStatusLabel()

        /**
         * Payment labels carry a status from the core orders domain, a different type from the
         * OrderStatus that is polled.
         */
        abstract class PaymentInfo : OrderStatusLabel() {
            abstract val status: ru.ralvara.core.domain.orders.OrderStatus
            abstract val message: String
        }

        /** The order is still unpaid (ACTIVE) after the payment: PaymentErrorDialog offers to repeat or close. */
        object Unpaid : PaymentInfo() {
            override val status = ru.ralvara.core.domain.orders.OrderStatus.ACTIVE
            override val message = ""
        }
    }

    /**
     * The two assisted values are used only in analytics events: orderId as eventId and
     * orderNumber as eventSlug.
     */
    @AssistedFactory
    interface OrderStatusStoreFactory {
        fun create(orderId: Int?, orderNumber: String?): OrderStatusStore
    }
}
