/*
 * Reads two optional navigation arguments out of a Bundle, falling back to the constructor
 * defaults: an empty openFrom and a null filter. A present openFrom key holding null throws
 * IllegalArgumentException, while a present filter key holding null is kept as null.
 */
package nav.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.ralvara.core.domain.FilterDTO

data class ScheduleFragmentArgs(
    val openFrom: String = "",
    val filter: FilterDTO? = null
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): ScheduleFragmentArgs {
            bundle.classLoader = ScheduleFragmentArgs::class.java.classLoader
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
                // If FilterDTO implements neither Parcelable nor Serializable, any bundle with a
                // filter key throws UnsupportedOperationException, even when that key holds null;
                // a value of some other type fails at the cast.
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
            return ScheduleFragmentArgs(__openFrom, __filter)
        }
    }
}
