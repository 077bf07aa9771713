/*
 * Rebuilds the three arguments of the event description screen from a Bundle, where each key is
 * required and none has a fallback. fromBundle reads event, then openFrom, then buyBtnEnabled, and
 * throws IllegalArgumentException at the first key that is absent or holds null, so a caller sees
 * only the first fault.
 */
package app.navargs

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO

data class EventDescriptionFragmentArgs(
    val event: IxbeRiaDetailsDTO,
    val openFrom: String,
    val buyBtnEnabled: Boolean
) : NavArgs {
    companion object Factory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EventDescriptionFragmentArgs {
            // Bundle needs a class loader that knows the app's classes to unparcel the custom
            // event type read below.
            bundle.setClassLoader(EventDescriptionFragmentArgs::class.java.classLoader)
            val __event : IxbeRiaDetailsDTO?
            if (bundle.containsKey("event")) {
                // IxbeRiaDetailsDTO is fixed, so this either always passes or always throws
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(IxbeRiaDetailsDTO::class.java) ||
                        Serializable::class.java.isAssignableFrom(IxbeRiaDetailsDTO::class.java)) {
                    // The cast is to a nullable type, so a stored null passes here and is rejected
                    // just below, while a value of another type throws ClassCastException.
                    __event = bundle.get("event") as IxbeRiaDetailsDTO?
                } else {
                    throw UnsupportedOperationException(IxbeRiaDetailsDTO::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__event == null) {
                    throw IllegalArgumentException("Argument \"event\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"event\" is missing and does not have an android:defaultValue")
            }
            val __openFrom : String?
            if (bundle.containsKey("openFrom")) {
                __openFrom = bundle.getString("openFrom")
                if (__openFrom == null) {
                    throw IllegalArgumentException("Argument \"openFrom\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"openFrom\" is missing and does not have an android:defaultValue")
            }
            val __buyBtnEnabled : Boolean
            // getBoolean alone would return false for an absent key, so this containsKey check is
            // what keeps a missing flag from being read as false.
            if (bundle.containsKey("buyBtnEnabled")) {
                __buyBtnEnabled = bundle.getBoolean("buyBtnEnabled")
            } else {
                throw IllegalArgumentException("Required argument \"buyBtnEnabled\" is missing and does not have an android:defaultValue")
            }
            return EventDescriptionFragmentArgs(__event, __openFrom, __buyBtnEnabled)
        }
    }
}
