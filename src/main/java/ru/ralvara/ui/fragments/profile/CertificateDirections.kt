/*
 * Describes the navigation actions that leave a certificate screen as NavDirections values, each
 * pairing an action id with a Bundle of Int arguments. Callers go through the Factory functions,
 * which return the plain NavDirections interface. The private constructor keeps the sealed outer
 * class from being created itself. Equality follows the argument values, so two actions built from
 * the same ids compare equal.
 */
package ru.ralvara.ui.fragments.profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import android.os.Bundle
import ru.ralvara.R

sealed class CertificateDirections private constructor() {
    public class OpenCertificateTemplates(
        public val certificateId: Int,
        public val selectedTemplateId: Int,
    ) : NavDirections {
        public override val actionId: Int = R.id.openCertificateTemplates

        /**
         * Builds a new Bundle on every read, so changing a returned Bundle leaves this object
         * untouched.
         */
        public override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("certificateId", this.certificateId)
            result.putInt("selectedTemplateId", this.selectedTemplateId)
            return result
        }

      public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenCertificateTemplates) return false
        if (this.certificateId != other.certificateId) return false
        if (this.selectedTemplateId != other.selectedTemplateId) return false
        return true
      }

      /**
       * Int.hashCode() is the value itself, so the result is 31 * certificateId +
       * selectedTemplateId; ids 2 and 5 give 67. It covers the same two fields as equals.
       */
      public override fun hashCode(): Int {
        var result = certificateId.hashCode()
        result = 31 * result + selectedTemplateId.hashCode()
        return result
      }

      public override fun toString(): String =
          "OpenCertificateTemplatesFragment(certificateId=${this.certificateId}, selectedTemplateId=${this.selectedTemplateId})"
    }

    /**
     * As a data class, its equals and hashCode use certificateId only; actionId is declared in the
     * body and is left out.
     */
    public data class OpenSendCertificate(
        public val certificateId: Int,
    ) : NavDirections {
        public override val actionId: Int = R.id.openSendCertificate

        public override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("certificateId", this.certificateId)
            return result
        }

        public override fun toString(): String =
            "OpenSendCertificateDialog(certificateId=${this.certificateId})"
    }

    public companion object Factory {
        /**
         * Carries no arguments, so the destination reached through R.id.openFavourites gets an
         * empty Bundle.
         */
        public fun createDefaultAction(): NavDirections = ActionOnlyNavDirections(R.id.openFavourites)

        public fun createCertificateTemplates(certificateId: Int, selectedTemplateId: Int):
            NavDirections = OpenCertificateTemplates(certificateId, selectedTemplateId)

        public fun createSendCertificate(certificateId: Int): NavDirections =
            OpenSendCertificate(certificateId)
    }
}
