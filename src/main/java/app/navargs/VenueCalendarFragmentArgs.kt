/*
 * Unpacks one required Int, venueId, from a Bundle; the containsKey check makes an absent key
 * throw IllegalArgumentException instead of yielding getInt's default of 0.
 */
package app.navargs

import androidx.navigation.NavArgs
import android.os.Bundle

data class VenueCalendarFragmentArgs(
    val venueId: Int
) : NavArgs {
    companion object Factory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VenueCalendarFragmentArgs {
            bundle.setClassLoader(VenueCalendarFragmentArgs::class.java.classLoader)
            val __venueId : Int
            if (bundle.containsKey("venueId")) {
                __venueId = bundle.getInt("venueId")
            } else {
                throw IllegalArgumentException("Required argument \"venueId\" is missing and does not have an android:defaultValue")
            }
            return VenueCalendarFragmentArgs(__venueId)
        }
    }
}
