// Stand-in for Google Pay's Wallet (com.google.android.gms:play-services-wallet, not on Maven Central): a billing service, so its clients report Google Pay as unavailable.
package com.google.android.gms.wallet

import android.app.Activity

object Wallet {
    class WalletOptions private constructor(val environment: Int) {
        class Builder {
            private var environment = 0

            fun setEnvironment(environment: Int) = apply { this.environment = environment }

            fun build() = WalletOptions(environment)
        }
    }

    @JvmStatic
    fun getPaymentsClient(activity: Activity, options: WalletOptions) = PaymentsClient()
}
