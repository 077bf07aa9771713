/*
 * Reads the navigation arguments for an event screen out of a Bundle into a data class whose
 * defaults match the parsing fallbacks. fromBundle tests each key with containsKey. A missing
 * optional key takes the constructor default, and a missing slug throws. A slug, type or openFrom
 * key that is present but holds null throws IllegalArgumentException. Object-valued arguments go
 * through the deprecated untyped Bundle.get and a cast, which is why deprecation warnings are
 * suppressed.
 */
package nav.args

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import androidx.navigation.NavArgs
import ru.ralvara.core.domain.FilterDTO
import ru.ralvara.core.domain.event.EventType

data class NewEventFragmentArgs(
    val slug: String,
    val eventId: Int = -1,
    val type: EventType = EventType.EVENT,
    val fromCart: Boolean = false,
    val openFrom: String = "",
    val filter: FilterDTO? = null,
    val accessKey: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): NewEventFragmentArgs {
            // Setting the class loader first lets the bundle unmarshal app classes such as
            // FilterDTO or EventType that are stored as Parcelable or Serializable values.
            bundle.classLoader = NewEventFragmentArgs::class.java.classLoader
            val __eventId : Int
            if (bundle.containsKey("eventId")) {
                // getInt returns 0 when the key holds a value that is not an Int, so only a
                // missing key yields -1; for example, a Long stored under eventId gives 0.
                __eventId = bundle.getInt("eventId")
            } else {
                __eventId = -1
            }
            val __slug : String?
            if (bundle.containsKey("slug")) {
                __slug = bundle.getString("slug")
                if (__slug == null) {
                    throw IllegalArgumentException("Argument \"slug\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"slug\" is missing and does not have an android:defaultValue")
            }
            val __eventType : EventType?
            if (bundle.containsKey("type")) {
                // The check depends only on the EventType class, not on the stored value; a
                // wrong-typed value under type fails at the cast with ClassCastException instead.
                if (Parcelable::class.java.isAssignableFrom(EventType::class.java) ||
                        Serializable::class.java.isAssignableFrom(EventType::class.java)) {
                    __eventType = bundle.get("type") as EventType?
                } else {
                    throw UnsupportedOperationException(EventType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__eventType == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                __eventType = EventType.EVENT
            }
            val __fromCart : Boolean
            if (bundle.containsKey("fromCart")) {
                __fromCart = bundle.getBoolean("fromCart")
            } else {
                __fromCart = false
            }
            val __openFrom : String?
            if (bundle.containsKey("openFrom")) {
                __openFrom = bundle.getString("openFrom")
                if (__openFrom == null) {
                    throw IllegalArgumentException("Argument \"openFrom\" is marked as non-null but was passed a null value.")
                }
            } else {
                __openFrom = ""
            }
            val __filter : FilterDTO?
            if (bundle.containsKey("filter")) {
                if (Parcelable::class.java.isAssignableFrom(FilterDTO::class.java) ||
                        Serializable::class.java.isAssignableFrom(FilterDTO::class.java)) {
                    __filter = bundle.get("filter") as FilterDTO?
                } else {
                    throw UnsupportedOperationException(FilterDTO::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __filter = null
            }
            // Unlike openFrom, accessKey is nullable, so a present key holding null is passed
            // through as null.
            val __accessKey : String?
            if (bundle.containsKey("accessKey")) {
                __accessKey = bundle.getString("accessKey")
            } else {
                __accessKey = null
            }
            // The values are passed by position in constructor order, with slug first even though
            // eventId was parsed first.
            return NewEventFragmentArgs(__slug, __eventId, __eventType, __fromCart, __openFrom, __filter, __accessKey)
        }
    }
}
