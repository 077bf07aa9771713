/*
 * Fills an event's title block from one details object: its name, age marker, category,
 * personal-document indicator and duration, each with an accessibility description built from the
 * text shown. setTitle is the public entry point and delegates the duration to setDuration.
 * setDuration uses an explicit minute count first and falls back to minutes between same-day begin
 * and end timestamps. The binding resolves the children that init inflates into this view.
 */
package ru.ralvara.core.ui.views.event

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import app.format.htmlToSpanned
import app.format.CommonUtils.parseLocalDateTime
import java.time.temporal.ChronoUnit
import kotlin.math.roundToInt
import logging.Logger
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.core.ui.R
import ru.ralvara.core.ui.databinding.ViewEventTitleBinding
import app.ui2.EventStrings
import app.ui2.getRussianResources

class EventTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: ViewEventTitleBinding by viewBinding(ViewEventTitleBinding::bind)

    private fun setDuration(eventDetails: IxbeRiaDetailsDTO) = with(binding) {
        // Prefer explicit duration when present
        if (!eventDetails.duration.isNullOrEmpty() && eventDetails.duration != "0") {
            try {
                // Duration is given in minutes; durations of a day or longer are not shown
                val minutes = eventDetails.duration?.toInt()!!
                if (minutes < 1440) {
                    textThree.text = context.resources.getQuantityString(
                        R.plurals.minutes_plurals,
                        minutes,
                        minutes
                    )
                    textThree.contentDescription =
                        EventStrings.formatDuration(context, textThree.text.toString())
                }
            } catch (e: Exception) {
                Logger.error("Event duration is incorrect $e")
            }
            // Returning here even after a parse failure means the dates are never used when a
            // non-zero duration string exists.
            return@with
        }

        // Exit early if we don't have usable dates
        if (eventDetails.date.beginsAt.isNullOrEmpty() && eventDetails.date.endsAt.isNullOrEmpty()) {
            return@with
        }

        // With only one date present, canComputeFromDates is false and nothing is shown.
        val beginDate = eventDetails.date.beginsAt?.let { parseLocalDateTime(it) }
        val endDate = eventDetails.date.endsAt?.let { parseLocalDateTime(it) }

        // Fallback: compute duration from event dates when both fall on the same day
        val canComputeFromDates = beginDate != null && endDate != null &&
            beginDate.toLocalDate().isEqual(endDate.toLocalDate())

        if (canComputeFromDates) {
            // For 10:00:00 to 11:30:20 this is 5420 seconds, or about 90.33 minutes.
            val durationMinutesExact = ChronoUnit.SECONDS.between(beginDate, endDate).toDouble() / 60
            // Round partial minutes up
            val durationMinutes = if (durationMinutesExact > durationMinutesExact.roundToInt()) {
                durationMinutesExact.roundToInt() + 1
            } else {
                durationMinutesExact.roundToInt()
            }

            // An end at or before the begin yields zero or fewer minutes, so no text is set.
            if (durationMinutes > 0) {
                textThree.text = getRussianResources(context)
                    .getQuantityString(
                        R.plurals.minutes_plurals,
                        durationMinutes,
                        durationMinutes
                    )
                textThree.contentDescription =
                    EventStrings.formatDuration(context, textThree.text.toString())
            }
        }
    }

    init {
        inflate(context, R.layout.view_event_title, this)
    }

    fun setTitle(event: IxbeRiaDetailsDTO) = with(binding) {
        val subtitle = event.category?.name ?: ""
        textFour.text = event.name.htmlToSpanned()
        textFour.contentDescription =
            EventStrings.formatTitle(context, textFour.text.toString())
        ageGroup.visibility = if (event.ageGroup.isNotEmpty()) VISIBLE else GONE
        ageGroup.text = event.ageGroup
        ageGroup.contentDescription = EventStrings.formatAgeMarker(context, event.ageGroup)
        eventCategory.visibility = if (subtitle.isNotEmpty()) VISIBLE else GONE
        eventCategory.text = subtitle

        eventCategory.contentDescription = EventStrings.formatCategory(context, subtitle)

        // setDuration never clears textThree, so when no branch applies the view keeps whatever
        // text it had before.
        setDuration(event)

        // Makes screen readers announce the age marker after the title text.
        ageGroup.accessibilityTraversalAfter = textFour.id
        personalDoc.visibility = if (event.personalDocuments.isEmpty()) GONE else VISIBLE

    }
}
