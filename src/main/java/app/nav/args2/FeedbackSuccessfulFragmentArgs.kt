/*
 * Rebuilds the feedback-success screen arguments from a navigation Bundle, where from is a
 * required, non-null ToFeedbackFrom. fromBundle sets the class loader, checks that the type can
 * travel in a Bundle, then reads and casts the stored value. It throws on a missing key or a
 * stored null.
 */
package app.nav.args2

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import androidx.navigation.NavArgs
import ru.ralvara.ui.fragments.profile.ToFeedbackFrom

data class FeedbackSuccessfulFragmentArgs(
    val from: ToFeedbackFrom,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle):FeedbackSuccessfulFragmentArgs {
                bundle.setClassLoader(FeedbackSuccessfulFragmentArgs::class.java.classLoader)
                return FeedbackSuccessfulFragmentArgs(
                    from = if (bundle.containsKey("from")) {
                        // The type check runs before any read. A Kotlin enum passes it because
                        // java.lang.Enum implements Serializable.
                        if (!Parcelable::class.java.isAssignableFrom(ToFeedbackFrom::class.java) &&
                            !Serializable::class.java.isAssignableFrom(ToFeedbackFrom::class.java)
                        ) {
                            throw UnsupportedOperationException(
                                "${ToFeedbackFrom::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                        // The nullable cast lets an explicitly stored null reach the elvis, so it
                        // fails with IllegalArgumentException and a named argument instead of a
                        // cast error.
                        bundle.get("from") as ToFeedbackFrom?
                            ?: throw IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.")
                    } else {
                        throw IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue")
                    }
                )
        }
    }
}
