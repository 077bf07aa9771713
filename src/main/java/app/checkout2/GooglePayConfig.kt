/*
 * Builds a Google Pay payments client for an activity. It also holds base JSON fragments for the
 * wallet API: version 2.0, two card networks and two authentication methods.
 */
package app.checkout2

import android.app.Activity
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import org.json.JSONArray
import org.json.JSONObject

internal object GooglePayConfig {
    private val apiRequestJson =
        JSONObject().apply {
            put("apiVersion", 2)
            put("apiVersionMinor", 0)
        }

    private val allowedCardNetworks = JSONArray(listOf("MASTERCARD", "VISA"))
    private val allowedAuthMethods = JSONArray(listOf("PAN_ONLY", "CRYPTOGRAM_3DS"))

    fun createPaymentsClient(activity: Activity): PaymentsClient {
        val walletOptions =
            Wallet.WalletOptions
                .Builder()
                .setEnvironment(1) // Использовать WalletConstants.ENVIRONMENT_TEST для случая тестовых транзакций
                .build()
        // The returned client is tied to the activity passed in, and this object keeps no
        // reference to it.
        return Wallet.getPaymentsClient(activity, walletOptions)
    }
}
