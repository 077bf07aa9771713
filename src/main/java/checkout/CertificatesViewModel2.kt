/*
 * Holds the checkout state for picking certificates: the fetched list, the subset the user has
 * applied, and flags for loading, errors and the add-number sheet. Each wish goes through reduce,
 * which returns the next State and, for some wishes, starts a coroutine in viewModelScope that
 * later sends further wishes via sendState. Adding a number calls AddCertificateUseCase and, on
 * success, refetches the list and applies the certificate whose name equals that number.
 * ApplyCertificates emits the applied list as an effect and leaves state unchanged.
 */
package checkout

import androidx.lifecycle.viewModelScope
import apiresult.AppError
import apiresult.onFailure
import apiresult.onSuccess
import app.certificates2.GetCertificatesUseCase
import app.certificates3.AddCertificateUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.ralvara.R
import ru.ralvara.kmp.domain.certificates.CertificateDTO
import ui.base.BaseViewModel
import ui.base.sendState

class CertificatesViewModel2(
    private val getCertificatesUseCase: GetCertificatesUseCase,
    private val addCertificateUseCase: AddCertificateUseCase
) : BaseViewModel<CertificatesViewModel2.State, CertificatesViewModel2.CertificatesWish, CertificatesViewModel2.CertificatesEffect>() {

    data class State(
        val loading: Boolean = false,
        val certificates: List<CertificateDTO> = emptyList(),
        val appliedCertificates: List<CertificateDTO> = emptyList(),
        val isError: Boolean = false,
        val certificateNumber: String = "",
        val numberError: Boolean = false,
        val showAddBottomSheet: Boolean = false
    )

    sealed interface CertificatesWish {
        data class AddCertificate(val number: String) : CertificatesWish
        data class LoadCertificates(val certificates: List<CertificateDTO>) : CertificatesWish
        data class SelectCertificate(val select: Boolean, val certificate: CertificateDTO) : CertificatesWish
        data object ApplyCertificates : CertificatesWish
        data class SetCertificates(val certificates: List<CertificateDTO>) : CertificatesWish
        data class SetError(val error: Boolean) : CertificatesWish
        data class SetNumberError(val error: Boolean) : CertificatesWish
        data class ToggleBottomSheet(val show: Boolean) : CertificatesWish
        data object Retry : CertificatesWish
    }

    sealed interface CertificatesEffect {
        class ShowAppliedCertificates(val certificates: List<CertificateDTO>) : CertificatesEffect
        class ShowErrorMessage(val messageResId: Int) : CertificatesEffect
    }

    override val state: MutableStateFlow<State> = MutableStateFlow(State())

    private fun addCertificate(number: String) {
        viewModelScope.launch {
            addCertificateUseCase(number)
                .onSuccess {
                    // The entered number is used as the name to match, so the new certificate is
                    // applied once the refreshed list arrives.
                    selectCertificateByName(number)
                }
                .onFailure { error ->
                    when (error) {
                        is AppError.CertificateNotFound ->
                            sendState(CertificatesWish.SetNumberError(true))

                        else -> {
                            // Any failure other than CertificateNotFound shows a generic message
                            // and closes the sheet, while not-found keeps the sheet open with a
                            // number error.
                            sendEvent(CertificatesEffect.ShowErrorMessage(R.string.certificate_needed))
                            sendState(CertificatesWish.ToggleBottomSheet(false))
                        }
                    }

                }
        }
    }

    /**
     * LoadCertificates and Retry call this with no name just to refresh the list, and
     * addCertificate passes a name to also apply the match.
     */
    fun selectCertificateByName(name: String? = null) {
        viewModelScope.launch {
            getCertificatesUseCase()
                .onSuccess { certificates ->
                    certificates.forEach {
                        // Matches are sent as SelectCertificate before SetCertificates, so applied
                        // entries are updated before the full list replaces certificates.
                        if (it.name == name)
                            sendState(CertificatesWish.SelectCertificate(true, it))
                    }
                    sendState(CertificatesWish.SetCertificates(certificates))
                }
                .onFailure {
                    sendState(CertificatesWish.SetError(true))
                }
        }
    }

    override fun reduce(wish: CertificatesWish): State {
        // This is the state at the moment of the wish; coroutine results started here arrive later
        // as separate wishes.
        val state = state.value
        return when(wish){
            is CertificatesWish.LoadCertificates -> {
                // The caller's list becomes the applied set at once, while the fetch marks the
                // screen as loading until SetCertificates or SetError clears it.
                selectCertificateByName()
                state.copy(
                    loading = true,
                    appliedCertificates = wish.certificates,
                    isError = false
                )
            }
            is CertificatesWish.ApplyCertificates -> {
                // Sends the current applied list out as a one-off effect instead of storing
                // anything new.
                sendEvent(CertificatesEffect.ShowAppliedCertificates(state.appliedCertificates))
                state
            }
            is CertificatesWish.SelectCertificate -> state.copy(
                loading = false,
                appliedCertificates = if (wish.select){
                    // The list is copied first so the previous State's list is never mutated;
                    // remove drops only the first equal entry.
                    state.appliedCertificates.toMutableList().apply {
                        add(wish.certificate) }
                }
                else {
                    state.appliedCertificates.toMutableList().apply {
                        remove(wish.certificate) }
                }
            )

            is CertificatesWish.SetCertificates -> state.copy(
                loading = false,
                certificates = wish.certificates
            )
            is CertificatesWish.SetError -> state.copy(
                loading = false,
                isError = true
            )

            is CertificatesWish.AddCertificate -> {
                // The sheet closes as soon as a number is submitted; SetNumberError reopens it if
                // the number is not found.
                addCertificate(wish.number)
                state.copy(
                    loading = true,
                    certificateNumber = wish.number,
                    showAddBottomSheet = false
                )
            }
            is CertificatesWish.Retry -> {
                // Clears the error flag and refetches without selecting anything.
                selectCertificateByName()
                state.copy(
                    loading = true,
                    isError = false
                )
            }

            is CertificatesWish.SetNumberError -> state.copy(
                loading = false,
                numberError = wish.error,
                showAddBottomSheet = true
            )

            is CertificatesWish.ToggleBottomSheet -> state.copy(
                loading = false,
                showAddBottomSheet = wish.show

            )
        }
    }
}
