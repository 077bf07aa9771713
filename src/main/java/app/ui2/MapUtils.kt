/*
 * Sums key times value over all entries, each first truncated to Int; an empty map gives 0.
 */
package app.ui2

public fun Map<out Number, Number>.sumProducts(): Int {
    var returnValue = 0
    entries.forEach { (key, value) ->
        returnValue += key.toInt() * value.toInt()
    }
    return returnValue
}
