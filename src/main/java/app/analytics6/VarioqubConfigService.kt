/*
 * Plugs the Varioqub remote-config SDK in as the app's ConfigService. initialize builds settings
 * with logging, links the SDK to AppMetrica through an adapter, then activates and fetches config;
 * id reads the SDK's identifier on demand.
 */
package app.analytics6

import android.content.Context
import com.yandex.varioqub.appmetricaadapter.AppMetricaAdapter
import com.yandex.varioqub.config.Varioqub
import com.yandex.varioqub.config.VarioqubSettings
import config.ConfigService
import logging.Logger

class VarioqubConfigService : ConfigService {
    override fun initialize(context: Context) {
        val configuration = VarioqubSettings.Builder(VARIOQUB_SOURCE_ID)
            .withLogs()
            .build()
        val varioqubAppMetricaAdapter =
            AppMetricaAdapter(context)

        // Настраиваем SDK
        Varioqub.init(
            configuration,
            varioqubAppMetricaAdapter,
            context,
        )
        // Activates the stored config first, then starts a fetch that has no completion callback.
        Varioqub.activateConfig()
        Varioqub.fetchConfig(null)
    }

    /**
     * Any exception from getId is logged under the "VarioqubManager" tag, and the property then
     * returns null instead of throwing.
     */
    override val id: String?
        get() = runCatching { Varioqub.getId() }
            .onFailure { Logger.tag("VarioqubManager").error(it) }
            .getOrNull()

    private companion object {
        private const val VARIOQUB_SOURCE_ID = "appmetrica.YOUR_APP_ID"
    }
}
