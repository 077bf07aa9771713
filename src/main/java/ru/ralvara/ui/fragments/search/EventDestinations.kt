/*
 * Builds Navigation component directions that open an event screen or the search result screen.
 * Each nested data class fixes an action resource id and builds a new argument Bundle every time
 * arguments is read. The companion functions construct these classes and return them typed only as
 * NavDirections. A NavController navigating with one of them reads both actionId and arguments.
 */
package ru.ralvara.ui.fragments.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.ralvara.R
import ru.ralvara.core.domain.event.EventType

abstract class EventDestinations {
    /**
     * Equality and hashCode come only from the four constructor values; actionId is declared in
     * the body, so it is left out of them.
     */
    data class OpenEvent(val slug: String, val openFrom: String, val eventId: Int, val type: EventType) : NavDirections {
        override val actionId: Int = R.id.action_global_eventFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("eventId", this.eventId)
                result.putString("slug", this.slug)
                // Store the type in whichever form it supports
                if (Parcelable::class.java.isAssignableFrom(EventType::class.java)) {
                    result.putParcelable("type", this.type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EventType::class.java)) {
                    result.putSerializable("type", this.type as Serializable)
                }
                result.putString("openFrom", this.openFrom)
                return result
            }
    }

    /**
     * Takes the same arguments and writes the same keys as OpenEvent; only the action id differs,
     * so key changes must be made in both classes.
     */
    data class OpenNewEvent(val slug: String, val openFrom: String, val eventId: Int, val type: EventType) : NavDirections {
        override val actionId: Int = R.id.action_global_eventNewFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("eventId", this.eventId)
                result.putString("slug", this.slug)
                // Store the type in whichever form it supports
                if (Parcelable::class.java.isAssignableFrom(EventType::class.java)) {
                    result.putParcelable("type", this.type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EventType::class.java)) {
                    result.putSerializable("type", this.type as Serializable)
                }
                result.putString("openFrom", this.openFrom)
                return result
            }
    }

    data class OpenSearchResult(val query: String?, val isFromMain: Boolean = false, val from: String? = null) : NavDirections {
        override val actionId: Int = R.id.action_global_to_searchResultFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null query is still stored, as a key with a null value; for example,
                // openSearchResult("rock") gives query="rock", isFromMain=false and from=null.
                result.putString("query", this.query)
                result.putBoolean("isFromMain", this.isFromMain)
                result.putString("from", this.from)
                return result
            }
    }

    companion object {
        /**
         * The defaults in openSearchResult repeat the constructor's defaults, so leaving an
         * argument out here gives the same result as leaving it out there.
         */
        fun openEvent(slug: String, openFrom: String, eventId: Int, type: EventType): NavDirections = OpenEvent(slug, openFrom, eventId, type)
        fun openNewEvent(slug: String, openFrom: String, eventId: Int, type: EventType): NavDirections = OpenNewEvent(slug, openFrom, eventId, type)
        fun openSearchResult(query: String?, isFromMain: Boolean = false, from: String? = null): NavDirections = OpenSearchResult(query, isFromMain, from)
    }
}
