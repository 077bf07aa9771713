/*
 * Pairs an event name with a parameter map that defaults to empty.
 */
package analytics2

class EventParams @JvmOverloads constructor(
    val name: String,
    val params: Map<String, Any?> = mapOf()
) {
    companion object {
        val EMPTY = EventParams(name = "")
    }
}
