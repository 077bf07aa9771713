/*
 * Builds the two navigation actions that open an event, OpenEvent and OpenNewEvent. Both carry the
 * same five values and differ only in the action id they report. The Factory functions supply
 * defaults of -1 for eventId, EventType.EVENT for type and false for fromCart, so a caller needs
 * to give only slug and openFrom. Each read of arguments packs the values into a fresh Bundle
 * under fixed keys. equals and hashCode are written out over all five fields, so actions with
 * equal values compare equal.
 */
package ru.ralvara.ui.fragments.profile

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import ru.ralvara.R
import ru.ralvara.core.domain.event.EventType

sealed class EventDirections private constructor() {
    /**
     * All fields are vals set in the constructor, so the Bundle and the hash built from them stay
     * the same for the life of an instance.
     */
    public class OpenEvent(
        public val slug: String,
        public val openFrom: String,
        public val eventId: Int,
        public val type: EventType,
        public val fromCart: Boolean,
    ) : NavDirections {
        public override val actionId: Int = R.id.openEvent

        /**
         * The destination has to read the same five keys: "eventId", "slug", "type", "fromCart"
         * and "openFrom".
         */
        public override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("eventId", this.eventId)
            result.putString("slug", this.slug)
            // Picks the Bundle method by testing EventType's class at runtime, trying Parcelable
            // first and then Serializable. If EventType is neither, no "type" key is written. A
            // Kotlin enum class is Serializable through java.lang.Enum, so an enum lands in the
            // second branch.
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
       * Returns false at the first field that differs. type is compared with its own equals.
       */
      public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenEvent) return false
        if (this.slug != other.slug) return false
        if (this.openFrom != other.openFrom) return false
        if (this.eventId != other.eventId) return false
        if (this.type != other.type) return false
        if (this.fromCart != other.fromCart) return false
        return true
      }

      /**
       * Folds the fields in the same order as equals. eventId is multiplied by 31 twice more, so
       * raising it by 1 moves the hash by 961. Boolean.hashCode() gives 1231 for true and 1237 for
       * false, so fromCart alone shifts the result by 6. Overflow wraps silently.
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
          "OpenEvent(slug=${this.slug}, openFrom=${this.openFrom}, eventId=${this.eventId}, type=${this.type}, fromCart=${this.fromCart})"
    }

    /**
     * Has the same fields and Bundle layout as OpenEvent but reports R.id.openNewEvent. Because
     * equals checks the class first, it never equals an OpenEvent that holds the same values.
     */
    public class OpenNewEvent(
        public val slug: String,
        public val openFrom: String,
        public val eventId: Int,
        public val type: EventType,
        public val fromCart: Boolean,
    ) : NavDirections {
        public override val actionId: Int = R.id.openNewEvent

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
        if (other !is OpenNewEvent) return false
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
          "OpenNewEvent(slug=${this.slug}, openFrom=${this.openFrom}, eventId=${this.eventId}, type=${this.type}, fromCart=${this.fromCart})"
    }

    public companion object Factory {
        /**
         * The default eventId of -1 is stored in the Bundle unchanged, like any other id.
         */
        public fun createEvent(
            slug: String,
            openFrom: String,
            eventId: Int = -1,
            type: EventType = EventType.EVENT,
            fromCart: Boolean = false,
        ): NavDirections = OpenEvent(
            slug = slug,
            openFrom = openFrom,
            eventId = eventId,
            type = type,
            fromCart = fromCart
        )

        /**
         * Takes the same parameters and defaults as createEvent and differs only in the action it
         * returns.
         */
        public fun createNewEvent(
            slug: String,
            openFrom: String,
            eventId: Int = -1,
            type: EventType = EventType.EVENT,
            fromCart: Boolean = false,
        ): NavDirections = OpenNewEvent(
            slug = slug,
            openFrom = openFrom,
            eventId = eventId,
            type = type,
            fromCart = fromCart
        )
    }
}
