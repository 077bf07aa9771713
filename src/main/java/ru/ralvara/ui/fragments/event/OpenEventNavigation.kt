/*
 * Builds Navigation component directions for opening an event. The companion functions apply
 * default values and return an OpenEvent, an OpenNewEvent, or an action id with no arguments. Each
 * direction class holds read-only fields and writes them into a new Bundle under fixed string keys
 * on every read of arguments. Value-based equals and hashCode over all fields make directions with
 * the same arguments equal. No state is shared between instances.
 */
package ru.ralvara.ui.fragments.event

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import android.os.Bundle
import android.os.Parcelable

import java.io.Serializable

import ru.ralvara.R
import ru.ralvara.core.domain.event.EventType

abstract class OpenEventNavigation {
    companion object {
        /**
         * Omitted arguments default to eventId -1, type EventType.EVENT, fromCart false and
         * accessKey null. They are passed by position, in the same order as the OpenEvent
         * constructor.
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
         * slug and openFrom are required here, and openFrom comes second, following the
         * OpenNewEvent constructor order.
         */
        fun openNewEvent(slug: String, openFrom: String, eventId: Int = -1, type: EventType = EventType.EVENT, fromCart: Boolean = false): NavDirections =
            OpenNewEvent(slug, openFrom, eventId, type, fromCart)
    }

    class OpenEvent(
        val slug: String,
        val eventId: Int,
        val type: EventType,
        val fromCart: Boolean,
        val openFrom: String,
        val accessKey: String?
    ) : NavDirections {
        override val arguments get() = Bundle().apply {
            putInt("eventId", eventId)
            putString("slug", slug)
            // The runtime check prefers Parcelable over Serializable. If EventType implements
            // neither, no "type" key is added, and the receiving side finds no value for it.
            if (Parcelable::class.java.isAssignableFrom(EventType::class.java)) {
                this.putParcelable("type", type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(EventType::class.java)) {
                this.putSerializable("type", type)
            }
            putBoolean("fromCart", fromCart)
            putString("openFrom", openFrom)
            // A null accessKey still puts the key into the Bundle, holding a null value.
            putString("accessKey", accessKey)
        }
        override val actionId get() = R.id.openEvent
        /**
         * The result equals the fold result = 31 * result + field in declaration order, with Int
         * overflow wrapping. A null accessKey adds 0, and the fields used match those compared in
         * equals.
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
         * The Bundle has the same keys and the same type handling as OpenEvent, apart from
         * accessKey.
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
         * The powers of 31 follow this class's own field order, with slug weighted highest and
         * fromCart added without any weight.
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
}
