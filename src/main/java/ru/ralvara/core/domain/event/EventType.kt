/*
 * Lists event kinds and three numeric type ids, plus a check that groups some kinds as primary.
 */
package ru.ralvara.core.domain.event

import androidx.annotation.Keep

@Keep
enum class EventType {
    EVENT,
    ACTION,
    SELECTION,
    VENUE,
    CATEGORY,
    MONO,
    UNKNOWN;

    companion object {
        const val ACTION_TYPE_ID = 1
        const val EVENT_TYPE_ID = 2
        const val VENUE_TYPE_ID = 4

        /**
         * Only EVENT, ACTION and MONO return true; UNKNOWN and the rest return false.
         */
        fun isPrimaryType(type: EventType): Boolean {
            return type == EVENT || type == ACTION || type == MONO
        }
    }
}
