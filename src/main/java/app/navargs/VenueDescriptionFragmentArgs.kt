/*
 * Rebuilds a venue name and description from a Bundle; both strings are required, and fromBundle
 * throws IllegalArgumentException if either key is missing or maps to null, checking venueName
 * first.
 */
package app.navargs

import androidx.navigation.NavArgs
import android.os.Bundle

data class VenueDescriptionFragmentArgs(
    val venueName: String,
    val venueDescription: String
) : NavArgs {
    companion object Factory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VenueDescriptionFragmentArgs {
            bundle.setClassLoader(VenueDescriptionFragmentArgs::class.java.classLoader)
            val __venueName : String?
            if (bundle.containsKey("venueName")) {
                // getString gives null both for a stored null and for a value of another type, so
                // either case ends at the null check below; an empty string passes.
                __venueName = bundle.getString("venueName")
                if (__venueName == null) {
                    throw IllegalArgumentException("Argument \"venueName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"venueName\" is missing and does not have an android:defaultValue")
            }
            val __venueDescription : String?
            if (bundle.containsKey("venueDescription")) {
                // Same rule as venueName, with no blank check, so an empty description is
                // accepted.
                __venueDescription = bundle.getString("venueDescription")
                if (__venueDescription == null) {
                    throw IllegalArgumentException("Argument \"venueDescription\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"venueDescription\" is missing and does not have an android:defaultValue")
            }
            return VenueDescriptionFragmentArgs(__venueName, __venueDescription)
        }
    }
}
