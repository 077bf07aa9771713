package analytics2

/**
 * Holds event, name, clazz and a params map whose values may be null.
 */
class TrackedEvent(val event: String, val name: String, val clazz: String, val params: Map<String, Any?>)
