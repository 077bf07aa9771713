/*
 * Rebuilds the certificate-template screen arguments from a navigation Bundle. certificateId must
 * be present, while selectedTemplateId falls back to -1 when its key is absent.
 */
package app.nav.args2

import android.os.Bundle
import androidx.navigation.NavArgs

data class CertificateTemplatesFragmentArgs(
    val certificateId: Int,
    val selectedTemplateId: Int = -1,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle):CertificateTemplatesFragmentArgs {
                bundle.setClassLoader(CertificateTemplatesFragmentArgs::class.java.classLoader)
                return CertificateTemplatesFragmentArgs(
                    certificateId = if (bundle.containsKey("certificateId")) {
                        bundle.getInt("certificateId")
                    } else {
                        throw IllegalArgumentException("Required argument \"certificateId\" is missing and does not have an android:defaultValue")
                    },
                    selectedTemplateId = if (bundle.containsKey("selectedTemplateId")) {
                        bundle.getInt("selectedTemplateId")
                    } else {
                        -1
                    }
                )
        }
    }
}
