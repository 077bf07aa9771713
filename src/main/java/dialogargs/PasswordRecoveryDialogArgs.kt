/*
 * Rebuilds the password recovery dialog's navigation arguments from a Bundle: "from" is required,
 * while a missing "email" or "errorMessage" falls back to an empty string.
 */
package dialogargs

import android.os.Bundle
import androidx.navigation.NavArgs

data class PasswordRecoveryDialogArgs(
    val from: String,
    val email: String,
    val errorMessage: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PasswordRecoveryDialogArgs {
            // The bundle is given this class's loader before any value is read from it.
            bundle.classLoader = PasswordRecoveryDialogArgs::class.java.classLoader
            // Both an absent "from" key and one stored as null throw IllegalArgumentException,
            // because there is no default.
            val from: String = if (bundle.containsKey("from")) {
                bundle.getString("from") ?: throw IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue")
            }
            // An absent key becomes "", but a key present with null still throws, so callers must
            // leave the key out rather than pass null.
            val email : String = if (bundle.containsKey("email")) {
                bundle.getString("email") ?: throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            val errorMessage : String = if (bundle.containsKey("errorMessage")) {
                bundle.getString("errorMessage") ?: throw IllegalArgumentException("Argument \"errorMessage\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            return PasswordRecoveryDialogArgs(from, email, errorMessage)
        }
    }
}
