/*
 * Unpacks the required venueId Int from a Bundle; an absent key throws IllegalArgumentException
 * rather than quietly becoming getInt's default of 0.
 */
package app.navargs

import androidx.navigation.NavArgs
import android.os.Bundle

data class VenueFragmentArgs(
    val venueId: Int
) : NavArgs {
    companion object Factory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VenueFragmentArgs {
            bundle.setClassLoader(VenueFragmentArgs::class.java.classLoader)
            val __venueId : Int
            if (bundle.containsKey("venueId")) {
                __venueId = bundle.getInt("venueId")
            } else {
                throw IllegalArgumentException("Required argument \"venueId\" is missing and does not have an android:defaultValue")
            }
            return VenueFragmentArgs(__venueId)
        }
    }
}
