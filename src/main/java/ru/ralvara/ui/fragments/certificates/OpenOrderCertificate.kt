/*
 * Builds the navigation action that opens the order-certificate destination and packs the checkout
 * certificates into the action's argument bundle. Callers go through create, which returns the
 * data class typed only as NavDirections.
 */
package ru.ralvara.ui.fragments.certificates

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.ralvara.R
import ru.ralvara.core.domain.certificates.CertificateCheckoutDTO

abstract class OpenOrderCertificate {
    companion object {
        fun create(certificates: Array<CertificateCheckoutDTO>): NavDirections {
            return OpenOrderCertificateData(certificates)
        }
    }
    class OpenOrderCertificateData(public val certificates: Array<CertificateCheckoutDTO>) : NavDirections {
        public override val actionId: Int = R.id.action_open_order_certificate

        public override val arguments: Bundle
            get() {
                val result : Bundle = Bundle()
                // The getter builds a new Bundle on every read, so changing one result does not
                // affect later reads; the receiving side has to read the array under the same
                // "certificates" key.
                result.putParcelableArray("certificates", certificates)
                return result
            }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenOrderCertificate.OpenOrderCertificateData) return false
            if (certificates != other.certificates) return false
            return true
        }

        public override fun hashCode(): Int {
            // Arrays.hashCode hashes the array's elements rather than its identity, so two
            // instances built from arrays with equal elements get the same hash.
            var result: Int = java.util.Arrays.hashCode(certificates)
            return result
        }

        public override fun toString(): String {
            return "OpenOrderCertificate(" +
                    "certificates=${certificates.contentToString()}" +
                    ")"
        }
    }
}
