/*
 * Drives a feedback form. A Submit wish marks the state as loading and starts a two-step
 * coroutine: it creates the feedback entry, then sends it by the id that step returns. A failure
 * in either step is logged and answered with Wish.Errors, which emits ShowErrors. On success the
 * category is reported to analytics and Wish.Back follows, which emits Close. Effects go out on
 * eventChannel, and follow-up wishes go out on stateChannel.
 */
package checkout

import analytics.Analytics
import account.FeedbackSource
import app.analytics4.ScreenOpenEvents
import app.format.UiText
import app.format.resolve
import android.content.Context
import androidx.lifecycle.viewModelScope
import apiresult.Result2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import ui.base.BaseViewModel

class FeedbackViewModel(
    private val context: Context,
    private val feedbackUseCase: FeedbackSource,
    private val analytics: Analytics
) : BaseViewModel<FeedbackViewModel.State, FeedbackViewModel.Wish, FeedbackViewModel.Effect>() {

    data class State(
        val loading: Boolean = false
    )

    sealed class Effect {
        object Close : Effect()
        class ShowErrors(val errors: List<String>) : Effect()
    }

    sealed class Wish {
        object Back : Wish()

        class Submit(
            val type: Int,
            val name: String,
            val email: String,
            val message: String
        ) : Wish()

        class Errors(val errors: List<String>) : Wish()
    }

    override val stateFlow = MutableStateFlow(State())

    override fun reduce(wish: Wish): State {
        val state = stateFlow.value
        return when (wish) {
            is Wish.Submit -> {
                // Launches the request and returns at once, so loading is set before any result
                // arrives; only the Back and Errors branches clear it again.
                sendFeedback(wish.type, wish.name, wish.email, wish.message)
                state.copy(loading = true)
            }
            is Wish.Back -> {
                eventChannel.trySend(Effect.Close)
                state.copy(loading = false)
            }
            is Wish.Errors -> {
                eventChannel.trySend(Effect.ShowErrors(wish.errors))
                state.copy(loading = false)
            }
        }
    }

    private fun sendFeedback(type: Int, name: String, email: String, message: String) {
        viewModelScope.launch {
            // Type is passed last here, unlike this method's parameter order. A successful
            // result's value is the id handed to uploadFile.
            when (val result = feedbackUseCase.createFeedback(name, email, message, type)) {
                is Result2.Success -> {
                    uploadFile(type, result.value)
                }
                is Result2.Failure -> {
                    Logger.error(result.error, "Error sending feedback")
                    // An empty list is sent, so the ShowErrors effect carries no messages; the
                    // Errors branch of reduce drops loading.
                    stateChannel.trySend(Wish.Errors(emptyList()))
                }
            }
        }
    }

    private fun uploadFile(type: Int, fileId: String) {
        viewModelScope.launch {
            // Runs in its own coroutine, launched from inside the first one. A failure here is
            // handled the same way as in sendFeedback.
            when (val result = feedbackUseCase.sendFeedback(fileId)) {
                is Result2.Success -> {
                    showStatus(type)
                    stateChannel.trySend(Wish.Back)
                }
                is Result2.Failure -> {
                    Logger.error(result.error, "Error sending feedback")
                    stateChannel.trySend(Wish.Errors(emptyList()))
                }
            }
        }
    }

    // Reports the feedback category of the sent message to analytics
    private fun showStatus(type: Int) {
        // For example, type 2 resolves the thanks category string through context. Any type other
        // than 1, 2, 3 or 7 falls to UiText.EMPTY, and the event is still sent.
        analytics.trackScreenEvent(
            ScreenOpenEvents.openFeedback(
                when (type) {
                    1 -> UiText.StringResText(R.string.feedback_category_other)
                    2 -> UiText.StringResText(R.string.feedback_category_thanks)
                    3 -> UiText.StringResText(R.string.feedback_category_question)
                    7 -> UiText.StringResText(R.string.feedback_category_suggestion)
                    else -> UiText.EMPTY
                }.resolve(context)
            )
        )
    }

}
