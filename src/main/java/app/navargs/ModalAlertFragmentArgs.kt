/*
 * Unpacks one required ModalAlertDTO from a Bundle into ModalAlertFragmentArgs, throwing
 * IllegalArgumentException when the key is absent or maps to null.
 */
package app.navargs

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import ru.ralvara.core.domain.event.ModalAlertDTO

data class ModalAlertFragmentArgs(
    val modalAlert: ModalAlertDTO
) : NavArgs {
    companion object Factory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ModalAlertFragmentArgs {
            bundle.setClassLoader(ModalAlertFragmentArgs::class.java.classLoader)
            val __modalAlert : ModalAlertDTO?
            if (bundle.containsKey("modalAlert")) {
                // The check depends only on ModalAlertDTO's declared supertypes, not on the
                // bundle, so either every call reaches the read below or every call throws
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(ModalAlertDTO::class.java) ||
                        Serializable::class.java.isAssignableFrom(ModalAlertDTO::class.java)) {
                    __modalAlert = bundle.get("modalAlert") as ModalAlertDTO?
                } else {
                    throw UnsupportedOperationException(ModalAlertDTO::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is an error just like a missing key, since the
                // property is non-null.
                if (__modalAlert == null) {
                    throw IllegalArgumentException("Argument \"modalAlert\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"modalAlert\" is missing and does not have an android:defaultValue")
            }
            return ModalAlertFragmentArgs(__modalAlert)
        }
    }
}
