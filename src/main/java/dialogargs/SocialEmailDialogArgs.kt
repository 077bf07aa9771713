/*
 * Rebuilds the social email dialog's navigation arguments from a Bundle with the same rules as
 * PasswordRecoveryDialogArgs: "from" is required, and "email" and "errorMessage" default to "".
 */
package dialogargs

import android.os.Bundle
import androidx.navigation.NavArgs

data class SocialEmailDialogArgs(
    val from: String,
    val email: String,
    val errorMessage: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SocialEmailDialogArgs {
            bundle.classLoader = SocialEmailDialogArgs::class.java.classLoader
            // Throws IllegalArgumentException when "from" is absent or stored as null.
            val from: String = if (bundle.containsKey("from")) {
                bundle.getString("from") ?: throw IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue")
            }
            val email : String = if (bundle.containsKey("email")) {
                bundle.getString("email") ?: throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            // An absent key gives "", so a bundle holding only from and email yields errorMessage
            // = "". A stored null still throws.
            val errorMessage : String = if (bundle.containsKey("errorMessage")) {
                bundle.getString("errorMessage") ?: throw IllegalArgumentException("Argument \"errorMessage\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            return SocialEmailDialogArgs(from, email, errorMessage)
        }
    }
}
