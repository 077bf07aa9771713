/*
 * Drives a refund screen. A StartRefund wish fetches the order's refund info and builds a
 * checklist of refundable tickets and their services in State. Selection wishes then update the
 * checked flags, and Retry submits the checked ids to calculate the refund. State changes go
 * through reduce, which returns the next State and launches coroutines whose results come back as
 * further wishes. The fetched RefundInfoDTO is kept in a private field so the refund request can
 * reuse its order id and total. Errors, the refund result and closing the page are sent as
 * RefundAction events rather than kept in State.
 */
package checkout

import analytics.Analytics
import androidx.lifecycle.viewModelScope
import app.analytics4.RefundEvents
import app.feed.items.DividerItem
import app.format.UiText
import app.format.UiText.StringResText
import app.refund.CalculateOrderRefundUseCase
import app.refund.GetOrderRefundInfoUseCase
import app.refund.item.ItemType
import app.refund.item.RefundOrderItem
import app.refund.item.RefundProductItem
import app.refund.item.toRefundServiceItem
import app.refund.item.toRefundTicketItem
import app.ralvara.settings.SessionStorage
import apiresult.AppError
import apiresult.onFailure
import apiresult.onSuccess
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import api.ApiException
import ru.ralvara.core.domain.orders.OrderHistoryDTO
import ru.ralvara.kmp.domain.orders.refund.RefundDTO
import ru.ralvara.kmp.domain.orders.refund.RefundInfoDTO
import ui.base.BaseViewModel
import ui.base.DiffItem
import ui.base.sendWish

