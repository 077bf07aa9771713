/*
 * Pairs an event name with parameters that default to empty.
 */
package analytics2

class NamedEvent(
    val name: String,
    val params: Map<String, Any?> = emptyMap()
)
