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

/**
 * Drives the code-entry screen: a countdown for the code, code verification, and a password update
 * that restarts the countdown.
 */
class VerifyCodeViewModel(
    private val verifyCodeUseCase: PasswordChangeRepository,
    private val updatePasswordUseCase: UpdatePasswordUseCase
) : BaseViewModel<VerifyCodeViewModel.State, VerifyCodeViewModel.VerifyCodeEffect, VerifyCodeViewModel.VerifyCodeWish>() {

    override val state: MutableStateFlow<State> =
        MutableStateFlow(State())

    // Three-minute countdown that ticks once per second
    private val codeTimer = object : CountDownTimer(180_000, 1000) {
        override fun onFinish() {
            sendState(VerifyCodeWish.TimerStateChanged(true))
        }

        override fun onTick(millisUntilFinished: Long) {
            sendState(VerifyCodeWish.TimerTicked(millisUntilFinished))
        }
    }

    init {
        // The countdown starts as soon as the view model is created, so timerDone begins false.
        startTimer()
    }

    override fun reduceWish(wish: VerifyCodeWish): State =
        when (wish) {
            is VerifyCodeWish.PasswordSubmitted -> {
                updatePassword(wish.password)
                state.value
            }
            is VerifyCodeWish.TimerStateChanged -> {
                state.value.copy(timerDone = wish.timerDone)
            }
            is VerifyCodeWish.ErrorChanged -> {
                state.value.copy(error = wish.error, loading = state.value.timerDone)
            }
            is VerifyCodeWish.BackClicked -> {
                emitEffect(VerifyCodeEffect.FinishEffect)
                state.value
            }
            is VerifyCodeWish.CodeSubmitted -> {
                verifyCode(wish.code)
                state.value.copy(loading = true)
            }
            is VerifyCodeWish.TimerTicked -> {
                // Example: 125_000 ms gives 2 minutes and 5 seconds, shown as "2:05". Seconds
                // under 10 get a leading zero so the text keeps its m:ss form.
                val duration = Duration.ofMillis(wish.millisLeft)
                val minutes = duration.toMinutes()
                val seconds = duration.minusMinutes(minutes).seconds
                state.value.copy(
                    timer = "$minutes:${if (seconds.toString().length < 2) "0$seconds" else seconds.toString()}"
                )
            }
            is VerifyCodeWish.VerifySucceeded -> {
                emitEffect(VerifyCodeEffect.NavigateEffect)
                state.value
            }
        }

    fun verifyCode(code: String) {
        // A code that doesn't parse as an Int is dropped with no request and no error wish.
        val codeInt = code.toIntOrNull() ?: return
        viewModelScope.launch {
            verifyCodeUseCase.verifyCode(codeInt).doOnSuccess {
                sendState(VerifyCodeWish.VerifySucceeded)
            }.doOnFailure {
                sendState(VerifyCodeWish.ErrorChanged(true))
            }
        }
    }

    fun updatePassword(password: String) {
        viewModelScope.launch {
            // A failed update sends BackClicked, which emits FinishEffect. Success runs the
            // countdown again from three minutes.
            updatePasswordUseCase.updatePassword(password).doOnFailure {
                sendState(VerifyCodeWish.BackClicked)
            }.doOnSuccess {
                startTimer()
            }
        }
    }

    private fun startTimer() {
        codeTimer.start()
        // Sent after start so that a timerDone left true by an earlier run is cleared.
        sendState(VerifyCodeWish.TimerStateChanged(false))
    }

    data class State(
        val loading: Boolean = false,
        val error: Boolean = false,
        val timer: String = "3:00",
        val timerDone: Boolean = false
    )

    sealed class VerifyCodeWish {
        class ErrorChanged(val error: Boolean) : VerifyCodeWish()
        class PasswordSubmitted(val password: String) : VerifyCodeWish()
        class CodeSubmitted(val code: String) : VerifyCodeWish()
        class TimerStateChanged(val timerDone: Boolean) : VerifyCodeWish()
        class TimerTicked(val millisLeft: Long) : VerifyCodeWish()
        object VerifySucceeded : VerifyCodeWish()
        object BackClicked : VerifyCodeWish()
    }

    sealed class VerifyCodeEffect {
        object NavigateEffect : VerifyCodeEffect()
        object FinishEffect : VerifyCodeEffect()
    }
}
