/*
 * Describes how an exception was captured, as a value that is attached to an ExceptionEvent
 * through its mechanism property.
 */
package com.elvevan.android.push_lite.analytics.data.events

import java.util.HashMap

data class Mechanism(
    val handled: Boolean,
    val type: String = "generic",
    val description: String? = null,
    val synthetic: Boolean = false,
    val data: Map<String, String> = mutableMapOf(),
) {
    companion object {
        /**
         * toMap copies the entries into a new read-only map, so later changes to the source
         * HashMap don't reach the Mechanism.
         */
        fun dataMap(map: HashMap<String, String>): Map<String, String> = map.toMap()
    }
}
