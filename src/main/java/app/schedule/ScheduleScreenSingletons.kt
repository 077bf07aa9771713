/*
 * Keeps two composable lambdas for the schedule screen, each created once when the object is first
 * used. emptyContentLambda draws nothing: apart from the skip check, it only opens and closes a
 * trace event, and emptyContent returns it. previewLambda builds a fixed sample state and renders
 * it through showScheduleContent, with remembered no-op handlers for events and navigation.
 */
package app.schedule

import java.time.LocalDate
import app.sync.ComposableLambdas
import runtime.Composer
import runtime.ComposerTracing
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.feature.event.ui.fragments.ScheduleFragment
import app.events.EventIxbeRiaStore

internal object ScheduleScreenSingletons {
    @JvmField
    var emptyContentLambda: Function2<*, *, *> = ComposableLambdas.composableLambdaInstance(1704883809, false, { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerTracing.isTraceInProgress()) {
                ComposerTracing.traceEventStart(1704883809, changed, -1, "ru.ralvara.feature.event.ui.screens.ComposableSingletons\$ScheduleScreenKt.lambda\$1704883809.<anonymous> (ScheduleScreen.kt:128)")
            }
            if (ComposerTracing.isTraceInProgress()) {
                ComposerTracing.traceEventEnd()
            }
        }
    })

    // Preview content: the schedule screen with sample data and callbacks that do nothing.
    @JvmField
    var previewLambda: Function2<*, *, *> = ComposableLambdas.composableLambdaInstance(949838142, false, { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerTracing.isTraceInProgress()) {
                ComposerTracing.traceEventStart(949838142, changed, -1, "ru.ralvara.feature.event.ui.screens.ComposableSingletons\$ScheduleScreenKt.lambda\$949838142.<anonymous> (ScheduleScreen.kt:331)")
            }
            // The sample state spans a ten-day window starting today, with today selected, an
            // empty map and list, and both flags false.
            val dto = IxbeRiaDetailsDTO.sample()
            val date = LocalDate.now()
            val endDate = LocalDate.now().plusDays(10L)
            val map = emptyMap()
            val list = emptyList()
            val selectedDate = LocalDate.now()
            val state = EventIxbeRiaStore.State(dto, date, endDate, map, list, selectedDate, false, false, null, 256, null)
            // Each handler gets its own replace group. The first pass stores a no-op lambda and
            // later passes read it back, so showScheduleContent always receives the same
            // instances.
            composer.startReplaceGroup(1849434622)
            var onEventValue = composer.rememberedValue()
            if (onEventValue == Composer.Empty) {
                onEventValue = { _: EventIxbeRiaStore.Event -> }
                composer.updateRememberedValue(onEventValue)
            }
            val onEvent = onEventValue as (EventIxbeRiaStore.Event) -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(1849434622)
            var onNavActionValue = composer.rememberedValue()
            if (onNavActionValue == Composer.Empty) {
                onNavActionValue = { _: ScheduleFragment.NavAction -> }
                composer.updateRememberedValue(onNavActionValue)
            }
            val onNavAction = onNavActionValue as (ScheduleFragment.NavAction) -> Unit
            composer.endReplaceGroup()
            // Renders the schedule content with the sample state; the handlers ignore every event
            // and navigation action.
            showScheduleContent(state, onEvent, onNavAction, composer, 432)
            if (ComposerTracing.isTraceInProgress()) {
                ComposerTracing.traceEventEnd()
            }
        }
    })

    fun emptyContent(): Function2<*, *, *> = emptyContentLambda
}
