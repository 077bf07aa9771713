/*
 * Loads a text body from GetContactInfoPageUseCase and keeps either that body or the failure in
 * State. A Fetch wish clears both fields and starts an asynchronous fetch in viewModelScope. The
 * fetch's outcome comes back as a BodyReceived or ErrorReceived wish sent on stateChannel, and
 * reduceWish turns that wish into the next State copy.
 */
package checkout

import androidx.lifecycle.viewModelScope
import apiresult.Result
import app.account.GetContactInfoPageUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.logError
import ui.base.BaseViewModel

class ContactInfoViewModel(
    private val useCase: GetContactInfoPageUseCase
) : BaseViewModel<ContactInfoViewModel.State, ContactInfoViewModel.ContactInfoWish, EmptyEffect>() {

    override val state: StateFlow<State> = MutableStateFlow(State())

    fun fetchContactInfo() {
        viewModelScope.launch {
            // Each outcome becomes a wish rather than a direct state write, so the new state is
            // built by reduceWish, not here.
            when (val result = useCase.fetchRefundPolicy()) {
                is Result.Success -> stateChannel.send(ContactInfoWish.BodyReceived(result.value))
                is Result.Failure -> {
                    logError(result.error, "Error getting contact info")
                    stateChannel.send(ContactInfoWish.ErrorReceived(result.error))
                }
            }
        }
    }

    /**
     * A body and an error are never kept together: each branch sets one and clears the other, or
     * clears both.
     */
    override fun reduceWish(wish: ContactInfoWish) = with(state.value) {
        when (wish) {
            is ContactInfoWish.Fetch -> {
                // The fetch is launched before the cleared copy is returned, and its result
                // arrives later as a separate wish, so the cleared state stands while the request
                // runs.
                fetchContactInfo()
                copy(
                    body = null,
                    error = null
                )
            }
            is ContactInfoWish.BodyReceived -> copy(
                body = wish.body,
                error = null
            )
            is ContactInfoWish.ErrorReceived -> copy(
                body = null,
                error = wish.exc
            )
        }
    }

    data class State(
        val loading: Boolean = false,
        val body: String? = null,
        val error: Throwable? = null
    )

    sealed class ContactInfoWish {
        object Fetch : ContactInfoWish()
        class ErrorReceived(val exc: Throwable) : ContactInfoWish()
        class BodyReceived(val body: String) : ContactInfoWish()
    }
}
