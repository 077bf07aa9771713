/*
 * Provides the two navigation actions used to open an event from a favourites list, each carrying
 * slug, openFrom, eventId, type and fromCart. The Factory functions fill the same defaults for the
 * last three, -1, EventType.EVENT and false, and return the result typed as NavDirections. Each
 * arguments read builds a fresh Bundle. Equality and hashing are spelled out over every field, so
 * two instances with matching values are interchangeable as map keys or in comparisons.
 */
package ru.ralvara.ui.fragments.profile

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import ru.ralvara.R
import ru.ralvara.core.domain.event.EventType

sealed class FavoriteEventDirections private constructor() {
    /**
     * Its fields are immutable, so equals, hashCode and the Bundle contents it produces cannot
     * drift after creation.
     */
    public class OpenFavoriteEvent(
        public val slug: String,
        public val openFrom: String,
        public val eventId: Int,
        public val type: EventType,
        public val fromCart: Boolean,
    ) : NavDirections {
        public override val actionId: Int = R.id.openFavoriteEvent

        /**
         * The Int, String and Boolean values use fixed keys. type is written only when its class
         * can be stored in a Bundle.
         */
        public override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("eventId", this.eventId)
            result.putString("slug", this.slug)
            // The class test runs against EventType itself rather than the instance. Parcelable
            // wins when both interfaces are present, and if neither applies the Bundle simply
            // lacks "type".
            if (Parcelable::class.java.isAssignableFrom(EventType::class.java)) {
              result.putParcelable("type", this.type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(EventType::class.java)) {
              result.putSerializable("type", this.type as Serializable)
            }
            result.putBoolean("fromCart", this.fromCart)
            result.putString("openFrom", this.openFrom)
            return result
        }

      /**
       * An identical reference short-circuits to true. Otherwise, a different class or any field
       * mismatch returns false.
       */
      public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenFavoriteEvent) return false
        if (this.slug != other.slug) return false
        if (this.openFrom != other.openFrom) return false
        if (this.eventId != other.eventId) return false
        if (this.type != other.type) return false
        if (this.fromCart != other.fromCart) return false
        return true
      }

      /**
       * Starting from slug's hash, each later field is added after multiplying the running total
       * by 31. The fields follow the order equals uses, keeping equal objects on equal hashes.
       */
      public override fun hashCode(): Int {
        var result = slug.hashCode()
        result = 31 * result + openFrom.hashCode()
        result = 31 * result + eventId.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + fromCart.hashCode()
        return result
      }

      public override fun toString(): String =
          "OpenFavoriteEvent(slug=${this.slug}, openFrom=${this.openFrom}, eventId=${this.eventId}, type=${this.type}, fromCart=${this.fromCart})"
    }

    /**
     * Mirrors OpenFavoriteEvent field for field but targets R.id.openNewFavoriteEvent. The class
     * check in equals keeps the two from ever being equal.
     */
    public class OpenNewFavoriteEvent(
        public val slug: String,
        public val openFrom: String,
        public val eventId: Int,
        public val type: EventType,
        public val fromCart: Boolean,
    ) : NavDirections {
        public override val actionId: Int = R.id.openNewFavoriteEvent

        /**
         * Produces the same five keys as OpenFavoriteEvent, so one destination reader can handle
         * either action.
         */
        public override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("eventId", this.eventId)
            result.putString("slug", this.slug)
            if (Parcelable::class.java.isAssignableFrom(EventType::class.java)) {
              result.putParcelable("type", this.type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(EventType::class.java)) {
              result.putSerializable("type", this.type as Serializable)
            }
            result.putBoolean("fromCart", this.fromCart)
            result.putString("openFrom", this.openFrom)
            return result
        }

      public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenNewFavoriteEvent) return false
        if (this.slug != other.slug) return false
        if (this.openFrom != other.openFrom) return false
        if (this.eventId != other.eventId) return false
        if (this.type != other.type) return false
        if (this.fromCart != other.fromCart) return false
        return true
      }

      public override fun hashCode(): Int {
        var result = slug.hashCode()
        result = 31 * result + openFrom.hashCode()
        result = 31 * result + eventId.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + fromCart.hashCode()
        return result
      }

      public override fun toString(): String =
          "OpenNewFavoriteEvent(slug=${this.slug}, openFrom=${this.openFrom}, eventId=${this.eventId}, type=${this.type}, fromCart=${this.fromCart})"
    }

    public companion object Factory {
        /**
         * With only slug and openFrom given, this yields eventId -1, type EventType.EVENT and
         * fromCart false in the Bundle.
         */
        public fun createFavoriteEvent(
            slug: String,
            openFrom: String,
            eventId: Int = -1,
            type: EventType = EventType.EVENT,
            fromCart: Boolean = false,
        ): NavDirections = OpenFavoriteEvent(
            slug = slug,
            openFrom = openFrom,
            eventId = eventId,
            type = type,
            fromCart = fromCart
        )

        /**
         * Shares every parameter and default with createFavoriteEvent and switches only the target
         * action.
         */
        public fun createNewFavoriteEvent(
            slug: String,
            openFrom: String,
            eventId: Int = -1,
            type: EventType = EventType.EVENT,
            fromCart: Boolean = false,
        ): NavDirections = OpenNewFavoriteEvent(
            slug = slug,
            openFrom = openFrom,
            eventId = eventId,
            type = type,
            fromCart = fromCart
        )
    }
}
