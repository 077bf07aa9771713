/*
 * Decides whether a seat-scheme sector can be used at once, must first ask for an access code, or
 * must close, reset or dismiss the flow, and runs that code check. onSectorSelected either returns
 * Unit to let the caller proceed, or sends a SectorSelected wish or fires an Effect. reduce maps
 * each RalreTraWish to a new State. A CodeSubmitted wish launches checkAccessCode, which later
 * reports back through sendWish with SectorPassSubmitted or ValidationFailure, and reduce handles
 * those in turn. selectedPromocode and passedSectorIds are written in checkAccessCode when a check
 * succeeds and are read by onSectorSelected.
 */
package app.ralretra

import app.ralvara.settings.SessionStorage
import app.sales.SchemeTicket
import app.sales.SeatDTO
import app.sales.Sector
import app.ralretra.SeatSelectionViewModel.Effect
import app.ralretra.SeatSelectionViewModel.SectorProtectionDialogData
import app.ralretra.SeatSelectionViewModel.State
import app.ralretra.SeatSelectionViewModel.Wish
import apiresult.Result2
import apiresult.AppError
import sector.CheckRalreTraCodeUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.LazyItemsContent
import logging.Logger
import ru.ralvara.core.domain.event.PromocodeDTO
import ru.ralvara.kmp.domain.bratatec.SectorProtectionType

