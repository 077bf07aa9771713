/*
 * Rebuilds the sign-up result dialog's navigation arguments from a Bundle: "email" is required and
 * non-null, while "fromSignUpCompose" defaults to false.
 */
package dialogargs

import android.os.Bundle
import androidx.navigation.NavArgs

data class SignUpResultDialogArgs(
    val email: String,
    val fromSignUpCompose: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignUpResultDialogArgs {
            bundle.classLoader = SignUpResultDialogArgs::class.java.classLoader
            // A missing "email" key and a null value both throw IllegalArgumentException.
            val email: String = if (bundle.containsKey("email")) {
                bundle.getString("email") ?: throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
            }
            // Because containsKey is checked first, an absent flag gives an explicit false and
            // does not rely on getBoolean's own default.
            val fromSignUpCompose : Boolean = if (bundle.containsKey("fromSignUpCompose")) {
                bundle.getBoolean("fromSignUpCompose")
            } else {
                false
            }
            return SignUpResultDialogArgs(email, fromSignUpCompose)
        }
    }
}
