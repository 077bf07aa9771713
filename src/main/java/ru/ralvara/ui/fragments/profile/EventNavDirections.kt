/*
 * Builds navigation requests that open an event, in two forms that carry the same data but target
 * different action ids. Each action object stores slug, openFrom, eventId and type. When the
 * navigation library reads its arguments, the object packs these four values into a Bundle under
 * fixed string keys. Equality and hashing use all four fields. Callers go through the companion
 * factories, which return the plain NavDirections type.
 */
package ru.ralvara.ui.fragments.profile

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import ru.ralvara.R
import ru.ralvara.core.domain.event.EventType

/**
 * The class is abstract and has no members of its own, so it only serves as a namespace for the
 * nested actions and the companion factories.
 */
public abstract class EventNavDirections() {
  public class OpenEventAction(
    public val slug: String,
    public val openFrom: String,
    public val eventId: Int,
    public val type: EventType,
  ) : NavDirections {
    public override val actionId: Int = R.id.open_event

    /**
     * A new Bundle is built on every read, so changes made to a returned Bundle never reach this
     * object or later reads.
     */
    public override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("eventId", this.eventId)
      result.putString("slug", this.slug)
      // The type is stored as Parcelable or as Serializable, depending on which interface
      // EventType implements at runtime, and the Parcelable check runs first. The receiver has to
      // read key "type" with the matching getter.
      if (Parcelable::class.java.isAssignableFrom(EventType::class.java)) {
        result.putParcelable("type", this.type as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(EventType::class.java)) {
        result.putSerializable("type", this.type as Serializable)
      }
      result.putString("openFrom", this.openFrom)
      return result
    }

    /**
     * Equality needs the same class and all four fields equal. An OpenNewEventAction with
     * identical values is not equal, because the is check fails.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is OpenEventAction) return false
      if (slug != other.slug) return false
      if (openFrom != other.openFrom) return false
      if (eventId != other.eventId) return false
      if (type != other.type) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = slug.hashCode()
      result = 31 * result + openFrom.hashCode()
      // eventId is added as is. For a slug hash of 5, an openFrom hash of 2 and an eventId of 7,
      // the running value is (5*31+2)*31+7 = 4874 before the type step, and Int overflow wraps
      // silently.
      result = 31 * result + eventId
      result = 31 * result + type.hashCode()
      return result
    }

    public override fun toString(): String = "OpenEvent(slug=$slug, openFrom=$openFrom," +
        " eventId=$eventId, type=$type)"
  }

  public class OpenNewEventAction(
    public val slug: String,
    public val openFrom: String,
    public val eventId: Int,
    public val type: EventType,
  ) : NavDirections {
    public override val actionId: Int = R.id.open_new_event

    public override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("eventId", this.eventId)
      result.putString("slug", this.slug)
      if (Parcelable::class.java.isAssignableFrom(EventType::class.java)) {
        result.putParcelable("type", this.type as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(EventType::class.java)) {
        result.putSerializable("type", this.type as Serializable)
      }
      result.putString("openFrom", this.openFrom)
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is OpenNewEventAction) return false
      if (slug != other.slug) return false
      if (openFrom != other.openFrom) return false
      if (eventId != other.eventId) return false
      if (type != other.type) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = slug.hashCode()
      result = 31 * result + openFrom.hashCode()
      result = 31 * result + eventId
      result = 31 * result + type.hashCode()
      return result
    }

    public override fun toString(): String = "OpenNewEvent(slug=$slug, openFrom=$openFrom," +
        " eventId=$eventId, type=$type)"
  }

  public companion object {
    public fun openEvent(
      slug: String,
      openFrom: String,
      eventId: Int,
      type: EventType,
    ): NavDirections = OpenEventAction(slug, openFrom, eventId, type)

    public fun openNewEvent(
      slug: String,
      openFrom: String,
      eventId: Int,
      type: EventType,
    ): NavDirections = OpenNewEventAction(slug, openFrom, eventId, type)
  }
}
