package certificates

import android.os.Bundle
import androidx.navigation.NavArgs
import ru.ralvara.kmp.domain.certificates.CertificateDTO

/**
 * Equality compares the array by reference, as in the other generated Args.
 */
data class AddCertificateArgs(val certificates: Array<CertificateDTO>) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddCertificateArgs {
            bundle.setClassLoader(AddCertificateArgs::class.java.classLoader)
            val array = bundle.getParcelableArray("certificates")
                ?: throw IllegalArgumentException("Required argument \"certificates\" is missing and does not have an android:defaultValue")
            return AddCertificateArgs(Array(array.size) { array[it] as CertificateDTO })
        }
    }
}
