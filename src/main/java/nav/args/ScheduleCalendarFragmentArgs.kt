/*
 * Reads a single required string-array argument out of a Bundle. fromBundle throws
 * IllegalArgumentException, with a different message in each case, when the dates key is missing
 * or maps to null; an empty array is accepted.
 */
package nav.args

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * A data class compares Array properties by reference in equals, so two instances holding arrays
 * with equal contents are not equal.
 */
data class ScheduleCalendarFragmentArgs(
    val dates: Array<String>
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): ScheduleCalendarFragmentArgs {
            bundle.classLoader = ScheduleCalendarFragmentArgs::class.java.classLoader
            val __dates : Array<String>?
            if (bundle.containsKey("dates")) {
                __dates = bundle.getStringArray("dates")
                if (__dates == null) {
                    throw IllegalArgumentException("Argument \"dates\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"dates\" is missing and does not have an android:defaultValue")
            }
            return ScheduleCalendarFragmentArgs(__dates)
        }
    }
}
