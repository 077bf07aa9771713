package app.api.result

import Dc.RetryConfig
import Dc.UserAgentConfig
import Dc.UserAgentPlugin
import Dc.WorkManagerScheduler
import Fc.ContentNegotiationConfig
import Fc.ContentNegotiationPlugin
import Gc.LoggerPlugin
import Gc.LoggerPluginConfig
import Hc.DEFAULT
import Hc.HttpLogger
import Hc.LogLevel
import Hc.LoggingConfig
import Hc.LoggingPlugin
import Il.SessionStorage
import Nk.createBaseUrlPlugin
import Nk.createPlugin
import apiresult.ApiUrls
import Cf.Json
import Vc.registerJson
import xc.HttpClient
import xc.HttpClientConfig

/** Фабрика для создания HTTP-клиента. */
fun createApiClient(
    json: Json,
    kmpPrefs: SessionStorage,
): HttpClient = HttpClient {
    installPlugins(kmpPrefs, json)
}

/** Настраивает плагины HTTP-клиента. */
private fun HttpClientConfig<*>.installPlugins(
    kmpPrefs: SessionStorage,
    json: Json,
) {
    // Runs before any plugin is installed; its body is empty.
    applyHttpClientDefaults()

    install(WorkManagerScheduler) {
        configureRetry(this)
    }

    install(LoggerPlugin) {
        installLogging(json, this)
    }

    install(UserAgentPlugin) {
        installUserAgent(kmpPrefs, this)
    }

    install(ContentNegotiationPlugin) {
        installDefaultHeaders(this)
    }

    install(LoggingPlugin) {
        configureLogLevel(this)
    }

    install(createBaseUrlPlugin(kmpPrefs, ApiUrls.primary, ApiUrls.secondary))

    install(createPlugin(kmpPrefs))
}

/** Настраивает логику повторных запросов. */
private fun configureRetry(config: RetryConfig) {
    // The delay grows linearly with the retry count, e.g. a count of 3 waits 1500 ms and a count
    // of 0 waits none.
    config.delayMillis { retryCount ->
        retryCount * 500L
    }
}

/** Передаёт [json] в конфигурацию плагина. */
private fun installLogging(json: Json, config: LoggerPluginConfig) {
    config.registerJson(json)
}

/** Настраивает User-Agent. */
private fun installUserAgent(kmpPrefs: SessionStorage, config: UserAgentConfig) {
    // The value is read when the plugin is configured.
    config.userAgent(kmpPrefs.userAgent)
}

/** Настраивает плагин с параметрами по умолчанию. */
private fun installDefaultHeaders(config: ContentNegotiationConfig) {
    // Registers JSON with the plugin's defaults, not with the json passed to createApiClient.
    config.json()
}

/** Настраивает логгер и уровень логирования. */
private fun configureLogLevel(config: LoggingConfig) {
    config.logger = HttpLogger.DEFAULT
    // No filter is set here, so every request of this client is logged.
    config.level = LogLevel.ALL
}
