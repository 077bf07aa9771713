/*
 * Represents a named analytics event with string data and a creation time in milliseconds, where
 * equality uses only the name and data.
 */
package metrics

class MetricsEvent(
    val eventName: String,
    val eventData: Map<String, String>,
    val timestamp: Long = System.currentTimeMillis()
) {
    // The timestamp is deliberately left out of equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MetricsEvent) return false

        if (eventName != other.eventName) return false
        if (eventData != other.eventData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eventName.hashCode()
        // Hashes the same two fields that equals compares, so events with equal name and data, say
        // created 5 ms apart, hash alike.
        result = 31 * result + eventData.hashCode()
        return result
    }
}
