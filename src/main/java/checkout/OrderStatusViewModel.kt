/*
 * Polls an order's payment status and turns each outcome into screen state and one-shot effects. A
 * LoadOrderWish goes through reduce, which fills a missing id or code from the current state,
 * shows progress and starts loadOrderStatus. The fetch result comes back as another wish. PAID
 * leads to ReloadWish and FinishEffect. AWAIT_PAYMENT schedules a repeat five seconds later and
 * emits PaymentDialogEffect through DismissWish. Any other status, or a failure, becomes
 * ErrorWish. paymentJob and timerCancelled are shared by reduce and the retry path, and
 * CancelTimerWish stops polling until the next LoadOrderWish clears the flag.
 */
package checkout

import androidx.lifecycle.viewModelScope
import apiresult.Result2 as ApiResult
import app.api.result.mapAndInvoke
import app.order.status.PageFetcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.ralvara.kmp.domain.cart.OrderStatus
import ui.base.BaseViewModel
import ui.base.sendState

class OrderStatusViewModel(
    private val getOrderStatusUseCase: PageFetcher
) : BaseViewModel<OrderStatusViewModel.State,
    OrderStatusViewModel.OrderStatusWish, OrderStatusViewModel.OrderStatusEffect>() {

    /**
     * Holds the single pending delayed retry; it is replaced on each scheduleRetry and cleared by
     * CancelTimerWish.
     */
    private var paymentJob: Job? = null

    /**
     * Set by CancelTimerWish so that a fetch already in flight cannot schedule another retry; each
     * LoadOrderWish resets it to false.
     */
    private var timerCancelled = false

    override val stateFlow: MutableStateFlow<State> = MutableStateFlow(State())

    /**
     * Results are posted back as wishes instead of changing state here, so every state change
     * passes through reduce.
     */
    private fun loadOrderStatus(orderId: Int?, code: Int?, afterPayment: Boolean) {
        viewModelScope.launch {
            val result = getOrderStatusUseCase.fetchOrderStatus(orderId, code).mapAndInvoke { it }
            if (result is ApiResult.Success) {
                when (result.value) {
                    OrderStatus.PAID -> sendState(OrderStatusWish.ReloadWish)
                    OrderStatus.AWAIT_PAYMENT -> {
                        scheduleRetry(orderId, code, afterPayment)
                        sendState(OrderStatusWish.DismissWish)
                    }
                    else -> {
                        // Any status other than the two handled above is treated as an error,
                        // carrying a Throwable with no message.
                        sendState(OrderStatusWish.ErrorWish(Throwable()))
                    }
                }
            }
            // A failed fetch is posted straight to stateChannel with its own error, and no retry
            // is scheduled.
            if (result is ApiResult.Failure) {
                stateChannel.trySend(OrderStatusWish.ErrorWish(result.error))
            }
        }
    }

    // While payment is pending, the status is requested again after a pause
    private fun scheduleRetry(orderId: Int?, code: Int?, afterPayment: Boolean) {
        if (timerCancelled) return
        // Cancelling the previous job keeps at most one delayed retry pending.
        paymentJob?.cancel()
        paymentJob = viewModelScope.launch {
            delay(5000L)
            // The retry reuses the same arguments. loadOrderStatus launches its own coroutine, so
            // this job ends right after starting it.
            loadOrderStatus(orderId, code, afterPayment)
        }
    }

    sealed class OrderStatusWish {
        class LoadOrderWish(val orderId: Int?, val code: Int?, val afterPayment: Boolean) : OrderStatusWish()
        class PaymentFlowWish(val progressDialog: Boolean) : OrderStatusWish()
        object DismissWish : OrderStatusWish()
        class ErrorWish(val throwable: Throwable) : OrderStatusWish()
        object ReloadWish : OrderStatusWish()
        object CancelTimerWish : OrderStatusWish()
    }

    data class State(
        val progressDialog: Boolean = false,
        val webView: Boolean = true,
        val error: Throwable? = null,
        val afterPayment: Boolean = false,
        val orderId: Int? = null,
        val code: Int? = null
    )

    sealed class OrderStatusEffect {
        object FinishEffect : OrderStatusEffect()
        object PaymentDialogEffect : OrderStatusEffect()
    }

    override fun reduce(
        wish: OrderStatusWish
    ): State {
        val state: State = viewState.value
        return when (wish) {
            is OrderStatusWish.LoadOrderWish -> {
                // A null in the wish falls back to the stored value. For example,
                // LoadOrderWish(null, null, false) after a load of order 42 reloads order 42.
                val id = wish.orderId ?: state.orderId
                val code = wish.code ?: state.code
                // Resetting the flag here re-enables polling that an earlier CancelTimerWish
                // stopped.
                timerCancelled = false
                // The fetch runs in the background, and the returned state shows progress until
                // its result wish arrives.
                loadOrderStatus(id, code, wish.afterPayment)
                return state.copy(
                    progressDialog = true,
                    webView = false,
                    error = null,
                    orderId = id,
                    code = code
                )
            }
            OrderStatusWish.DismissWish -> {
                sendEvent(OrderStatusEffect.PaymentDialogEffect)
                return state.copy(progressDialog = false
                )
            }
            is OrderStatusWish.ReloadWish -> {
                sendEvent(OrderStatusEffect.FinishEffect)
                return state.copy(progressDialog = false)
            }
            OrderStatusWish.CancelTimerWish -> {
                timerCancelled = true
                // This cancels a pending delay only; a fetch already launched still completes, and
                // timerCancelled keeps it from scheduling again.
                paymentJob?.cancel()
                paymentJob = null
                return state
            }
            is OrderStatusWish.ErrorWish -> {
                return state.copy(
                    progressDialog = false,
                    webView = false,
                    error = wish.throwable
                )
            }
            is OrderStatusWish.PaymentFlowWish -> {
                // The wish's progressDialog flag only selects how afterPayment and webView change;
                // State.progressDialog stays as it is.
                if (wish.progressDialog) {
                    return state.copy(afterPayment = true)
                } else {
                    return state.copy(webView = true, afterPayment = false)
                }
            }
        }
    }
}
