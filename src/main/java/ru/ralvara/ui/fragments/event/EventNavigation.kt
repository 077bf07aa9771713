/*
 * Builds the Navigation component directions that leave the event screen, each pairing an action
 * id from R.id with an argument Bundle. The companion functions fill in default values and hand
 * the arguments, in constructor order, to one of the nested direction classes. Each class keeps
 * its arguments in read-only properties and creates a new Bundle every time arguments is read, so
 * no Bundle is shared between reads. equals, hashCode and toString cover every constructor field,
 * so two directions with the same values compare equal and hash alike. No state is shared between
 * instances.
 */
package ru.ralvara.ui.fragments.event

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import android.os.Bundle
import android.os.Parcelable

import java.io.Serializable

import ru.ralvara.R
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.NavAppDTO

abstract class EventNavigation {
    companion object {
        /**
         * Any argument left out takes its default: eventId -1, type EventType.EVENT, fromCart
         * false, accessKey null. The values are passed by position, and the order here matches the
         * OpenEvent constructor.
         */
        fun openEvent(
            slug: String,
            eventId: Int = -1,
            type: EventType = EventType.EVENT,
            fromCart: Boolean = false,
            openFrom: String = "",
            accessKey: String? = null
        ): NavDirections =
            OpenEvent(slug, eventId, type, fromCart, openFrom, accessKey)

        // Action without arguments, identified only by its navigation action id
        fun openDefault(): NavDirections =
            ActionOnlyNavDirections(2131363277)

        /**
         * Here slug and openFrom are both required, and openFrom comes second, matching the
         * OpenNewEvent constructor rather than the order used by openEvent.
         */
        fun openNewEvent(slug: String, openFrom: String, eventId: Int = -1, type: EventType = EventType.EVENT, fromCart: Boolean = false): NavDirections =
            OpenNewEvent(slug, openFrom, eventId, type, fromCart)

        /**
         * The caller's array is stored by reference, so later changes to its elements show up in
         * the Bundle and in equality checks.
         */
        fun showSelectNavAppDialog(apps: Array<NavAppDTO>): NavDirections =
            ShowSelectNavAppDialog(apps)

        fun openVenueDescription(venueName: String, venueDescription: String): NavDirections =
            OpenVenueDescription(venueName, venueDescription)

        fun openVenueCalendar(venueId: Int): NavDirections =
            OpenVenueCalendarFragment(venueId)
    }

