/*
 * Handles certificate submission for a screen: reduce answers each wish by copying the current
 * State, and a SubmitCertificate wish also starts the use case call in viewModelScope. When the
 * call finishes, the coroutine passes its outcome to sendState as a Succeeded or ShowErrors wish,
 * and reduce handles both by clearing loading and setting success or errors.
 */
package checkout

import androidx.lifecycle.viewModelScope
import apiresult.Result2 as ApiResult
import ui.base.BaseViewModel
import ui.base.sendState
import app.certificates3.AddCertificateUseCase
import checkout.CertificateViewModel2.CertificateWish.*
import app.format.UiText
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CertificateViewModel2(
    private val addCertificateUseCase: AddCertificateUseCase
) : BaseViewModel<CertificateViewModel2.State, CertificateViewModel2.CertificateWish, Nothing>() {


    private val _state = MutableStateFlow(State())
    override val state: MutableStateFlow<State>
        get() = _state

    override fun reduce(wish: CertificateWish): State {
        val state = _state.value

        when (wish) {
            is SubmitCertificate -> {
                submitCertificate(wish.certNumber)
                // The request runs in the background, so the returned state only marks loading and
                // does not wait for the result.
                return state.copy(loading = true)
            }

            is Succeeded -> {
                return state.copy(loading = false, success = true)
            }

            is ShowErrors -> {
                return state.copy(loading = false, errors = wish.errors)
            }
        }
    }

    private fun submitCertificate(certNumber: String) {
        viewModelScope.launch {
            val result = addCertificateUseCase(certNumber)
            if (result is ApiResult.Success<*>) {
                sendState(Succeeded)
            }
            if (result is ApiResult.Failure) {
                // Shows the cause's message as plain text; when the message is null, the generic
                // error_unknown string resource is shown instead.
                val uiText =
                    result.error.cause.message?.let(UiText::PlainText) ?: UiText.StringResText(R.string.error_unknown)
                sendState(ShowErrors(listOf(uiText)))
            }
        }
    }

    data class State(
        val loading: Boolean = false,
        val errors: List<UiText> = emptyList(),
        val success: Boolean = false
    )

    sealed class CertificateWish {
        class SubmitCertificate(val certNumber: String) : CertificateWish()
        object Succeeded : CertificateWish()
        class ShowErrors(val errors: List<UiText>) : CertificateWish()
    }
}
