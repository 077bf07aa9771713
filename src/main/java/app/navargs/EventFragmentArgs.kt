/*
 * Holds the six arguments of an event screen and rebuilds them from a Bundle through fromBundle,
 * where slug is the only required key. When the other keys are absent they take defaults: eventId
 * -1, type EVENT, fromCart false, openFrom an empty string and accessKey null. If slug, type or
 * openFrom is present but holds null, fromBundle throws IllegalArgumentException.
 */
package app.navargs

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import ru.ralvara.core.domain.event.EventType

data class EventFragmentArgs(
    val slug: String,
    val eventId: Int,
    val type: EventType,
    val fromCart: Boolean,
    val openFrom: String,
    val accessKey: String?
) : NavArgs {
    override fun toString(): String {
        return "EventFragmentArgs(slug=$slug, eventId=$eventId, type=$type, fromCart=$fromCart, openFrom=$openFrom, accessKey=$accessKey)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EventFragmentArgs {
            // The class loader is set before any read, so custom types stored in the bundle, such
            // as EventType, can be unpacked.
            bundle.setClassLoader(EventFragmentArgs::class.java.classLoader)
            // An absent eventId yields -1 rather than an error, so -1 stands both for a missing
            // key and for an explicit -1.
            val eventId: Int = if (bundle.containsKey("eventId")) bundle.getInt("eventId") else -1
            if (!bundle.containsKey("slug")) {
                throw IllegalArgumentException("Required argument \"slug\" is missing and does not have an android:defaultValue")
            }
            val slug: String = bundle.getString("slug")
                ?: throw IllegalArgumentException("Argument \"slug\" is marked as non-null but was passed a null value.")
            val type: EventType
            if (bundle.containsKey("type")) {
                // This tests the declared class, not the stored value, so the result is the same
                // for every bundle. Enums are Serializable and pass.
                if (!Parcelable::class.java.isAssignableFrom(EventType::class.java) &&
                    !Serializable::class.java.isAssignableFrom(EventType::class.java)
                ) {
                    throw UnsupportedOperationException(EventType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // bundle.get returns whatever was stored under the key, so a value that is not an
                // EventType fails the cast with ClassCastException.
                type = bundle.get("type") as EventType?
                    ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
            } else {
                type = EventType.EVENT
            }
            val fromCart: Boolean = if (bundle.containsKey("fromCart")) bundle.getBoolean("fromCart") else false
            val openFrom: String
            if (bundle.containsKey("openFrom")) {
                openFrom = bundle.getString("openFrom")
                    ?: throw IllegalArgumentException("Argument \"openFrom\" is marked as non-null but was passed a null value.")
            } else {
                openFrom = ""
            }
            // accessKey is nullable, so an absent key and a stored null both give null.
            val accessKey: String? = if (bundle.containsKey("accessKey")) bundle.getString("accessKey") else null
            return EventFragmentArgs(slug, eventId, type, fromCart, openFrom, accessKey)
        }
    }
}
