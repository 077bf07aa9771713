package app.certificates

import android.os.Bundle
import androidx.navigation.NavArgs
import ru.ralvara.core.domain.certificates.CertificateCheckoutDTO

/**
 * Arguments of the certificate order form (OpenOrderCertificate puts them). Equality compares the
 * array by reference, as in the other generated Args.
 */
data class Transaction(val certificates: Array<CertificateCheckoutDTO>) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): Transaction {
            bundle.setClassLoader(Transaction::class.java.classLoader)
            val array = bundle.getParcelableArray("certificates")
                ?: throw IllegalArgumentException("Required argument \"certificates\" is missing and does not have an android:defaultValue")
            return Transaction(Array(array.size) { array[it] as CertificateCheckoutDTO })
        }
    }
}
