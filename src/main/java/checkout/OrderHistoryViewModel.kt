/*
 * Drives the order history screen as a one-way loop: every Wish sent to stateChannel goes through
 * reduce, and the returned State replaces the state flow value, so wishes are reduced one at a
 * time in arrival order. Loading, paying and opening an order start coroutines whose results come
 * back as further wishes, and one-off UI actions leave as Effects or notifications. The last
 * fetched orders are kept in a field that the open and auto-open paths share, and paid orders also
 * feed the ticket download and delete queues. An experiment variant, read once at start-up,
 * decides how orders become list items.
 */
package checkout

import androidx.lifecycle.viewModelScope
import apiresult.Result2
import apiresult.map
import app.checkout3.OrderItemsMapper
import app.feed.items.ErrorItem
import app.format.DateTimeFormats
import app.format.isHttpException
import app.format.isNetworkUnreachable
import logging.Logger
import app.session.ConnectionChecker
import app.orderhistory.PlaceholderItem
import app.orders.Experiments
import app.orders.KameleoonSource
import orders.GetOrdersUseCase
import app.orders2.PaymentApi
import app.work.TicketScheduler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.ralvara.core.domain.orders.OrderHistoryDTO
import ru.ralvara.core.domain.orders.OrderStatus
import ru.ralvara.core.domain.orders.OrderTicketStatus
import ru.ralvara.core.domain.orders.toOrderHistory
import ru.ralvara.kmp.domain.orders.OrderTransactionDTO
import ui.base.BaseViewModel
import ui.base.NotificationEvent
import ui.base.sendState
import ui.order.status.toOrderHistoryItem
import java.net.UnknownHostException
import java.time.LocalDateTime