    class OpenEvent(
        val slug: String,
        val eventId: Int,
        val type: EventType,
        val fromCart: Boolean,
        val openFrom: String,
        val accessKey: String?
    ) : NavDirections {
        /**
         * The Bundle is built anew on each read of arguments, using string keys that the receiving
         * destination has to read under the same names.
         */
        override val arguments get() = Bundle().apply {
            putInt("eventId", eventId)
            putString("slug", slug)
            // The check runs at runtime on the EventType class. Parcelable is tried first, so a
            // type that implements both interfaces is stored as a Parcelable. If it implements
            // neither, no "type" entry is written at all.
            if (Parcelable::class.java.isAssignableFrom(EventType::class.java)) {
                this.putParcelable("type", type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(EventType::class.java)) {
                this.putSerializable("type", type)
            }
            putBoolean("fromCart", fromCart)
            putString("openFrom", openFrom)
            // A null accessKey is still written, as the key with a null value.
            putString("accessKey", accessKey)
        }
        override val actionId get() = R.id.openEvent
        /**
         * Each field is weighted by a power of 31 according to its position. This gives the same
         * value as folding result = 31 * result + field in declaration order. Int overflow wraps
         * silently, which does no harm because only agreement with equals matters. A null
         * accessKey adds 0.
         */
        override fun hashCode() = slug.hashCode() * 31 * 31 * 31 * 31 * 31 +
                eventId * 31 * 31 * 31 * 31 +
                type.hashCode() * 31 * 31 * 31 +
                fromCart.hashCode() * 31 * 31 +
                openFrom.hashCode() * 31 +
                (accessKey?.hashCode() ?: 0)
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenEvent) return false
            if (slug != other.slug) return false
            if (eventId != other.eventId) return false
            if (type != other.type) return false
            if (fromCart != other.fromCart) return false
            if (openFrom != other.openFrom) return false
            if (accessKey != other.accessKey) return false
            return true
        }
        override fun toString() = "OpenEvent(slug=$slug, eventId=$eventId, type=$type, fromCart=$fromCart, openFrom=$openFrom, accessKey=$accessKey)"
    }

    class OpenNewEvent(
        val slug: String,
        val openFrom: String,
        val eventId: Int,
        val type: EventType,
        val fromCart: Boolean
    ) : NavDirections {
        /**
         * The Bundle has the same keys and the same type handling as OpenEvent, but no accessKey
         * entry.
         */
        override val arguments get() = Bundle().apply {
            putInt("eventId", eventId)
            putString("slug", slug)
            if (Parcelable::class.java.isAssignableFrom(EventType::class.java)) {
                this.putParcelable("type", type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(EventType::class.java)) {
                this.putSerializable("type", type)
            }
            putBoolean("fromCart", fromCart)
            putString("openFrom", openFrom)
        }
        override val actionId get() = R.id.openNewEvent
        /**
         * The weights follow this class's own field order, so openFrom is multiplied by 31 cubed
         * and fromCart is added unweighted.
         */
        override fun hashCode() = slug.hashCode() * 31 * 31 * 31 * 31 +
                openFrom.hashCode() * 31 * 31 * 31 +
                eventId * 31 * 31 +
                type.hashCode() * 31 +
                fromCart.hashCode()
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenNewEvent) return false
            if (slug != other.slug) return false
            if (openFrom != other.openFrom) return false
            if (eventId != other.eventId) return false
            if (type != other.type) return false
            if (fromCart != other.fromCart) return false
            return true
        }
        override fun toString() = "OpenNewEvent(slug=$slug, openFrom=$openFrom, eventId=$eventId, type=$type, fromCart=$fromCart)"
    }

    /**
     * The array must implement Parcelable to be passed to putParcelableArray, so NavAppDTO is
     * Parcelable.
     */
    class ShowSelectNavAppDialog(val apps: Array<NavAppDTO>) : NavDirections {
        override val arguments get() = Bundle().apply {
            putParcelableArray("apps", apps)
        }
        override val actionId get() = R.id.showSelectNavAppDialog
        /**
         * Arrays are otherwise compared by identity. contentHashCode and contentEquals make two
         * dialogs with the same elements in the same order equal.
         */
        override fun hashCode(): Int {
            return apps.contentHashCode()
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowSelectNavAppDialog) return false
            if (!apps.contentEquals(other.apps)) return false
            return true
        }
        override fun toString() = "ShowSelectNavAppDialog(apps=${apps.contentToString()})"
    }

    class OpenVenueDescription(
        val venueName: String,
        val venueDescription: String
    ) : NavDirections {
        override val arguments get() = Bundle().apply {
            putString("venueName", venueName)
            putString("venueDescription", venueDescription)
        }
        override val actionId get() = R.id.openVenueDescription
        /**
         * Example: venueName "a" (hash 97) and venueDescription "b" (hash 98) give 97 * 31 + 98 =
         * 3105.
         */
        override fun hashCode(): Int {
            var result = venueName.hashCode()
            result = 31 * result + venueDescription.hashCode()
            return result
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenVenueDescription) return false
            if (venueName != other.venueName) return false
            if (venueDescription != other.venueDescription) return false
            return true
        }
        override fun toString() = "OpenVenueDescription(venueName=$venueName, venueDescription=$venueDescription)"
    }

    class OpenVenueCalendarFragment(
        val venueId: Int
    ) : NavDirections {
        override val arguments get() = Bundle().apply {
            putInt("venueId", venueId)
        }
        override val actionId get() = R.id.openVenueCalendarFragment
        /**
         * venueId serves as its own hash, so a venueId of 42 hashes to 42. Equality uses the same
         * single field.
         */
        override fun hashCode(): Int {
            return venueId
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenVenueCalendarFragment) return false
            if (venueId != other.venueId) return false
            return true
        }
        override fun toString() = "OpenVenueCalendarFragment(venueId=$venueId)"
    }
}
