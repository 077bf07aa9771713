/*
 * Maps an item-type string to one of four categories.
 */
package ru.ralvara.kmp.domain.search

import androidx.annotation.Keep

@Keep
enum class EventType {

    EVENT, VENUE, ACTIVITY, UNKNOWN;

    companion object {
        /**
         * Two codes map to EVENT and two to ACTIVITY; null or any other string, including other
         * letter case, gives UNKNOWN.
         */
        fun parse(itemType: String?) = when(itemType) {
            "event" -> EVENT
            "epk" -> EVENT
            "venue" -> VENUE
            "activity" -> ACTIVITY
            "apk" -> ACTIVITY
            else -> UNKNOWN
        }
    }
}
