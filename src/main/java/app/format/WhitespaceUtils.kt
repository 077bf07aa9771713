/*
 * Strips every whitespace run, so " a b\tc " becomes "abc".
 */
package app.format

internal fun String.removeWhitespace()
    = this.replace(Regex("\\s+"), "")
