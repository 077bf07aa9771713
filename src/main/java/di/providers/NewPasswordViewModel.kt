package di.providers

import androidx.lifecycle.viewModelScope
import auth.UpdatePasswordUseCase
import ui.base.BaseViewModel
import ui.base.sendState
import app.format.isNetworkUnreachable
import errors.isUnauthorizedError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import app.res.ResourceIdsSecondary

/**
 * Screen for setting a new password. Loading is true only while a submit is in flight.
 */
class NewPasswordViewModel(
    private val updatePasswordUseCase: UpdatePasswordUseCase,
    private val globalErrorHandler: CoroutineExceptionHandler
) : BaseViewModel<NewPasswordViewModel.State, NewPasswordViewModel.NewPasswordEffect, NewPasswordViewModel.NewPasswordWish>() {

    override val state: MutableStateFlow<State> =
        MutableStateFlow(State())

    // Unauthorized errors go to the app-wide handler; all others are reported to this screen
    private val errorHandler = CoroutineExceptionHandler { context, throwable ->
        Logger.log(throwable)
        if (throwable.isUnauthorizedError()) {
            globalErrorHandler.handleException(context, throwable)
        } else {
            // trySend doesn't suspend inside the handler. If the channel refuses the wish, the
            // error is only logged.
            wishChannel.trySend(NewPasswordWish.ErrorOccurred(throwable))
        }
    }

    private fun submitPassword(password: String) {
        // errorHandler only sees exceptions thrown by the call. A failure returned by the use case
        // goes through RetryClicked instead.
        viewModelScope.launch(errorHandler) {
            val result = updatePasswordUseCase.updatePassword(password)
            result.doOnSuccess {
                // On success the submitted password is passed back so the screen can show it.
                sendState(NewPasswordWish.PasswordEdited(password))
            }.doOnFailure {
                sendState(NewPasswordWish.RetryClicked)
            }
        }
    }

    override fun reduceWish(wish: NewPasswordWish): State {
        return when (wish) {
            is NewPasswordWish.BackClicked -> {
                emitEffect(NewPasswordEffect.DoneEffect)
                state.value.copy(loading = false)
            }
            is NewPasswordWish.ErrorOccurred -> {
                // An unreachable network gets its own message. Any other error uses the generic
                // one.
                val errorMessageResId = if (wish.throwable.isNetworkUnreachable()) {
                    ResourceIdsSecondary.networkErrorMessage
                } else {
                    ResourceIdsSecondary.genericErrorMessage
                }
                emitEffect(NewPasswordEffect.ShowMessageEffect(errorMessageResId))
                state.value.copy(loading = false)
            }
            is NewPasswordWish.PasswordEdited -> {
                emitEffect(NewPasswordEffect.ShowPasswordEffect(wish.password))
                state.value.copy(loading = false)
            }
            is NewPasswordWish.PasswordSubmitted -> {
                submitPassword(wish.password)
                // Every outcome wish above resets loading to false.
                state.value.copy(loading = true)
            }
            is NewPasswordWish.RetryClicked -> {
                emitEffect(
                    NewPasswordEffect.ShowMessageEffect(ResourceIdsSecondary.genericErrorMessage)
                )
                state.value.copy(loading = false)
            }
        }
    }

    data class State(
        val loading: Boolean = false
    )

    sealed class NewPasswordEffect {
        class ShowPasswordEffect(val password: String) : NewPasswordEffect()

        class ShowMessageEffect(val messageRes: Int) : NewPasswordEffect()

        object DoneEffect : NewPasswordEffect()
    }

    sealed class NewPasswordWish {
        class PasswordEdited(val password: String) : NewPasswordWish()

        class ErrorOccurred(val throwable: Throwable) : NewPasswordWish()

        class PasswordSubmitted(val password: String) : NewPasswordWish()

        object RetryClicked : NewPasswordWish()

        object BackClicked : NewPasswordWish()
    }
}
