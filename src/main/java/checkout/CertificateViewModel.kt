/*
 * Sends a certificate to an email address and turns the outcome into UI output. A SendCertificate
 * wish starts a coroutine and marks the state as loading. Success emits a ShowMessage event.
 * Failure turns the error into one localized message and sends it back as a ShowErrors wish, whose
 * reduction clears loading and stores the messages. Messages are resolved from the injected
 * Context, so the state carries text that is ready to show.
 */
package checkout

import android.content.Context
import androidx.lifecycle.viewModelScope
import apiresult.AppError
import apiresult.Result2
import app.api.result.mapAndInvoke
import app.certificates3.CertificateApi2
import app.format.CommonUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import ui.base.BaseViewModel

class CertificateViewModel(
    private val context: Context,
    private val sendCertificateUseCase: CertificateApi2,
) :
    BaseViewModel<CertificateViewModel.State, CertificateViewModel.Wish, CertificateViewModel.Event>() {

    /**
     * Starts idle, with no errors.
     */
    override val stateFlow: MutableStateFlow<State> = MutableStateFlow(State())

    data class State(
        val loading: Boolean = false,
        val errors: List<String> = emptyList()
    )

    sealed class Wish {
        class SendCertificate(val id: Int, val email: String) : Wish()
        class ShowErrors(val errors: List<String>) : Wish()
    }

    sealed class Event {
        class ShowMessage(val id: Int, val email: String) : Event()
    }

    /**
     * The send is only started here, so the returned state already reports loading before any
     * result arrives.
     */
    override fun reduce(wish: Wish): State {
        val currentState = stateFlow.value
        return when (wish) {
            is Wish.SendCertificate -> {
                sendCertificate(wish.id, wish.email)
                currentState.copy(loading = true)
            }

            is Wish.ShowErrors -> {
                // Replaces the error list rather than adding to it, and clears the loading flag
                // set by SendCertificate.
                currentState.copy(loading = false, errors = wish.errors)
            }
        }
    }

    fun sendCertificate(id: Int, email: String) {
        viewModelScope.launch {
            // The result is mapped with an identity lambda. Any result that is neither Success nor
            // Failure falls to the else branch and changes nothing.
            when (val result = sendCertificateUseCase.sendCertificate(id, email).mapAndInvoke { it }) {
                is Result2.Success<*> -> {
                    eventChannel.trySend(Event.ShowMessage(id, email))
                }

                is Result2.Failure -> {
                    Logger.d(result.error, "Error sending certificate $id to $email")
                    val errors: List<String> =
                        when (val error = result.error) {
                            is AppError.MessageError -> {
                                val message = when  {
                                    // Only a MessageError containing this exact server text gets
                                    // the invalid-email message. Any other message, or a null one,
                                    // gets the generic email error.
                                    error.message?.contains("This value is not a valid email address") == true -> {
                                        context.getString(R.string.invalid_email_address)
                                    }
                                    else -> context.getString(R.string.email_error)
                                }
                                listOf(message)
                            }

                            else -> {
                                val message = when {
                                    // Checked in order, so a network-unreachable error wins over
                                    // an HTTP error. Anything else gets the generic email error.
                                    CommonUtils.isNetworkUnreachable(result.error) -> context.getString(R.string.error_network_unreachable)
                                    CommonUtils.isHttpException(result.error) -> context.getString(R.string.error_http)
                                    else -> context.getString(R.string.email_error)
                                }
                                listOf(message)
                            }
                        }

                    // The errors are routed as a wish through stateChannel instead of being
                    // written to state from inside the coroutine.
                    stateChannel.trySend(Wish.ShowErrors(errors))
                }

                else -> Unit
            }
        }
    }
}
