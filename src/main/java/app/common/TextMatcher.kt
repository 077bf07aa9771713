package app.common

import app.format.DateTimeFormats.sameText

/** Whether two texts hold the same characters. */
object TextMatcher {
    fun sameText(text: CharSequence, other: CharSequence) = text.sameText(other)
}
