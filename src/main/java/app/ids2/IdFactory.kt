package app.ids2

/**
 * ID factory functions.
 */
fun ofName(name: String) = ValueId(name)

/**
 * Same as ofName; both wrap the string unchanged in a ValueId.
 */
fun ofValue(name: String) = ValueId(name)
