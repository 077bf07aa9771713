/*
 * Rebuilds CalendarFragmentArgs from a Bundle. "from" must be present and non-null, and "date" is
 * optional, becoming null when its key is absent.
 */
package app.nav.args3

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import androidx.navigation.NavArgs
import ru.ralvara.core.domain.search.FilterDatesDTO

data class CalendarFragmentArgs(
    val from: String,
    val date: FilterDatesDTO?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CalendarFragmentArgs {
            // The class loader is set before any read so the FilterDatesDTO under "date" can be
            // unmarshalled with this app's classes.
            bundle.classLoader = CalendarFragmentArgs::class.java.classLoader
            val from = if (bundle.containsKey("from")) {
                // A present key holding null is rejected just like a missing key, because from is
                // non-nullable.
                bundle.getString("from") ?: throw IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue")
            }
            val date: FilterDatesDTO? = if (bundle.containsKey("date")) {
                // This type check runs on every read of "date" and throws before the bundle is
                // touched if FilterDatesDTO is neither Parcelable nor Serializable.
                if (!Parcelable::class.java.isAssignableFrom(FilterDatesDTO::class.java) &&
                    !Serializable::class.java.isAssignableFrom(FilterDatesDTO::class.java)) {
                    throw UnsupportedOperationException("${FilterDatesDTO::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                // A stored null passes through as null, while a value of another type fails the
                // cast with ClassCastException.
                bundle.get("date") as FilterDatesDTO?
            } else {
                null
            }
            return CalendarFragmentArgs(from, date)
        }
    }
}
