package ui.decor

import ru.ralvara.R

/** The month names of the date strip's headers, keyed by zero-based month. */
fun monthTitles(): Map<Int, Int> = listOf(
    R.string.month_title_january, R.string.month_title_february, R.string.month_title_march,
    R.string.month_title_april, R.string.month_title_may, R.string.month_title_june,
    R.string.month_title_july, R.string.month_title_august, R.string.month_title_september,
    R.string.month_title_october, R.string.month_title_november, R.string.month_title_december,
).withIndex().associate { it.index to it.value }
