/*
 * Rebuilds VenueSelectFragmentArgs from a Bundle. Both keys are required: "from" must be a
 * non-null string and "selectedVenue" an Int.
 */
package app.nav.args3

import android.os.Bundle
import androidx.navigation.NavArgs

data class VenueSelectFragmentArgs(
    val from: String,
    val selectedVenue: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VenueSelectFragmentArgs {
            bundle.classLoader = VenueSelectFragmentArgs::class.java.classLoader
            val from = if (bundle.containsKey("from")) {
                // A stored null throws just as an absent key does.
                bundle.getString("from") ?: throw IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue")
            }
            val selectedVenue = if (bundle.containsKey("selectedVenue")) {
                // There is no default for this Int, so the key must exist or the following branch
                // throws IllegalArgumentException.
                bundle.getInt("selectedVenue")
            } else {
                throw IllegalArgumentException("Required argument \"selectedVenue\" is missing and does not have an android:defaultValue")
            }
            return VenueSelectFragmentArgs(from, selectedVenue)
        }
    }
}
