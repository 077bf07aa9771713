/*
 * Drives the profile edit screen: each wish goes to reduce, which returns the next State and may
 * start a coroutine to update the profile or remove the account. Those coroutines report back by
 * sending more wishes into stateChannel, so every result also passes through reduce. One-off UI
 * actions go out as Effects on eventChannel. An exception handler attached to each launch logs
 * failures, then either forwards unauthorized ones to the global handler or turns them into a
 * ShowError wish.
 */
package ui.profile

import app.account.ConfigFetcher as RemoveAccountUseCase
import app.account.Executor as UpdateCurrentUserUseCase
import androidx.lifecycle.viewModelScope
import app.format.isUnauthorizedError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import ui.base.BaseViewModel
import user.sync.LoadProfileUseCase

class ProfileEditViewModel(
    private val updateCurrentUserUseCase: UpdateCurrentUserUseCase,
    private val removeAccountUseCase: RemoveAccountUseCase,
    private val loadProfileUseCase: LoadProfileUseCase,
    private val globalErrorHandler: CoroutineExceptionHandler,
) : BaseViewModel<ProfileEditViewModel.State, ProfileEditViewModel.ProfileWish, ProfileEditViewModel.Effect>() {
    override val state = MutableStateFlow(State())

    // Unauthorized errors go to the global handler, all others are shown on this screen
    private val scope = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        // Runs for any exception thrown inside a coroutine launched with this element, and that
        // coroutine then stops without sending its own result wish.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.log(exception)
            if (exception.isUnauthorizedError()) {
                globalErrorHandler.handleException(context, exception)
            } else {
                stateChannel.trySend(ProfileWish.ShowError(exception))
            }
        }
    }

    fun stateFlow() = state

    override fun reduce(wish: ProfileWish): State {
        // Every branch copies the current value, so fields a wish does not touch keep their
        // previous values.
        val previous = stateFlow().value
        return when (wish) {
            is ProfileWish.UpdateProfile -> {
                updateProfile(
                    wish.firstName,
                    wish.lastName,
                    wish.secondName,
                    wish.dateOfBirth,
                    wish.email,
                    wish.phone,
                )
                // The request is started before the new state is returned, and its outcome arrives
                // later as UpdateSucceeded, LoadFailed or ShowError.
                previous.copy(loading = true, error = null, isRemovingProcess = false)
            }

            ProfileWish.LoadSucceeded -> {
                eventChannel.trySend(Effect.ShowSuccess)
                previous.copy(loading = false, isRemovingProcess = false)
            }

            is ProfileWish.LoadFailed -> {
                // Sets a bare Throwable with no message, since LoadFailed carries no cause.
                previous.copy(loading = false, error = Throwable())
            }

            is ProfileWish.ShowError -> {
                previous.copy(loading = false, error = wish.throwable)
            }

            ProfileWish.Refresh -> {
                removeAccount()
                // Marks that the loading belongs to account removal rather than a profile save;
                // LoadSucceeded clears the flag again.
                previous.copy(loading = true, error = null, isRemovingProcess = true)
            }

            is ProfileWish.UpdateSucceeded -> {
                eventChannel.trySend(Effect.NavigateBack)
                previous.copy(loading = false)
            }
        }
    }

    private fun removeAccount() {
        // Launched in viewModelScope, so the call is cancelled when the ViewModel is cleared.
        viewModelScope.launch(scope) {
            val response = removeAccountUseCase.removeAccount()
            if (response.isSuccess) {
                stateChannel.trySend(ProfileWish.LoadSucceeded)
            } else {
                stateChannel.trySend(ProfileWish.LoadFailed)
            }
        }
    }

    private fun updateProfile(
        firstName: String,
        lastName: String,
        secondName: String,
        dateOfBirth: String,
        email: String,
        phone: String,
    ) {
        viewModelScope.launch(scope) {
            // These arguments are in a different order from this method's parameters, so any
            // change must be checked against execute's own parameter order.
            val response = updateCurrentUserUseCase.execute(
                email,
                firstName,
                secondName,
                lastName,
                phone,
                dateOfBirth,
            )
            if (response.isSuccess) {
                // The profile is reloaded before UpdateSucceeded is sent; if this call throws, the
                // handler reports the error and no success wish follows.
                loadProfileUseCase()
                stateChannel.trySend(ProfileWish.UpdateSucceeded)
            } else {
                stateChannel.trySend(ProfileWish.LoadFailed)
            }
        }
    }

    /**
     * Inputs to reduce, sent both by the screen and by the coroutines above.
     */
    sealed class ProfileWish {
        class ShowError(val throwable: Throwable) : ProfileWish()
        object UpdateSucceeded : ProfileWish()
        object LoadFailed : ProfileWish()
        object Refresh : ProfileWish()
        class UpdateProfile(
            val firstName: String,
            val lastName: String,
            val secondName: String,
            val dateOfBirth: String,
            val email: String,
            val phone: String,
        ) : ProfileWish()
        object LoadSucceeded : ProfileWish()
    }

    sealed class Effect {
        object NavigateBack : Effect()
        object ShowSuccess : Effect()
    }

    /**
     * error stays set until an UpdateProfile or Refresh wish clears it.
     */
    data class State(
        val loading: Boolean = false,
        val isRemovingProcess: Boolean = false,
        val error: Throwable? = null,
    )
}
