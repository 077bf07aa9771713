/*
 * Keeps one contact-info text for the screen and loads it on request through
 * GetContactInfoUseCase. A Load wish clears body and error, then starts a coroutine whose result
 * returns to the store as a ContactInfoLoaded or ContactInfoFailed wish. The reducer turns that
 * wish into either body or error, so the two are never set together.
 */
package checkout

import contacts.GetContactInfoUseCase
import javax.inject.Inject
import logging.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import ui.base.BaseViewModel
import ui.base.sendState

class ContactInfoStore @Inject constructor(
    private val useCase: GetContactInfoUseCase
) : BaseViewModel<ContactInfoStore.State, ContactInfoStore.ContactInfoWish, Nothing>() {

    override val state = MutableStateFlow(State())

    /**
     * Builds the next State from the current value. The loading flag is never changed here, so it
     * keeps its default.
     */
    override fun reduce(wish: ContactInfoWish): State = state.value.let { ui ->
        when (wish) {
            is ContactInfoWish.Load -> {
                // The fetch is only launched here. Its result arrives later as a separate wish,
                // after this cleared state has been returned.
                loadContactInfo()
                ui.copy(body = null, error = null)
            }
            is ContactInfoWish.ContactInfoLoaded -> ui.copy(body = wish.body, error = null)
            is ContactInfoWish.ContactInfoFailed -> ui.copy(body = null, error = wish.exc)
        }
    }

    private fun loadContactInfo() {
        viewModelScope.launch {
            useCase.execute().apply {
                onSuccess { body -> ContactInfoWish.ContactInfoLoaded(body).sendToStore() }
                onFailure { exc ->
                    Logger.d(exc, "Error getting contact info")
                    ContactInfoWish.ContactInfoFailed(exc).sendToStore()
                }
            }
        }
    }

    /**
     * Passes a wish produced inside a coroutine back through this store's sendState.
     */
    private fun ContactInfoWish.sendToStore() = this@ContactInfoStore.sendState(this)

    data class State(
        val loading: Boolean = false,
        val body: String? = null,
        val error: Throwable? = null
    )

    sealed class ContactInfoWish {
        object Load : ContactInfoWish()
        class ContactInfoLoaded(val body: String) : ContactInfoWish()
        class ContactInfoFailed(val exc: Throwable) : ContactInfoWish()
    }
}
