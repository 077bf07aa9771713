// Stand-in for the Varioqub A/B SDK (com.yandex.varioqub), not served by the registry: no experiments, the client id is made on this device.
package com.yandex.varioqub.config

import android.content.Context
import com.yandex.varioqub.appmetricaadapter.AppMetricaAdapter
import java.util.UUID

object Varioqub {
    private var id: String? = null

    @JvmStatic
    fun init(settings: VarioqubSettings, adapter: AppMetricaAdapter, context: Context) {
        id = UUID.randomUUID().toString()
    }

    @JvmStatic
    fun activateConfig() {}

    @JvmStatic
    fun fetchConfig(listener: Any?) {}

    /** Throws until init has run, as the SDK does. */
    @JvmStatic
    fun getId(): String = checkNotNull(id) { "Varioqub is not initialized" }
}

class VarioqubSettings(val clientId: String) {
    class Builder(private val clientId: String) {
        fun withLogs(): Builder = this

        fun build() = VarioqubSettings(clientId)
    }
}
