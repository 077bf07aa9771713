/*
 * Holds the single required navigation argument, certificateId, and reads it from a Bundle,
 * failing when it is absent. Equality, hash and text form all depend on that id alone.
 */
package app.dialogs

import android.os.Bundle
import androidx.navigation.NavArgs

class SendCertificateDialogArgs(
    val certificateId: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SendCertificateDialogArgs {
            bundle.classLoader = SendCertificateDialogArgs::class.java.classLoader
            val __certificateId : Int
            // containsKey is checked because getInt returns 0 for a missing key, which could not
            // be told apart from a real id of 0.
            if (bundle.containsKey("certificateId")) {
                __certificateId = bundle.getInt("certificateId")
            } else {
                throw IllegalArgumentException("Required argument \"certificateId\" is missing and does not have an android:defaultValue")
            }
            return SendCertificateDialogArgs(__certificateId)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendCertificateDialogArgs) return false
        if (certificateId != other.certificateId) return false
        return true
    }
    /**
     * The hash is the id itself, so args that are equal hash equally.
     */
    override fun hashCode(): Int {
        var __result = certificateId
        return __result
    }
    override fun toString(): String {
        return "SendCertificateDialogArgs(" +
                "certificateId=$certificateId)"
    }
}