class RalreTraFeature(
    private val kmpPrefs: SessionStorage,
    private val checkAccessCodeForSectorUseCase: CheckRalreTraCodeUseCase,
    private val viewModelScope: CoroutineScope,
    private val sendWish: (Wish) -> Unit,
    private val fireSideEffect: (Effect) -> Unit,
    private val onValidationSuccess: LazyItemsContent,
) {
    /**
     * Set after a successful PROMOCODE check to that sector's id and code. It marks which sector's
     * tickets count as promocode tickets.
     */
    var selectedPromocode: SelectedPromocode? = null
    /**
     * Ids of non-PROMOCODE sectors whose code check succeeded, so the dialog is not shown again.
     * The same id can be added more than once.
     */
    private val passedSectorIds = mutableListOf<Int>()

    sealed interface RalreTraWish : Wish {
        class ValidationFailure(
            val errors: List<String> = emptyList(),
        ) : RalreTraWish

        class SectorPassSubmitted(
            val sector: Sector,
            val ticket: SeatDTO?,
            val protectionType: SectorProtectionType?,
            val sectorPass: String,
        ) : RalreTraWish

        object ClearErrors : RalreTraWish

        // The sectorId field carries the event id, as onSectorSelected and checkAccessCode pass
        // it.
        class SectorSelected(
            val sectorId: Int,
            val sector: Sector,
            val protectionType: SectorProtectionType?,
            val ticket: SeatDTO?,
        ) : RalreTraWish

        class CodeSubmitted(
            val sectorId: Int,
            val sector: Sector,
            val code: String,
            val protectionType: SectorProtectionType?,
            val ticket: SeatDTO?,
        ) : RalreTraWish
    }

    /**
     * Возвращает null, если был отправлен эффект или wish, иначе Unit.
     */
    fun onSectorSelected(
        eventId: Int,
        sector: Sector,
        selectedTickets: List<SchemeTicket>,
        ticket: SeatDTO? = null,
    ): Unit? {
        if (sector.protectionType != null) {
            // An accepted promocode for another sector, plus selected tickets: Reset if any ticket
            // is in the promocode's sector, otherwise Close unless this sector is PASSWORD.
            // Example: promocode for sector 5, a ticket with tariffGroupId 5, then the user taps
            // protected sector 7, which gives Reset.
            selectedPromocode?.let {
                if (sector.id != it.sectorId && selectedTickets.isNotEmpty()) {
                    if (selectedTickets.any { ticket -> ticket.tariffGroupId == it.sectorId }) {
                        fireSideEffect(Effect.Reset)
                        return null
                    } else if (sector.protectionType != SectorProtectionType.PASSWORD) {
                        fireSideEffect(Effect.Close)
                        return null
                    }
                }
            }
            // A PROMOCODE sector cannot be mixed with tickets from any other tariff group. An
            // empty selection passes.
            if (sector.protectionType == SectorProtectionType.PROMOCODE) {
                if (selectedTickets.any { ticket -> ticket.tariffGroupId != sector.id }) {
                    fireSideEffect(Effect.Close)
                    return null
                }
            }
            // Sectors that are not PROMOCODE are let through once their code has passed.
            if (sector.protectionType != SectorProtectionType.PROMOCODE) {
                if (passedSectorIds.contains(sector.id)) {
                    return Unit
                }
            } else {
                // The property is read into a local value so the null check holds. A promocode
                // already accepted for this sector, or selected tickets, which by now all belong
                // here, let the caller proceed.
                val promocode = selectedPromocode
                if (promocode != null && (promocode.sectorId == sector.id || selectedTickets.isNotEmpty())) {
                    return Unit
                }
            }
            // No earlier rule allowed the sector, so reduce opens the code dialog.
            sendWish(
                RalreTraWish.SectorSelected(
                    sectorId = eventId,
                    sector = sector,
                    protectionType = sector.protectionType,
                    ticket = ticket
                )
            )
            return null
        } else {
            // An unprotected sector picked while promocode tickets are held dismisses the flow.
            selectedPromocode?.let {
                if (selectedTickets.any { ticket -> ticket.tariffGroupId == it.sectorId }) {
                    fireSideEffect(Effect.Dismiss)
                    return null
                }
            }
        }
        return Unit
    }

    /**
     * Returns the new state right away. CodeSubmitted and SectorPassSubmitted also start side
     * work.
     */
    fun reduce(wish: RalreTraWish, currentState: State): State {
        return when (wish) {
            is RalreTraWish.ClearErrors -> currentState.copy(sectorProtectionDialogData = null)
            is RalreTraWish.SectorSelected -> currentState.copy(
                sectorProtectionDialogData = SectorProtectionDialogData(
                    loading = false,
                    eventId = wish.sectorId,
                    sector = wish.sector,
                    protectionType = wish.protectionType,
                    seat = wish.ticket,
                )
            )
            is RalreTraWish.CodeSubmitted -> {
                // Runs asynchronously, and its outcome arrives later as another wish.
                checkAccessCode(
                    eventId = wish.sectorId,
                    sector = wish.sector,
                    code = wish.code,
                    protectionType = wish.protectionType,
                    ticket = wish.ticket,
                )
                // The dialog shows loading until ValidationFailure or SectorPassSubmitted arrives.
                // If no dialog data is set, it stays null.
                currentState.copy(
                    sectorProtectionDialogData = currentState.sectorProtectionDialogData?.copy(loading = true)
                )
            }
            is RalreTraWish.ValidationFailure -> {
                currentState.copy(
                    sectorProtectionDialogData = currentState.sectorProtectionDialogData?.copy(
                        loading = false,
                        errors = wish.errors,
                    )
                )
            }
            is RalreTraWish.SectorPassSubmitted -> {
                // The grant is passed on before the dialog data is cleared.
                onValidationSuccess.onRalreTraGranted(
                    sector = wish.sector, ticket = wish.ticket, protectionType = wish.protectionType, sectorPass = wish.sectorPass
                )
                currentState.copy(sectorProtectionDialogData = null)
            }
        }
    }

    private fun checkAccessCode(
        eventId: Int,
        sector: Sector,
        code: String,
        protectionType: SectorProtectionType?,
        ticket: SeatDTO?
    ) {
        viewModelScope.launch {
            // Any protection type other than PROMOCODE, including null, is checked as PASSWORD.
            val result = checkAccessCodeForSectorUseCase.checkSector(
                eventId = eventId,
                sectorId = sector.id,
                type = if (protectionType == SectorProtectionType.PROMOCODE) SectorProtectionType.PROMOCODE else SectorProtectionType.PASSWORD,
                password = code,
            )

            if (result is Result2.Success) {
                if (protectionType == SectorProtectionType.PROMOCODE) {
                    // The code is stored in session storage and kept as the selected promocode,
                    // with the code used as both label and description.
                    kmpPrefs.savePromocode(code)
                    selectedPromocode = SelectedPromocode(
                        sectorId = sector.id,
                        promocodeDTO = PromocodeDTO(label = code, description = code),
                    )
                } else {
                    passedSectorIds.add(sector.id)
                }

                sendWish(
                    RalreTraWish.SectorPassSubmitted(
                        sector = sector,
                        ticket = ticket,
                        protectionType = protectionType,
                        sectorPass = code,
                    )
                )
            }
            // For a MessageError, its cause's message is shown, or an empty string if that is
            // null. Any other error is logged and sent with no messages.
            if (result is Result2.Failure) {
                when (val error = result.error) {
                    is AppError.MessageError -> {
                        sendWish(
                            RalreTraWish.ValidationFailure(
                                errors = listOf(error.cause.message ?: "")
                            )
                        )
                    }
                    else -> {
                        Logger.d(error, "Error checking discount code")
                        sendWish(RalreTraWish.ValidationFailure())
                    }
                }
            }
        }
    }

    /**
     * Pairs the sector whose promocode was accepted with that code.
     */
    class SelectedPromocode(
        val sectorId: Int,
        val promocodeDTO: PromocodeDTO,
    )

}
