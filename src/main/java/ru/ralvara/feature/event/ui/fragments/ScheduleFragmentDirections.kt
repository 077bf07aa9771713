/*
 * Builds the NavDirections for the three actions leaving the schedule screen: sectors, scheme and
 * calendar. Each direction class pairs an action id with a Bundle of its arguments. Equality and
 * hashing are based on those argument values, so two directions with the same values compare
 * equal.
 */
package ru.ralvara.feature.event.ui.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.ralvara.feature.event.R

/**
 * The private constructor leaves the companion functions as the only way to obtain directions.
 */
abstract class ScheduleFragmentDirections private constructor() {
    companion object {
        fun openSectors(graphId: Int, openFrom: String): NavDirections {
            return OpenSectorsDirection(graphId, openFrom)
        }

        fun openScheme(graphId: Int): NavDirections {
            return OpenSchemeDirection(graphId)
        }

        fun openCalendar(dates: Array<String>): NavDirections {
            return OpenCalendarDirection(dates)
        }
    }

    class OpenSectorsDirection(graphId: Int, openFrom: String) : NavDirections {
        val graphId: Int = graphId
        val openFrom: String = openFrom

        override val actionId: Int = R.id.open_sectors

        /**
         * Builds a new Bundle on every read, storing openFrom and graphId under those names for
         * the destination.
         */
        override val arguments: Bundle
            get() {
                val __result = Bundle()
                __result.putString("openFrom", openFrom)
                __result.putInt("graphId", graphId)
                return __result
            }

        /**
         * Returns equal only when the class and both arguments match.
         */
        override operator fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false
            val otherDirections = other as OpenSectorsDirection
            if (graphId != otherDirections.graphId) return false
            if (openFrom != otherDirections.openFrom) return false
            return true
        }

        /**
         * Follows equals by combining both fields. For example, graphId 5 and openFrom "a" (hash
         * 97) give 31*5+97 = 252.
         */
        override fun hashCode(): Int {
            var result = graphId
            result = 31 * result + (openFrom.hashCode())
            return result
        }

        override fun toString(): String = "OpenSectors(graphId=$graphId, openFrom=$openFrom)"
    }

    class OpenSchemeDirection(graphId: Int) : NavDirections {
        val graphId: Int = graphId

        override val actionId: Int = R.id.open_scheme

        override val arguments: Bundle
            get() {
                val __result = Bundle()
                __result.putInt("graphId", graphId)
                return __result
            }

        override operator fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false
            val otherDirections = other as OpenSchemeDirection
            if (graphId != otherDirections.graphId) return false
            return true
        }

        /**
         * The hash is graphId itself, which matches equals comparing only graphId.
         */
        override fun hashCode(): Int {
            var result = graphId
            return result
        }

        override fun toString(): String = "OpenScheme(graphId=$graphId)"
    }

    class OpenCalendarDirection(dates: Array<String>) : NavDirections {
        val dates: Array<String> = dates

        override val actionId: Int = R.id.open_calendar

        override val arguments: Bundle
            get() {
                val __result = Bundle()
                __result.putStringArray("dates", dates)
                return __result
            }

        /**
         * Compares the arrays by content, because == on an Array checks identity; without this,
         * two directions built from equal date lists would differ.
         */
        override operator fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false
            val otherDirections = other as OpenCalendarDirection
            if (!dates.contentEquals(otherDirections.dates)) return false
            return true
        }

        /**
         * contentHashCode agrees with the content-based equals, so equal date arrays hash the
         * same.
         */
        override fun hashCode(): Int {
            var result = dates.contentHashCode()
            return result
        }

        override fun toString(): String = "OpenCalendarFragment(dates=${dates.contentToString()})"
    }
}
