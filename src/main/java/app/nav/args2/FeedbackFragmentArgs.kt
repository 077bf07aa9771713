/*
 * Carries the single required "from" argument for a navigation destination and converts it to and
 * from a Bundle under the key "from". toBundle picks Parcelable or Serializable storage by
 * checking the ToFeedbackFrom class at runtime. fromBundle reads the value back and rejects it
 * when it is missing or null. equals, hashCode and toString depend only on from.
 */
package app.nav.args2

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import ru.ralvara.ui.fragments.profile.ToFeedbackFrom
import java.io.Serializable

class FeedbackFragmentArgs(
    val from: ToFeedbackFrom
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on the declared class, not on the instance, and Parcelable is tried
        // first, so a type that implements both interfaces is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ToFeedbackFrom::class.java)) {
            result.putParcelable("from", this.from as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ToFeedbackFrom::class.java)) {
            result.putSerializable("from", this.from as Serializable)
        } else {
            // This is reached when ToFeedbackFrom implements neither interface, and in that case
            // no Bundle is returned.
            throw UnsupportedOperationException(ToFeedbackFrom::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedbackFragmentArgs) return false
        if (from != other.from) return false
        return true
    }
    
    override fun hashCode(): Int {
        return from.hashCode()
    }
    
    override fun toString(): String {
        return "FeedbackFragmentArgs(from=$from)"
    }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FeedbackFragmentArgs {
            // Using this class's loader lets the Bundle unparcel app classes such as
            // ToFeedbackFrom.
            bundle.classLoader = FeedbackFragmentArgs::class.java.classLoader
            val __from : ToFeedbackFrom?
            if (bundle.containsKey("from")) {
                if (Parcelable::class.java.isAssignableFrom(ToFeedbackFrom::class.java) || Serializable::class.java.isAssignableFrom(ToFeedbackFrom::class.java)) {
                    // bundle.get returns whichever form was stored, and the cast throws
                    // ClassCastException if the key holds some other type.
                    __from = bundle.get("from") as ToFeedbackFrom?
                } else {
                    throw UnsupportedOperationException(ToFeedbackFrom::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key, only
                // with a different message.
                if (__from == null) {
                    throw IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue")
            }
            val __result = FeedbackFragmentArgs(__from)
            return __result
        }
    }
}
