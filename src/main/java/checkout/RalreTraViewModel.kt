/*
 * Checks a password-type access code for a sector and reservation through
 * CheckRalreTraCodeUseCase. A CheckAccessCode wish sets loading and launches the check in
 * viewModelScope. The result returns as a SectorPasswordEntered or AccessCodeFailed wish on
 * stateChannel. On success, reduceWish clears loading and emits a SectorPasswordReady effect
 * carrying the code; on failure, it clears loading and stores the error messages.
 */
package checkout

import sector.CheckRalreTraCodeUseCase
import androidx.lifecycle.viewModelScope
import apiresult.AppError
import apiresult.Result2 as Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger.Companion.logError
import ru.ralvara.kmp.domain.bratatec.SectorProtectionType
import ui.base.BaseViewModel

class RalreTraViewModel(
    private val checkAccessCodeForSectorUseCase: CheckRalreTraCodeUseCase
) : BaseViewModel<RalreTraViewModel.State, RalreTraViewModel.RalreTraWish, RalreTraViewModel.RalreTraEffect>() {

    override val state: StateFlow<State> = MutableStateFlow(State())

    fun submitAccessCode(sectorId: Int, reservationId: Int, code: String) {
        viewModelScope.launch {
            // The use case takes reservationId before sectorId, the reverse of this method's
            // parameter order.
            when (val result = checkAccessCodeForSectorUseCase.checkSector(reservationId, sectorId, SectorProtectionType.PASSWORD, code)) {
                is Result.Success -> stateChannel.send(RalreTraWish.SectorPasswordEntered(code))
                is Result.Failure -> {
                    val error = result.error
                    // A MessageError's cause message becomes the only entry of the error list, or
                    // an empty string if that message is null; any other error is logged and
                    // reported with the default empty list.
                    if (error is AppError.MessageError)
                        stateChannel.send(RalreTraWish.AccessCodeFailed(listOf(error.cause.message ?: "")))
                    else {
                        logError(error, "Error checking discount code")
                        stateChannel.send(RalreTraWish.AccessCodeFailed())
                    }
                }
            }
        }
    }

    override fun reduceWish(wish: RalreTraWish) = with(state.value) {
        when (wish) {
            is RalreTraWish.CheckAccessCode -> {
                // The wish's eventId is passed as the reservationId argument.
                submitAccessCode(wish.sectorId, wish.eventId, wish.code)
                copy(loading = true)
            }
            is RalreTraWish.SectorPasswordEntered -> {
                // The effect carries the code the user entered, not a value returned by the use
                // case.
                sendEffect(RalreTraEffect.SectorPasswordReady(wish.sectorPassword))
                copy(loading = false)
            }
            is RalreTraWish.AccessCodeFailed -> copy(loading = false, errors = wish.errors)
        }
    }

    /**
     * errors stays null until a check fails, and neither a new check nor a success clears errors
     * left by an earlier failure.
     */
    data class State(
        val loading: Boolean = false,
        val errors: List<String>? = null
    )

    sealed class RalreTraWish {
        class CheckAccessCode(val sectorId: Int, val eventId: Int, val code: String) :
            RalreTraWish()

        class SectorPasswordEntered(val sectorPassword: String) : RalreTraWish()
        class AccessCodeFailed(val errors: List<String> = emptyList()) :
            RalreTraWish()
    }

    sealed class RalreTraEffect {
        class SectorPasswordReady(val sectorPassword: String) : RalreTraEffect()
    }
}
