/*
 * Runs a code-verification screen with a three-minute countdown. A CountDownTimer feeds
 * TimerTicked and TimerStateChanged wishes through sendState, and reduceWish formats the remaining
 * time into the timer string and sets timerDone. Submitting a code or a password launches a
 * repository or use-case call in viewModelScope, and the outcome comes back as another wish:
 * successful verification emits NavigateEffect, and a failed verification sets error. The timer
 * starts in init, restarts after a successful password update, and is cancelled in onCleared so
 * its callbacks stop sending wishes.
 */
package di.providers

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import auth.PasswordChangeRepository
import auth.UpdatePasswordUseCase
import ui.base.BaseViewModel
import ui.base.sendState
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class VerifyCodeViewModel(
    private val verifyCodeUseCase: PasswordChangeRepository,
    private val updatePasswordUseCase: UpdatePasswordUseCase
) : BaseViewModel<VerifyCodeViewModel.State, VerifyCodeViewModel.WishVerifyCode, VerifyCodeViewModel.SideEffect>() {

    override val state: MutableStateFlow<State> =
        MutableStateFlow(State())

    // Three-minute countdown that ticks once per second
    private val codeTimer = object : CountDownTimer(180_000, 1000) {
        override fun onFinish() {
            // Marks the countdown as run out; startTimer sets timerDone back to false.
            sendState(WishVerifyCode.TimerStateChanged(true))
        }

        override fun onTick(millisUntilFinished: Long) {
            sendState(WishVerifyCode.TimerTicked(millisUntilFinished))
        }
    }

    init {
        // Starting here means State.timer begins counting down from its 3:00 default without any
        // wish from the view.
        startTimer()
    }

    override fun onCleared() {
        // Cancelling before super.onCleared stops further onTick and onFinish calls from sending
        // wishes into a ViewModel that is being cleared.
        codeTimer.cancel()
        super.onCleared()
    }

    override fun reduceWish(wish: WishVerifyCode): State =
        when (wish) {
            is WishVerifyCode.PasswordSubmitted -> {
                // The update runs asynchronously, so the state comes back unchanged. The result
                // arrives later, either as BackClicked on failure or as a timer restart on
                // success.
                updatePassword(wish.password)
                state.value
            }
            is WishVerifyCode.TimerStateChanged -> {
                state.value.copy(timerDone = wish.timerDone)
            }
            is WishVerifyCode.ErrorChanged -> {
                state.value.copy(error = wish.error, loading = false)
            }
            is WishVerifyCode.BackClicked -> {
                emitEffect(SideEffect.FinishEffect)
                state.value
            }
            is WishVerifyCode.CodeSubmitted -> {
                verifyCode(wish.code)
                // loading mirrors verifyCode's own guard. A non-numeric code such as "12a" returns
                // early without a request and leaves loading false, while "1234" starts a request
                // and sets loading true.
                state.value.copy(loading = wish.code.toIntOrNull() != null)
            }
            is WishVerifyCode.TimerTicked -> {
                // Example: 125_000 ms gives 2 minutes and 5 seconds, padded to "2:05". 59_400 ms
                // gives "0:59" because partial seconds are truncated.
                val duration = Duration.ofMillis(wish.millisLeft)
                val minutes = duration.toMinutes()
                val seconds = duration.minusMinutes(minutes).seconds
                state.value.copy(
                    timer = "$minutes:${if (seconds.toString().length < 2) "0$seconds" else seconds.toString()}"
                )
            }
            is WishVerifyCode.VerifySucceeded -> {
                emitEffect(SideEffect.NavigateEffect)
                state.value
            }
        }

    fun verifyCode(code: String) {
        // Non-numeric input is dropped here with no error. A code such as "0123" is sent as the
        // number 123.
        val codeInt = code.toIntOrNull() ?: return
        viewModelScope.launch {
            verifyCodeUseCase.verifyCode(codeInt).doOnSuccess {
                sendState(WishVerifyCode.VerifySucceeded)
            }.doOnFailure {
                sendState(WishVerifyCode.ErrorChanged(true))
            }
        }
    }

    fun updatePassword(password: String) {
        viewModelScope.launch {
            updatePasswordUseCase.updatePassword(password).doOnFailure {
                // A failed update reuses BackClicked, so reduceWish emits FinishEffect.
                sendState(WishVerifyCode.BackClicked)
            }.doOnSuccess {
                startTimer()
            }
        }
    }

    private fun startTimer() {
        codeTimer.start()
        // timerDone is reset to false on every start, including the restart after a successful
        // password update.
        sendState(WishVerifyCode.TimerStateChanged(false))
    }

    /**
     * timer defaults to "3:00" so the text matches the countdown length before the first tick
     * arrives.
     */
    data class State(
        val loading: Boolean = false,
        val error: Boolean = false,
        val timer: String = "3:00",
        val timerDone: Boolean = false
    )

    sealed class WishVerifyCode {
        class ErrorChanged(val error: Boolean) : WishVerifyCode()
        class PasswordSubmitted(val password: String) : WishVerifyCode()
        class CodeSubmitted(val code: String) : WishVerifyCode()
        class TimerStateChanged(val timerDone: Boolean) : WishVerifyCode()
        class TimerTicked(val millisLeft: Long) : WishVerifyCode()
        object VerifySucceeded : WishVerifyCode()
        object BackClicked : WishVerifyCode()
    }

    sealed class SideEffect {
        object NavigateEffect : SideEffect()
        object FinishEffect : SideEffect()
    }
}
