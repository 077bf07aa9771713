package app.certificates

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The keys [ru.ralvara.ui.fragments.certificates.OpenOrderSuccessful] writes; destinationId has no
 * writer and is -1 when absent.
 */
data class OrderCertificateSuccessfulArgs(
    val totalSum: Int,
    val isAgreedToReceiveMarketingMail: Boolean,
    val sendTo: Int,
    val recipientEmail: String,
    val destinationId: Int = -1,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OrderCertificateSuccessfulArgs {
            bundle.setClassLoader(OrderCertificateSuccessfulArgs::class.java.classLoader)
            return OrderCertificateSuccessfulArgs(
                bundle.getInt("totalSum"),
                bundle.getBoolean("isAgreedToReceiveMarketingMail"),
                bundle.getInt("sendTo"),
                bundle.getString("recipientEmail").orEmpty(),
                bundle.getInt("destinationId", -1),
            )
        }
    }
}