class OrderHistoryViewModel(
    private val getNetworkInfoUseCase: ConnectionChecker,
    private val getOrdersUseCase: GetOrdersUseCase,
    private val ticketsCacheUseCase: TicketScheduler,
    private val processPaymentUseCase: PaymentApi,
    private val ordersHistoryItemBuilder: OrderItemsMapper,
    private val kameleoon: KameleoonSource
) : BaseViewModel<OrderHistoryViewModel.State, OrderHistoryViewModel.Wish, OrderHistoryViewModel.Effect>() {
    /**
     * Holds the screen state; only the reduce pipeline set up in init writes to it.
     */
    override val state = MutableStateFlow(State())
    /**
     * Last successfully loaded orders, filled in loadOrders and emptied on a load failure;
     * OpenOrderWish and LoadedWish look orders up by id here.
     */
    private var orders: List<OrderHistoryDTO> = emptyList()

    /**
     * Stays DEFAULT until the coroutine in init has read the stored variant, so a load that
     * finishes earlier builds its items through the mapper path instead of the NEW path.
     */
    private var experimentVariant: Experiments.Variant = Experiments.Variant.DEFAULT

    init {
        // map handles one wish before taking the next, so states are published in arrival order,
        // and any wish sent from inside reduce is handled after the current one returns.
        stateChannel.receiveAsFlow()
            .map { reduce(it) }
            .onEach { state.value = it }
            .launchIn(viewModelScope)

        viewModelScope.launch {
            // Falls back to the OLD variant value when no preference is stored for the order
            // history key.
            val variant = kameleoon.getPrefOrDefault(
                key = Experiments.orderHistoryKey(),
                default = Experiments.Variant.OLD.value,
            )
            experimentVariant = Experiments.Variant.fromKey(variant)
        }
    }

    override fun reduce(wish: Wish): State {
        val state = stateFlow.value
        return when (wish) {
            is Wish.LoadWish -> {
                // When offline, no request is made and the failure path gets an
                // UnknownHostException directly.
                if (getNetworkInfoUseCase.isConnected()) {
                    loadOrders(page = wish.page, wasOpened = state.wasOpened)
                    // Items reset to the mapper's empty set while the request runs, and LoadedWish
                    // or LoadFailedWish replaces them later.
                    state.copy(items = ordersHistoryItemBuilder.emptyItems(), isRefreshing = false)
                } else {
                    stateChannel.trySend(Wish.LoadFailedWish(exc = UnknownHostException()))
                    state.copy(isRefreshing = false)
                }
            }
            is Wish.LoadFailedWish -> {
                orders = emptyList()

                if (orders.isNotEmpty()) {
                    syncTicketsCache(orders)
                }
                // orders has just been cleared, so this gives the mapper's rendering of an empty
                // history.
                val (items, shouldRefresh) = ordersHistoryItemBuilder.mapOrders(orders)

                // A lone PlaceholderItem means there is nothing else to show, so the whole list
                // becomes an ErrorItem with refresh enabled; otherwise the items stay and the
                // error is only reported as a notification through ErrorWish.
                if (items.size == 1 && items.firstOrNull() is PlaceholderItem) {
                    state.copy(
                        items = listOf(ErrorItem(throwable = wish.exc)),
                        isRefreshing = false,
                        isRefreshEnabled = true
                    )
                } else {
                    stateChannel.trySend(Wish.ErrorWish(exc = wish.exc))
                    state.copy(
                        items = items,
                        isRefreshing = false,
                        isRefreshEnabled = shouldRefresh
                    )
                }
            }
            is Wish.ErrorWish -> {
                // Checks for an unreachable network first, then an HTTP error, and any other
                // throwable falls back to the no-internet text; unlike PaymentFailedWish, the
                // result goes to singleLiveEvent instead of being sent as an effect.
                val errorRes = when {
                    wish.exc.isNetworkUnreachable() -> R.string.error_check_internet_connection
                    wish.exc.isHttpException() -> R.string.error_bad_response
                    else -> R.string.error_no_internet
                }
                singleLiveEvent.postValue(NotificationEvent.ResourceNotification(errorRes))
                state.copy(isRefreshing = false)
            }
            is Wish.PaymentFailedWish -> {
                val errorRes = when {
                    wish.exc.isNetworkUnreachable() -> R.string.error_check_internet_connection
                    wish.exc.isHttpException() -> R.string.error_bad_response
                    else -> R.string.error_no_internet
                }
                sendEffect(Effect.ErrorMessageEffect(errorRes))
                state
            }
            is Wish.OpenOrderWish -> {
                // single needs exactly one loaded order with this id and throws when there are
                // none or several, so the id must come from the current orders list.
                val order = orders.single {
                    it.id == wish.orderId
                }
                eventChannel.trySend(Effect.ShowOrderEffect(order = order))
                state
            }
            is Wish.LoadedWish -> {
                // A positive page is the id of a paid order to open right after loading
                if (wish.page > 0) {
                    // Example: on first open with LoadWish(page = 42), the details open if order
                    // 42 is PAID in the response; if it is unpaid or absent, nothing opens.
                    val order = orders.find {
                        it.id == wish.page && it.status == OrderStatus.PAID
                    }
                    order?.let {
                        eventChannel.trySend(Effect.ShowOrderEffect(it))
                    }
                }
                // wasOpened becomes true here, so every later load passes page -1 and skips the
                // auto-open.
                state.copy(
                    items = wish.items,
                    wasOpened = true,
                    isRefreshing = false,
                    isRefreshEnabled = wish.fromCache
                )
            }
            is Wish.PaymentReadyWish -> {
                sendEffect(Effect.PaymentEffect(
                    transaction = wish.transaction,
                    paymentMethod = wish.paymentMethod,
                    savedCardId = wish.savedCardId,
                    installmentCount = wish.installmentCount,
                    email = wish.email,
                    phone = wish.phone
                ))
                state
            }
            // Shows the refresh indicator at once and re-enters the load path with the default
            // page -1, so a retry never auto-opens an order.
            Wish.RetryWish -> {
                stateChannel.trySend(Wish.LoadWish())
                state.copy(isRefreshing = true)
            }
            is Wish.PayWish -> {
                // Payment runs asynchronously: the state is returned unchanged and the outcome
                // arrives later as PaymentReadyWish or PaymentFailedWish.
                pay(
                    orderId = wish.orderId,
                    paymentMethod = wish.paymentMethod,
                    savedCardId = wish.savedCardId,
                    installmentCount = wish.installmentCount,
                    email = wish.email,
                    phone = wish.phone
                )
                state
            }
        }
    }

    private fun loadOrders(page: Int, wasOpened: Boolean) {
        viewModelScope.launch {
            // Orders that toOrderHistory maps to null are dropped before anything else uses the
            // list.
            when (val response = getOrdersUseCase.execute().map { result -> result.orders.mapNotNull { it.toOrderHistory() } }) {
                is Result2.Success -> {
                    orders = response.value

                    // In the NEW variant an empty history becomes a single PlaceholderItem with
                    // refresh enabled, and a non-empty one is mapped order by order with refresh
                    // disabled; other variants leave both values to the mapper.
                    val (items: List<Any>, shouldRefresh: Boolean) =
                        if (experimentVariant == Experiments.Variant.NEW) {
                            if (orders.isEmpty()) {
                                listOf(PlaceholderItem()) to true
                            } else {
                                orders.map(OrderHistoryDTO::toOrderHistoryItem) to false
                            }
                        } else {
                            ordersHistoryItemBuilder.mapOrders(orders)
                        }

                    // Only PAID and partly refunded orders reach the ticket cache sync, so tickets
                    // of other orders are neither downloaded nor deleted here.
                    if (orders.isNotEmpty()) {
                        syncTicketsCache(
                            orders.filter {
                                it.status == OrderStatus.PAID || it.status == OrderStatus.STATUS_PARTLY_REFUNDED
                            }
                        )
                    }
                    // page is sent as -1 once the screen has been opened, so only the first load
                    // can trigger the auto-open in LoadedWish.
                    stateChannel.trySend(Wish.LoadedWish(items = items, fromCache = shouldRefresh, page = if (wasOpened) -1 else page))
                }
                is Result2.Failure -> {
                    // Only the error's cause is logged, and the failure wish carries that same
                    // cause as its exception.
                    response.error.let { Logger.i(it.cause) }
                    sendState(Wish.LoadFailedWish(exc = response.error.cause))
                }
            }

        }
    }
    private fun pay(
        orderId: Int?,
        paymentMethod: Int,
        savedCardId: Int?,
        installmentCount: Int?,
        email: String?,
        phone: String?
    ) {
        // Returns without a request when the order id or the saved card id is missing, so such a
        // PayWish produces no effect.
        if (orderId == null || savedCardId == null) return
        viewModelScope.launch {
            when (val response = processPaymentUseCase.processPayment(orderId = paymentMethod, accessCode = orderId)) {
                is Result2.Success -> {
                    // A successful response without a paymentUrl is dropped, and only one with a
                    // URL becomes PaymentReadyWish.
                    if (response.value.paymentUrl != null) {
                        sendState(Wish.PaymentReadyWish(
                                transaction = response.value,
                                paymentMethod = paymentMethod,
                                savedCardId = savedCardId,
                                installmentCount = installmentCount,
                                email = email,
                                phone = phone
                            )
                        )
                    }
                }
                is Result2.Failure -> {
                    sendState(Wish.PaymentFailedWish(response.error))
                }
            }
        }
    }

    /**
     * Sorts each SOLD ticket of the given orders, event by event, into a download list or a delete
     * list, then hands both lists to the scheduler.
     */
    private fun syncTicketsCache(ticketsOrders: List<OrderHistoryDTO>) {
        val ticketsRemove = mutableListOf<Int>()
        val ticketsKeep = mutableListOf<Pair<Int, String?>>()
        val now = LocalDateTime.now()

        for (order in ticketsOrders) {
            for (event in order.event) {
                val currentEventTickets = order.tickets
                    .filter { it.eventId == event.id && it.status == OrderTicketStatus.SOLD }
                // A ticket is kept only when the event start parses and the event end parses to a
                // time after now; for example, an end parsed as yesterday, or a start that fails
                // to parse, puts the ticket id on the delete list.
                currentEventTickets.forEach { ticket ->
                    if (DateTimeFormats.parseLocalDateTime(event.dateRange.beginsAt) != null &&
                        DateTimeFormats.parseLocalDateTime(event.dateRange.endsAt)?.let { it > now } == true)
                        ticketsKeep.add(ticket.id to ticket.pdfLink)
                        else ticketsRemove.add(ticket.id)
                }
            }
        }

        // Both queues are called every time, even with empty lists.
        ticketsCacheUseCase.enqueueDownloadTickets(ticketsKeep)
        ticketsCacheUseCase.enqueueDeleteTickets(ticketsRemove)
    }

    /**
     * Every input to reduce, coming both from the UI and from the coroutines that load orders and
     * process payments.
     */
    sealed class Wish {
        /**
         * The default -1 means no order is opened after loading.
         */
        class LoadWish(val page: Int = -1) : Wish()
        class OpenOrderWish(val orderId: Int) : Wish()
        /**
         * fromCache carries the shouldRefresh value from loadOrders and becomes isRefreshEnabled.
         */
        class LoadedWish(val items: List<Any>, val fromCache: Boolean, val page: Int) : Wish()
        object RetryWish : Wish()
        class PayWish(
            val orderId: Int?,
            val paymentMethod: Int,
            val savedCardId: Int?,
            val installmentCount: Int?,
            val email: String?,
            val phone: String?
        ) : Wish()
        class PaymentReadyWish(
            val transaction: OrderTransactionDTO,
            val paymentMethod: Int,
            val savedCardId: Int?,
            val installmentCount: Int?,
            val email: String?,
            val phone: String?
        ) : Wish()
        class PaymentFailedWish(val exc: Throwable) : Wish()
        class LoadFailedWish(val exc: Throwable) : Wish()
        class ErrorWish(val exc: Throwable) : Wish()
    }

    /**
     * One-off actions for the screen: opening an order, starting payment with the transaction, or
     * showing an error text resource.
     */
    sealed class Effect {
        class ShowOrderEffect(val order: OrderHistoryDTO) : Effect()
        class PaymentEffect(
            val transaction: OrderTransactionDTO,
            val paymentMethod: Int,
            val savedCardId: Int?,
            val installmentCount: Int?,
            val email: String?,
            val phone: String?
        ) : Effect()
        class ErrorMessageEffect(val messageRes: Int) : Effect()
    }

    /**
     * isRefreshEnabled starts as true and is later set from each load result.
     */
    data class State(
        val items: List<Any> = emptyList(),
        val wasOpened: Boolean = false,
        val isRefreshing: Boolean = false,
        val isRefreshEnabled: Boolean = true
    )
}
