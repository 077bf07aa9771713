package viewmodels

import androidx.lifecycle.viewModelScope
import apiresult.Result2
import app.account.StatusFetcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import ui.base.BaseViewModel

/** The refund policy page for a guest: its HTML body, or the error that kept it from loading. */
class RefundViewModel(
    private val refundPage: StatusFetcher
) : BaseViewModel<RefundViewModel.State, RefundViewModel.Event, Unit>() {

    override val state = MutableStateFlow(State())

    override fun reduce(wish: Event) = with(state.value) {
        when (wish) {
            Event.Fetch -> {
                fetch()
                copy(body = null, error = null)
            }
            is Event.BodyReceived -> copy(body = wish.body, error = null)
            is Event.ErrorReceived -> copy(body = null, error = wish.exc)
        }
    }

    private fun fetch() {
        viewModelScope.launch {
            when (val result = refundPage.fetchRefundPolicy()) {
                is Result2.Success -> stateChannel.send(Event.BodyReceived(result.value))
                is Result2.Failure -> {
                    Logger.logError(result.error.cause, "Error getting refund page")
                    stateChannel.send(Event.ErrorReceived(result.error.cause))
                }
            }
        }
    }

    data class State(
        val body: String? = null,
        val error: Throwable? = null
    )

    sealed class Event {
        object Fetch : Event()
        class BodyReceived(val body: String) : Event()
        class ErrorReceived(val exc: Throwable) : Event()
    }
}
