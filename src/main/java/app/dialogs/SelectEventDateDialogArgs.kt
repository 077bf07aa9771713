/*
 * Carries an event id and an array of event DTOs between destinations. fromBundle requires both
 * keys. It copies the Parcelable array it reads into a typed array by casting each element in
 * turn. equals, hashCode and toString all treat the array by content, so two args objects built
 * from separate arrays holding equal events compare equal.
 */
package app.dialogs

import android.os.Bundle
import androidx.navigation.NavArgs
import ru.ralvara.kmp.domain.ixberia.EventIxbeRiaBucketEventDTO

/**
 * Navigation arguments of the event date selection dialog.
 */
public class SelectEventDateDialogArgs(
  public val eventId: Int,
  public val events: Array<EventIxbeRiaBucketEventDTO>,
) : NavArgs {
  /**
   * Arrays are compared by content here, as hashCode below hashes their contents.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SelectEventDateDialogArgs) return false

    if (eventId != other.eventId) return false
    // contentEquals needs the same length and pairwise-equal elements, in the same order.
    if (!events.contentEquals(other.events)) return false

    return true
  }

  public override fun hashCode(): Int {
    var result = eventId.hashCode()
    // For example, with eventId 5 the result is 31*5 + events.contentHashCode(), and the
    // arithmetic wraps on Int overflow.
    result = 31 * result + events.contentHashCode()
    return result
  }

  public override fun toString(): String {
    return StringBuilder("SelectEventDateDialogArgs(")
        .append("eventId=").append(eventId)
        .append(", ")
        .append("events=").append(events.contentToString())
        .append(")")
        .toString()
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SelectEventDateDialogArgs {
      // The bundle gets this class's loader before any read so that the EventIxbeRiaBucketEventDTO
      // parcelables can be unmarshalled with the app's classes.
      val __bundleClassLoader = SelectEventDateDialogArgs::class.java.classLoader
      bundle.setClassLoader(__bundleClassLoader)
      val eventId: Int
      if (bundle.containsKey("eventId")) {
        // The containsKey guard is needed because getInt returns 0 for a missing key, which could
        // not be told apart from a real id of 0.
        eventId = bundle.getInt("eventId")
      } else {
        throw IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue")
      }
      val events: Array<EventIxbeRiaBucketEventDTO>
      if (bundle.containsKey("events")) {
        // The framework returns this as Array<Parcelable>, not as the DTO type, which is why the
        // copy below is needed.
        val __array = bundle.getParcelableArray("events")
        events = if (__array != null) {
          Array<EventIxbeRiaBucketEventDTO>(__array.size) {
              // The cast throws ClassCastException if any element in the bundle is not an
              // EventIxbeRiaBucketEventDTO.
              __index -> __array[__index] as EventIxbeRiaBucketEventDTO
            }
        } else {
          // A key mapped to null counts as an error, separate from the missing-key error below.
          throw IllegalArgumentException("Argument \"events\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"events\" is missing and does not have an android:defaultValue")
      }
      return SelectEventDateDialogArgs(eventId, events)
    }
  }
}
