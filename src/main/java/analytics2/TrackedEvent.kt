/*
 * Stores key as event, screenName as name and fragmentName as clazz.
 */
package analytics2

class TrackedEvent(key: String, screenName: String, fragmentName: String, val params: Map<String, Any?>) {
    val event = key
    val name = screenName
    val clazz = fragmentName
}
