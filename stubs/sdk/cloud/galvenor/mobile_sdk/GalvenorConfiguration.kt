// Stand-in for the Galvenor SDK configuration (cloud.galvenor.mobile_sdk.GalvenorConfiguration), served by no registry.
package cloud.galvenor.mobile_sdk

import android.content.Context

class GalvenorConfiguration(val domain: String, val endpoint: String) {
    class Builder(private val context: Context, private val domain: String, private val endpoint: String) {
        fun m(enabled: Boolean): Builder = this

        fun n(enabled: Boolean): Builder = this

        fun build(): GalvenorConfiguration = GalvenorConfiguration(domain, endpoint)
    }
}
