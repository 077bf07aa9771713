/*
 * Turns a navigation Bundle into typed arguments for the social auth screen. All four values are
 * required. A missing key throws IllegalArgumentException, and for the two strings a null value
 * does too, so a bad bundle fails here instead of producing defaults.
 */
package ui.socialauth

import android.os.Bundle
import androidx.navigation.NavArgs

data class SocialAuthFragmentArgs(
    val fromSignIn: Boolean,
    val fromPremierPassEvent: Boolean,
    val loginUrl: String,
    val socialName: String,
) : NavArgs {
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): SocialAuthFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = SocialAuthFragmentArgs::class.java.classLoader
            return SocialAuthFragmentArgs(
                if (bundle.containsKey("fromSignIn")) {
                    bundle.getBoolean("fromSignIn")
                } else {
                    throw IllegalArgumentException("Required argument \"fromSignIn\" is missing and does not have an android:defaultValue")
                },
                if (bundle.containsKey("fromPremierPassEvent")) {
                    bundle.getBoolean("fromPremierPassEvent")
                } else {
                    throw IllegalArgumentException("Required argument \"fromPremierPassEvent\" is missing and does not have an android:defaultValue")
                },
                if (bundle.containsKey("loginUrl")) {
                    // A present key is not enough here, because a stored null string is rejected
                    // with its own message.
                    bundle.getString("loginUrl") ?: throw IllegalArgumentException("Argument \"loginUrl\" is marked as non-null but was passed a null value.")
                } else {
                    throw IllegalArgumentException("Required argument \"loginUrl\" is missing and does not have an android:defaultValue")
                },
                if (bundle.containsKey("socialName")) {
                    bundle.getString("socialName") ?: throw IllegalArgumentException("Argument \"socialName\" is marked as non-null but was passed a null value.")
                } else {
                    throw IllegalArgumentException("Required argument \"socialName\" is missing and does not have an android:defaultValue")
                },

                )
        }
    }
}
