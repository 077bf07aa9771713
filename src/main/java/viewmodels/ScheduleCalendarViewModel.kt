package viewmodels

import app.checkout2.toCalendarDate
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.dornevia.calendar.CalendarDate
import ui.base.BaseViewModel

/** The schedule's calendar: the dates that have sessions, which alone can be picked. */
class ScheduleCalendarViewModel :
    BaseViewModel<ScheduleCalendarViewModel.State, ScheduleCalendarViewModel.Wish, ScheduleCalendarViewModel.SideEffect>() {

    data class State(val dates: List<CalendarDate>)

    sealed interface Wish {
        class ReplaceDates(val dates: List<LocalDate>) : Wish
    }

    sealed interface SideEffect {
        class DatesChanged(val dates: List<CalendarDate>) : SideEffect
    }

    val rawState = MutableStateFlow(State(emptyList()))
    override val state: StateFlow<State> get() = rawState

    override fun reduce(wish: Wish): State = when (wish) {
        is Wish.ReplaceDates -> State(wish.dates.map { it.toCalendarDate() }).also {
            sendEffect(SideEffect.DatesChanged(it.dates))
        }
    }
}
