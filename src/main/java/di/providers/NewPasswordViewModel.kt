/*
 * Drives a screen that submits a new password. reduceWish turns each Action into a new State and
 * may emit a SideEffect. submitPassword runs the update in viewModelScope and reports the outcome
 * by handing another Action to sendState, which reduceWish then handles. State holds only
 * isLoading: PasswordSubmitted sets it true and every other Action sets it false. Exceptions
 * thrown during the update pass through errorHandler, which either delegates to the injected
 * global handler or queues an ErrorOccurred action on wishChannel.
 */
package di.providers

import androidx.lifecycle.viewModelScope
import auth.UpdatePasswordUseCase
import ui.base.BaseViewModel
import ui.base.sendState
import app.format.isNetworkUnreachable
import app.format.isUnauthorizedError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import app.res.ResourceIdsSecondary

class NewPasswordViewModel(
    private val updatePasswordUseCase: UpdatePasswordUseCase,
    private val globalErrorHandler: CoroutineExceptionHandler
) : BaseViewModel<NewPasswordViewModel.State, NewPasswordViewModel.Action, NewPasswordViewModel.SideEffect>() {

    /**
     * Starts out not loading, and reduceWish copies this current value for every Action instead of
     * building a fresh State.
     */
    override val state: MutableStateFlow<State> =
        MutableStateFlow(State())

    // Unauthorized errors go to the app-wide handler; all others are reported to this screen
    private val errorHandler = CoroutineExceptionHandler { context, throwable ->
        Logger.log(throwable)
        if (throwable.isUnauthorizedError()) {
            globalErrorHandler.handleException(context, throwable)
        } else {
            // trySend does not suspend, which suits an exception handler that cannot suspend; the
            // ErrorOccurred branch then picks a message and clears isLoading.
            wishChannel.trySend(Action.ErrorOccurred(throwable))
        }
    }

    private fun submitPassword(password: String) {
        viewModelScope.launch(errorHandler) {
            // Failures reported through the returned result take the doOnFailure path below, while
            // exceptions thrown instead reach errorHandler through the launch context.
            val result = updatePasswordUseCase.updatePassword(password)
            result.doOnSuccess {
                sendState(Action.PasswordEdited(password))
            }.doOnFailure {
                // A failed result is routed through RetryClicked, which shows the generic error
                // message and clears isLoading.
                sendState(Action.RetryClicked)
            }
        }
    }

    override fun reduceWish(wish: Action): State {
        return when (wish) {
            is Action.BackClicked -> {
                emitEffect(SideEffect.DoneEffect)
                state.value.copy(isLoading = false)
            }
            is Action.ErrorOccurred -> {
                // Example: an unreachable-network throwable selects networkErrorMessage, and any
                // other throwable selects genericErrorMessage.
                val errorMessageResId = if (wish.throwable.isNetworkUnreachable()) {
                    ResourceIdsSecondary.networkErrorMessage
                } else {
                    ResourceIdsSecondary.genericErrorMessage
                }
                emitEffect(SideEffect.ShowMessageEffect(errorMessageResId))
                state.value.copy(isLoading = false)
            }
            is Action.PasswordEdited -> {
                emitEffect(SideEffect.ShowPasswordEffect(wish.password))
                state.value.copy(isLoading = false)
            }
            is Action.PasswordSubmitted -> {
                // launch returns immediately, so the state returned here shows loading while the
                // update is still running.
                submitPassword(wish.password)
                state.value.copy(isLoading = true)
            }
            is Action.RetryClicked -> {
                emitEffect(
                    SideEffect.ShowMessageEffect(ResourceIdsSecondary.genericErrorMessage)
                )
                state.value.copy(isLoading = false)
            }
        }
    }

    data class State(
        val isLoading: Boolean = false
    )

    sealed class SideEffect {
        /**
         * Carries the submitted password back to the view after a successful update.
         */
        class ShowPasswordEffect(val password: String) : SideEffect()

        /**
         * message holds a resource id from ResourceIdsSecondary, not display text.
         */
        class ShowMessageEffect(val message: Int) : SideEffect()

        object DoneEffect : SideEffect()
    }

    sealed class Action {
        class PasswordEdited(val password: String) : Action()

        class ErrorOccurred(val throwable: Throwable) : Action()

        class PasswordSubmitted(val password: String) : Action()

        object RetryClicked : Action()

        object BackClicked : Action()
    }
}
