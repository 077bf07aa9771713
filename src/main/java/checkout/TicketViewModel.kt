/*
 * Drives a ticket request screen: reduce maps each Wish to a new State, keeps ticketCount at least
 * one and toggles loading. Submit starts a request in viewModelScope and returns a loading state
 * at once. The outcome is fed back through sendState as Cancel or MessageWish, whose reduce
 * branches clear loading and emit a Close or ShowMessage effect.
 */
package checkout

import activity.AnnouncementsRepository
import androidx.lifecycle.viewModelScope
import apiresult.AppError
import apiresult.Result2 as Result
import ui.base.BaseViewModel
import ui.base.sendState
import app.format.UiText
import app.format.toUiText
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger

class TicketViewModel(private val requestAnnouncementUseCase: AnnouncementsRepository) :
    BaseViewModel<TicketViewModel.State, TicketViewModel.Wish, TicketViewModel.ViewEffect>() {

    override val state = MutableStateFlow(State())

    private fun submitRequest(request: Wish.Submit) {
        viewModelScope.launch {
            // The first word is sent as the name, the second one (if any) as the surname
            val namePair = request.name.split(' ')
            // With the name "Ann Lee Smith" this sends "Ann" and "Lee" and drops "Smith"; an empty
            // name splits to a single empty string, so first() does not throw.
            val result = requestAnnouncementUseCase.fetchAnnouncements(
                quantity = request.ticketCount,
                eventId = request.eventId,
                customerName = namePair.first(),
                customerLastName = namePair.getOrElse(1) { "" },
                customerEmail = request.email,
                customerPhoneNumber = request.phone,
                comment = request.comment
            )

            if (result is Result.Success) {
                val success = result.requireValue()
                sendState(Wish.Cancel)
            }
            if (result is Result.Failure) {
                Logger.e(result.error.cause)
                // A MessageError shows its cause's message when it has one; a null message, or any
                // other error type, falls back to the same string resource.
                when (val resultError = result.error) {
                    is AppError.MessageError -> {
                        sendState(
                            Wish.MessageWish(
                                resultError.cause.message?.toUiText() ?: UiText.StringResText(2132017686)
                            )
                        )
                    }

                    else -> {
                        sendState(Wish.MessageWish(message = UiText.StringResText(2132017686)))
                    }
                }
            }
        }
    }

    override fun reduce(wish: Wish): State {
        val oldState = state.value
        return when (wish) {
            Wish.Increment -> oldState.copy(ticketCount = oldState.ticketCount + 1)
            // Example: from 1, 1 - 1 = 0 is coerced back to 1, so the count stays 1.
            Wish.Decrement -> oldState.copy(ticketCount = (oldState.ticketCount - 1).coerceAtLeast(1))
            is Wish.Submit -> {
                // The request runs in a coroutine; this branch returns straight away with loading
                // set, and the outcome arrives later as another Wish.
                submitRequest(wish)
                oldState.copy(loading = true)
            }

            is Wish.Cancel -> {
                // Both outcome branches reset loading to false, ending the loading state set on
                // Submit.
                sendEffect(ViewEffect.Close)
                oldState.copy(loading = false)
            }

            is Wish.MessageWish -> {
                sendEffect(ViewEffect.ShowMessage(wish.message))
                oldState.copy(loading = false)
            }
        }
    }


    /**
     * ticketCount starts at 1 and changes by one per Increment or Decrement, never going below 1.
     */
    data class State(val loading: Boolean = false, val ticketCount: Int = 1)

    sealed class Wish {
        object Increment : Wish()
        object Decrement : Wish()
        class Submit(
            val ticketCount: Int,
            val name: String,
            val email: String,
            val phone: String,
            val comment: String,
            val eventId: Int
        ) : Wish()

        class MessageWish(val message: UiText) : Wish()
        object Cancel : Wish()
    }

    sealed class ViewEffect {
        class ShowMessage(val message: UiText) : ViewEffect()
        object Close : ViewEffect()
    }
}
