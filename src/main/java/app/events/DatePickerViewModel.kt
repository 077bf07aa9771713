/*
 * Turns picked LocalDate values into CDate values and keeps them as the selection. A ReplaceDates
 * wish converts the list and comes back into reduce as a SelectDates wish. That wish stores the
 * dates in State and emits a DatesChanged effect.
 */
package app.events

import app.checkout2.CDate
import app.checkout2.toCalendarDate
import bf.MutableStateFlow
import java.time.LocalDate
import ui.base.BaseViewModel
import ui.base.sendState

class DatePickerViewModel : BaseViewModel<DatePickerViewModel.State, DatePickerViewModel.Wish, DatePickerViewModel.Effect>() {

    override val state = MutableStateFlow(State())

    fun stateFlow(): MutableStateFlow<State> = state

    override fun reduce(wish: Wish): State {
        val value = stateFlow().value
        return when (wish) {
            is Wish.ReplaceDates -> {
                setDates(wish.dates)
                value
            }
            is Wish.SelectDates -> {
                sendEffect(Effect.DatesChanged(wish.dates))
                value.copy(dates = wish.dates)
            }
        }
    }

    /**
     * Maps each LocalDate to a CDate in the same order; an empty list clears the selection.
     */
    fun setDates(list: List<LocalDate>) {
        val cDates = list.map { localDate ->
            localDate.toCalendarDate()
        }.toList()
        sendState(Wish.SelectDates(cDates))
    }

    data class State(
        val dates: List<CDate> = emptyList()
    )

    sealed class Effect {
        class DatesChanged(val dates: List<CDate>) : Effect()
    }

    sealed class Wish {
        class ReplaceDates(val dates: List<LocalDate>) : Wish()
        class SelectDates(val dates: List<CDate>) : Wish()
    }
}
