/*
 * Builds a b_2 from an initial a_2 and two optional bounds. createRange picks one of four cases
 * based on which bounds are present. The two private helpers replace one side of a pair whenever
 * start.D(end) is greater than 6.
 */
package app.calendar2

import ru.dornevia.calendar.a_2
import ru.dornevia.calendar.b_2

// Builds the initial range around a date, at most six steps away from each bound.
internal object DateRangeFactory {
    /**
     * Returns end unchanged while start.D(end) is 6 or less. Past that, the result depends only on
     * start, through start.F(6).
     */
    private fun limitEnd(start: a_2, end: a_2): a_2 {
        return if (start.D(end) <= 6) {
            end
        } else {
            start.F(6)
        }
    }

    /**
     * This mirrors limitEnd. It keeps start while start.D(end) is 6 or less, and otherwise derives
     * the value from end through end.v(6).
     */
    private fun limitStart(start: a_2, end: a_2): a_2 {
        return if (start.D(end) <= 6) {
            start
        } else {
            end.v(6)
        }
    }

    fun createRange(
        initialDate: a_2,
        minDate: a_2?,
        maxDate: a_2?
    ): b_2 {
        val start: a_2
        val end: a_2

        when {
            minDate == null && maxDate == null -> {
                start = initialDate.v(6)
                end = initialDate.F(6)
            }

            minDate != null && maxDate == null -> {
                // With only a lower bound, start is clipped against minDate, and end is always
                // start.F(6).
                start = limitStart(minDate, initialDate)
                end = start.F(6)
            }

            minDate == null && maxDate != null -> {
                end = limitEnd(initialDate, maxDate)
                start = end.v(6)
            }

            minDate != null && maxDate != null -> {
                // If u rejects initialDate for these bounds, the range is anchored at minDate
                // rather than at initialDate.
                if (initialDate.u(minDate, maxDate)) {
                    start = limitStart(minDate, initialDate)
                    end = limitEnd(initialDate, maxDate)
                } else {
                    start = minDate
                    end = limitEnd(minDate, maxDate)
                }
            }

            else -> {
                throw IllegalStateException()
            }
        }
        return b_2(start, end)
    }
}
