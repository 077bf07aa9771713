/*
 * Pairs an event name with its map of event values.
 */
package analytics2

class EventRecord(val eventName: String, val eventValues: Map<String, Any?>)