class RefundInfoViewModel(
    private val getOrderRefundInfoUseCase: GetOrderRefundInfoUseCase,
    private val calculateOrderRefundUseCase: CalculateOrderRefundUseCase,
    private val analytics: Analytics,
    private val kmpPreferences: SessionStorage,
) : BaseViewModel<RefundInfoViewModel.State, RefundInfoViewModel.RefundWish, RefundInfoViewModel.RefundAction>() {

    /**
     * One-off events sent from reduce through sendEvent; none of them is stored in State.
     */
    sealed class RefundAction {
        class ShowError(val message: UiText) : RefundAction()
        object ClosePage : RefundAction()
        class ShowRefundResult(
            val refundInfo: RefundInfoDTO,
            val refund: RefundDTO
        ) : RefundAction()
    }

    /**
     * loading is raised when a fetch or refund request starts and lowered by ItemsLoaded,
     * RefundDone, ShowMessage and LoadFailed. error holds the last failure until RefundDone,
     * ShowMessage or Retry clears it.
     */
    data class State(
        val loading: Boolean = false,
        val error: Throwable? = null,
        val items: List<DiffItem> = emptyList(),
    )

    /**
     * Inputs to reduce: some come from the screen, others are sent back by this class from its
     * coroutines and selection cascades.
     */
    sealed class RefundWish {
        object Dismiss : RefundWish()
        object Retry : RefundWish()
        class StartRefund(val order: OrderHistoryDTO) : RefundWish()
        class ItemsLoaded(val items: List<DiffItem>) : RefundWish()
        class LoadFailed(val error: Throwable) : RefundWish()
        /**
         * type picks the rule in applySelection; a null type unchecks the item whose id matches
         * and ignores selected.
         */
        class SelectionChanged(
            val id: Int,
            val type: ItemType? = null,
            val selected: Boolean
        ) : RefundWish()

        class RefundDone(
            val refundInfo: RefundInfoDTO,
            val refund: RefundDTO
        ) : RefundWish()

        class ShowMessage(val message: UiText) : RefundWish()
    }

    override val state = MutableStateFlow(State())
    override fun reduce(wish: RefundWish): State {
        val currentState = state.value
        return when (wish) {
            is RefundWish.StartRefund -> {
                // The load runs only while the list is empty, so a repeated StartRefund after
                // items arrive keeps the current list. An empty result from loadRefundInfo leaves
                // the list empty and allows another load.
                if (currentState.items.isEmpty()) {
                    loadRefundInfo(wish.order)
                    currentState.copy(loading = true)
                } else {
                    currentState
                }
            }

            is RefundWish.ItemsLoaded -> {
                currentState.copy(loading = false, items = wish.items)
            }

            is RefundWish.SelectionChanged -> {
                val updatedItems = applySelection(
                    currentItems = currentState.items,
                    id = wish.id,
                    type = wish.type,
                    selected = wish.selected
                )
                currentState.copy(items = updatedItems)
            }

            is RefundWish.RefundDone -> {
                // The result goes out as an event, and only loading and error are reset, so the
                // checklist stays as it was.
                sendEvent(
                    RefundAction.ShowRefundResult(
                        wish.refundInfo,
                        wish.refund
                    )
                )
                currentState.copy(loading = false, error = null)
            }

            is RefundWish.ShowMessage -> {
                sendEvent(RefundAction.ShowError(wish.message))
                currentState.copy(loading = false, error = null)
            }

            is RefundWish.LoadFailed -> {
                currentState.copy(loading = false, error = wish.error)
            }

            is RefundWish.Retry -> {
                // refundInfo is set only after a successful load, so before that Retry changes
                // nothing; otherwise the items currently in state are submitted.
                val info = refundInfo
                if (info != null) {
                    requestRefund(info, currentState.items)
                    currentState.copy(loading = true, error = null)
                } else {
                    currentState
                }
            }

            is RefundWish.Dismiss -> {
                sendEvent(RefundAction.ClosePage)
                currentState
            }
        }
    }

    /**
     * Holds the last successfully fetched refund info; written in loadRefundInfo's coroutine and
     * read by Retry.
     */
    private var refundInfo: RefundInfoDTO? = null

    private fun applySelection(
        currentItems: List<DiffItem>,
        id: Int,
        type: ItemType?,
        selected: Boolean
    ): List<DiffItem> {
        // ALL, TICKET and SERVICE set rows to the selected value, while a null type, like any
        // other, unchecks by id; the cascades in selectTicket and selectService use that null
        // branch.
        return when (type) {
            ItemType.ALL -> setAllSelected(currentItems, selected)
            ItemType.TICKET -> selectTicket(currentItems, id, selected)
            ItemType.SERVICE -> selectService(currentItems, id, selected)
            else -> unselectItem(currentItems, id)
        }
    }


    private fun setAllSelected(
        currentItems: List<DiffItem>,
        selected: Boolean
    ): List<DiffItem> {
        // Sets every RefundProductItem, the select-all row included, to selected; order headers
        // and the divider pass through unchanged.
        return currentItems.map { item ->
            if (item is RefundProductItem) {
                item.copy(checked = selected)
            } else {
                item
            }
        }
    }


    // Меняет отметку билета и его услуг; при снятии снимает и «выбрать все»
    private fun selectTicket(
        currentItems: List<DiffItem>,
        ticketId: Int,
        selected: Boolean
    ): List<DiffItem> {
        return currentItems.map { diffItem ->
            if (diffItem is RefundProductItem) {
                // Matches by ticketId, so every product row carrying that ticketId changes
                // together. When unchecking, one wish for id -1 is sent per matching row; for
                // example, a ticket row with two service rows sends three.
                if (diffItem.ticketId == ticketId) {
                    if (!selected) sendWish(
                        RefundWish.SelectionChanged(
                            id = -1,
                            type = null,
                            selected = false
                        )
                    )
                    diffItem.copy(checked = selected)
                } else {
                    diffItem
                }
            } else {
                diffItem
            }
        }
    }

    // Меняет отметку услуги; при снятии снимает «выбрать все» и её билет
    private fun selectService(
        currentItems: List<DiffItem>,
        cardPreviewId: Int,
        selected: Boolean
    ): List<DiffItem> {
        return currentItems.map { item ->
            if (item is RefundProductItem) {
                // Only the service row with this id changes here; other rows change only through
                // the wishes sent below.
                if (item.type == ItemType.SERVICE && item.id == cardPreviewId) {
                    if (!selected) {
                        sendWish(
                            RefundWish.SelectionChanged(
                                id = -1,
                                type = null,
                                selected = false
                            )
                        )
                        // Sends a null-type wish, which unchecks the row whose id equals this
                        // service's ticketId.
                        sendWish(
                            RefundWish.SelectionChanged(
                                id = item.ticketId,
                                type = null,
                                selected = false
                            )
                        )
                    }
                    item.copy(checked = selected)
                } else {
                    item
                }
            } else {
                item
            }
        }
    }

    private fun unselectItem(
        currentItems: List<DiffItem>,
        id: Int
    ): List<DiffItem> {
        return currentItems.map { item ->
            if (item is RefundProductItem && item.id == id) {
                item.copy(checked = false)
            } else {
                item
            }
        }
    }

    /**
     * Ids of checked service rows; unchecked rows and non-product rows are dropped.
     */
    private fun extractServiceIds(items: List<DiffItem>): List<Int> {
        return items.mapNotNull { item ->
            (item as? RefundProductItem)
                ?.takeIf { it.type == ItemType.SERVICE && it.checked }
                ?.id
        }
    }

    private fun extractTicketIds(items: List<DiffItem>): List<Int> {
        return items.mapNotNull { item ->
            (item as? RefundProductItem)
                ?.takeIf { it.type == ItemType.TICKET && it.checked }
                ?.id
        }
    }

    private fun requestRefund(
        refundInfo: RefundInfoDTO,
        items: List<DiffItem>
    ) {
        viewModelScope.launch {
            // Ids come from the items list passed in at Retry time, so later selection changes do
            // not affect this request.
            val ticketIds = extractTicketIds(items)
            val cardPreviewIds = extractServiceIds(items)
            analytics.logEvent(RefundEvents.tapTypeRefund(ticketIds, cardPreviewIds))
            // Tickets and services go in one list, tickets first; for example, checked tickets [5]
            // and services [9, 10] give [5, 9, 10]. The order id and total come from the stored
            // refund info.
            calculateOrderRefundUseCase.calculate(
                orderId = refundInfo.orderId,
                email = kmpPreferences.user?.email ?: "",
                total = refundInfo.total,
                tickets = ticketIds + cardPreviewIds
            ).onSuccess {
                sendWish(
                    RefundWish.RefundDone(
                        refundInfo = refundInfo,
                        refund = it
                    )
                )
            }.onFailure {
                // The state error is the failure's cause, not the AppError itself.
                sendWish(RefundWish.LoadFailed(error = it.cause))
            }
        }
    }

    private fun loadRefundInfo(order: OrderHistoryDTO) {
        viewModelScope.launch {
            // total falls back to 0.0 when the order has no details.
            getOrderRefundInfoUseCase.getRefundInfo(
                orderId = order.id,
                email = kmpPreferences.user?.email ?: "",
                total = order.details?.total ?: 0.0
            ).onSuccess {
                refundInfo = it
            }.onFailure { error ->
                val t = error.cause
                // Each failure sends exactly one wish. A wrong-city error closes the page, and an
                // already-refunded order or an HTTP 404 shows a message. Anything else becomes
                // LoadFailed with the cause.
                if (error is AppError.WrongCityError) {
                    sendWish(RefundWish.Dismiss)
                } else if (error is AppError.AlreadyRegisteredError) {
                    sendWish(RefundWish.ShowMessage(StringResText(R.string.warning_alredy_refunded_order)))
                } else if (error is AppError.MessageError && t is ApiException) {
                    if (t.code() == 404) {
                        sendWish(RefundWish.ShowMessage(StringResText(R.string.warning_not_found_orders_when_refund)))
                    } else {
                        sendWish(RefundWish.LoadFailed(error = t))
                    }
                } else {
                    sendWish(RefundWish.LoadFailed(error = t))
                }
                // Ends the coroutine, so no item list is built after a failure.
                return@launch
            }

            val info = refundInfo ?: return@launch

            // Only tickets whose status equals 2 are offered. All services are mapped here, but
            // each is added below only under a kept ticket whose id matches its ticketId.
            val ticketItems = info.tickets
                .filter { it.status == 2 }
                .map {
                    it.toRefundTicketItem()
                }
            val cardPreviewItems = info.services
                .map {
                    it.toRefundServiceItem()
                }


            val items = mutableListOf<DiffItem>()
            // With no eligible tickets the list is sent empty: no select-all row, headers,
            // services or divider.
            if (ticketItems.isNotEmpty()) {
                items.add(
                    RefundProductItem(
                        id = -1,
                        ticketId = -1,
                        description = StringResText(R.string.select_all_positions),
                        type = ItemType.ALL,
                        checked = false
                    )
                )

                // Each ticket gets a numbered header, then the ticket row, then its services. The
                // header's ticketId is the 1-based position. For example, two tickets with one
                // service each give select-all, header 1, ticket, service, header 2, ticket,
                // service and the divider: eight items.
                ticketItems.forEachIndexed { index, ticket ->
                    items.add(
                        RefundOrderItem(
                            id = R.string.ticket_position,
                            ticketId = index + 1
                        )
                    )
                    items.add(ticket)

                    // Add services for this ticket
                    val ticketServices = cardPreviewItems.filter { it.ticketId == ticket.id }
                    items.addAll(ticketServices)
                }
                items.add(DividerItem())
            }
            // toList passes reduce a copy of the builder list.
            sendWish(RefundWish.ItemsLoaded(items = items.toList()))
        }
    }
}
