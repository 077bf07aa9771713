/*
 * Holds the state of an order-history screen for one selected order. Each wish goes through
 * reduce, which returns the next State and may also post notifications, send effects or queue more
 * wishes. Selecting an order stores it, sorts its services into upcoming and past ones for the
 * scheduler, and maps it to list items. Load rebuilds those items from the stored order. Refresh
 * starts a payment call in viewModelScope whose outcome returns as a PaymentResult or ShowMessage
 * wish, so an order must be selected before Refresh or Load do anything.
 */
package checkout

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import app.checkout3.OrderItemsMapper
import app.format.DateTimeFormats
import app.orders2.PaymentApi
import app.work.ServiceScheduler
import apiresult.Result2
import app.calendar.CalendarManager
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.ralvara.core.domain.orders.OrderHistoryDTO
import ru.ralvara.core.domain.orders.OrderStatus
import ru.ralvara.kmp.domain.events.EventDTO
import ru.ralvara.kmp.domain.orders.OrderTransactionDTO
import ui.base.BaseViewModel
import ui.base.NotificationEvent
import ui.base.sendState
import ui.base.DiffItem

class OrderHistoryViewModel2(
    private val ordersHistoryItemBuilder: OrderItemsMapper,
    private val servicesCacheUseCase: ServiceScheduler,
    private val processPaymentUseCase: PaymentApi,
    private val calendarManager: CalendarManager
) : BaseViewModel<OrderHistoryViewModel2.State, OrderHistoryViewModel2.OrderWish, OrderHistoryViewModel2.OrderEffect>() {

    override val state: MutableStateFlow<State> =
        MutableStateFlow(State())

    /**
     * Only the SelectOrder branch of reduce writes this. Load, Refresh, CancelOrder and
     * PaymentResult read it and handle null until an order is selected.
     */
    var selectedOrder: OrderHistoryDTO? = null
        private set

    /**
     * isActive and total are recomputed from the selected order whenever items are rebuilt. total
     * stays null when the order has no details.
     */
    data class State(
        val items: List<DiffItem> = emptyList(),
        val isActive: Boolean = false,
        val total: Double? = null,
    )

    /**
     * Эффекты для UI
     */
    sealed class OrderEffect {
        class ShowOrderId(val orderId: Long) : OrderEffect()
        /**
         * order is whatever order is selected when the payment result is reduced, so it can be
         * null.
         */
        class PaymentEffect(val transaction: OrderTransactionDTO, val order: OrderHistoryDTO?): OrderEffect()
    }


    sealed class OrderWish {
        class  ShowMessage(@StringRes val messageRes: Int) : OrderWish()
        class SelectOrder(val orderHistory: OrderHistoryDTO) : OrderWish()
        class ShowEventDetails(val eventDetails:  EventDTO) : OrderWish()
        object Load : OrderWish()
        object Refresh : OrderWish()
        class CancelOrder(val orderId: Int): OrderWish()

        class PaymentResult(val transaction: OrderTransactionDTO) : OrderWish()
    }


    /**
     * Each wish is applied to the current viewState value. Branches that only cause side effects
     * return that value unchanged.
     */
    override fun reduce(wish: OrderWish): State {
        val currentState = viewState.value
        return when (wish) {
            is OrderWish.CancelOrder -> {
                // The lookup is keyed by the wish's order id. If an id is found, it is sent as
                // ShowOrderId and the items stay as they are. Otherwise an error notification is
                // posted and items are rebuilt from selectedOrder, or kept when no order is
                // selected.
                val calendarOrderId = calendarManager.findEventId(wish.orderId)
                val items = if (calendarOrderId != null) {
                    eventChannel.trySend(OrderEffect.ShowOrderId(calendarOrderId))
                    currentState.items
                } else {
                    singleLiveEvent.postValue(
                        NotificationEvent.ResourceNotification(R.string.order_cancellation_unexpected_server_error)
                    )
                    selectedOrder?.let { ordersHistoryItemBuilder.mapOrderItems(it.status, it) }
                        ?: currentState.items
                }
                currentState.copy(
                    items = items,
                    isActive = selectedOrder?.status == OrderStatus.ACTIVE,
                    total = selectedOrder?.details?.total
                )

            }
            
            is OrderWish.PaymentResult -> {
                // Passes the transaction to the UI together with the current order, and leaves the
                // state unchanged.
                sendEvent(OrderEffect.PaymentEffect(wish.transaction, selectedOrder))
                currentState
            }

            is OrderWish.Refresh -> {
                processPayment()
                currentState
            }

            // With no selected order, items keep their current value while isActive becomes false
            // and total becomes null.
            OrderWish.Load -> currentState.copy(
                items = if (selectedOrder != null) {
                    ordersHistoryItemBuilder.mapOrderItems(
                        selectedOrder!!.status, selectedOrder!!
                    )
                } else {
                    currentState.items
                },
                isActive = selectedOrder?.status == OrderStatus.ACTIVE,
                total = selectedOrder?.details?.total
            )

            is OrderWish.ShowMessage -> {
                singleLiveEvent.postValue(NotificationEvent.ResourceNotification(wish.messageRes))
                currentState
            }

            is OrderWish.ShowEventDetails -> {
                // Without a calendar, only the error is posted and no Load is queued. With a
                // calendar, a Load wish is queued whether or not the event is found.
                if (!calendarManager.hasCalendar()) {
                    singleLiveEvent.postValue(
                        NotificationEvent.StringResourceNotification(R.string.calendar_not_found_error)
                    )
                } else {
                    calendarManager.findEventId(wish.eventDetails.id)?.let {
                        singleLiveEvent.postValue(
                            NotificationEvent.StringResourceNotification(R.string.calendar_opened)
                        )
                    } ?: run {
                        singleLiveEvent.postValue(NotificationEvent.ResourceNotification(R.string.event_not_found))
                    }
                    // Запрос на перерасчет
                    stateChannel.trySend(OrderWish.Load)
                }
                currentState
            }

            is OrderWish.SelectOrder -> {
                // The order is stored before mapping so that later Load and Refresh wishes use it.
                // Its services are distributed before the items are built.
                selectedOrder = wish.orderHistory
                distributeServices(wish.orderHistory)
                val items = ordersHistoryItemBuilder.mapOrderItems(selectedOrder?.status, wish.orderHistory)
                currentState.copy(
                    items = items,
                    isActive = wish.orderHistory.status == OrderStatus.ACTIVE,
                    total = wish.orderHistory.details?.total
                )
            }

        }
    }

    /**
     * Вызов API оплаты
     */
    fun processPayment() {
        // An unselected order gives -1 here. The call still returns early, with no request, when
        // there is no selected order, no event or no code.
        val orderId = selectedOrder?.id ?: -1
        val code = selectedOrder?.code?.toInt()
        val eventId = selectedOrder?.event?.firstOrNull()?.id ?: return
        if (code == null) {
            return
        }
        // Results return as wishes through sendState rather than as direct state writes, so they
        // pass through reduce like UI input.
        viewModelScope.launch {
            processPaymentUseCase.processPayment(orderId, code).apply {
                if (this is Result2.Success) {
                    // A success without a payment URL is dropped with no message.
                    value.takeIf { it.paymentUrl != null }?.let {
                        sendState(OrderWish.PaymentResult(value))
                    }
                }
                if (this is Result2.Failure) {
                    val message = error
                    // Every failure shows the default error text. The error value itself is not
                    // shown to the user.
                    sendState(OrderWish.ShowMessage(R.string.default_error_text))
                }
            }
        }
    }
    /**
     * Распределяем сервисы в зависимости от того,когда закончится мероприятие
     */
    fun distributeServices(orderHistoryDTO: OrderHistoryDTO) {
        // Each entry holds the service name, its links, and a pair of order id and event id.
        val pastServices = mutableListOf<Triple<String, List<String>, Pair<Int, Int>>>()
        val upcomingServices = mutableListOf<Triple<String, List<String>, Pair<Int, Int>>>()
        val now = LocalDateTime.now()

        // Services are grouped per event of the order, and a service is included only when its
        // eventId matches that event's id.
        orderHistoryDTO.event.forEach { eventDTO ->
            val services = orderHistoryDTO.services?.filter { service ->
                service.eventId == eventDTO.id
            }
            services?.forEach { service ->
                val item = Triple(
                    service.name,
                    service.links,
                    Pair(orderHistoryDTO.id, service.eventId!!)
                )
                val endDate = DateTimeFormats.parseLocalDateTime(eventDTO.dateRange.endsAt)
                // An end date strictly after now counts as upcoming, while an unparsable or
                // earlier date counts as past. For example, services of an event that ended an
                // hour ago are queued for deletion.
                if (endDate != null && endDate > now) {
                    upcomingServices.add(item)
                } else {
                    pastServices.add(item)
                }
            }
        }

        // Both lists are handed to the scheduler even when they are empty.
        servicesCacheUseCase.enqueueDownloads(upcomingServices)
        servicesCacheUseCase.enqueueDeletes(pastServices)
    }

}
