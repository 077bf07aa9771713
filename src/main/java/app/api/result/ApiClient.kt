/*
 * Builds the Ktor HttpClient for API calls. createApiClient runs installPlugins inside the
 * HttpClient builder, and installPlugins installs retry, JSON content negotiation, the user agent,
 * full logging and two app.auth plugins, with the agent and both app.auth plugins built from the
 * same SessionStorage. Each small private function takes one plugin's config object and sets one
 * part of it.
 */
package app.api.result

import io.ktor.client.plugins.HttpRequestRetryConfig as RetryConfig
import io.ktor.client.plugins.UserAgentConfig
import io.ktor.client.plugins.UserAgent as UserAgentPlugin
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.Logger as HttpLogger
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.client.plugins.logging.Logging as LoggingPlugin
import app.ralvara.settings.SessionStorage
import app.auth.createBaseUrlPlugin
import app.auth.createPlugin
import apiresult.ApiUrls
import kotlinx.serialization.json.Json
import io.ktor.serialization.kotlinx.json.json
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig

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
    applyHttpClientDefaults()

    install(HttpRequestRetry) {
        configureRetry(this)
    }

    install(ContentNegotiation) {
        installLogging(json, this)
    }

    install(UserAgentPlugin) {
        installUserAgent(kmpPrefs, this)
    }

    install(ContentNegotiation) {
        installDefaultHeaders(this)
    }

    install(LoggingPlugin) {
        configureLogLevel(this)
    }

    // The URLs are passed as lambdas, so ApiUrls is read when the plugin calls them, not when the
    // client is built.
    install(createBaseUrlPlugin(kmpPrefs, { ApiUrls.primary }, { ApiUrls.secondary }))

    install(createPlugin(kmpPrefs))
}

/** Настраивает логику повторных запросов. */
private fun configureRetry(config: RetryConfig) {
    // The delay grows linearly with the retry number: the first retry waits 500 ms and the third
    // waits 1500 ms.
    config.delayMillis { retryCount ->
        retryCount * 500L
    }
}

/** Передаёт [json] в конфигурацию плагина. */
private fun installLogging(json: Json, config: ContentNegotiationConfig) {
    config.json(json)
}

/** Настраивает User-Agent. */
private fun installUserAgent(kmpPrefs: SessionStorage, config: UserAgentConfig) {
    // The agent is read once, when the client is built, so a later change to the stored userAgent
    // does not reach this client.
    config.agent = kmpPrefs.userAgent
}

/** Настраивает плагин с параметрами по умолчанию. */
private fun installDefaultHeaders(config: ContentNegotiationConfig) {
    config.json()
}

/** Настраивает логгер и уровень логирования. */
private fun configureLogLevel(config: LoggingConfig) {
    config.logger = HttpLogger.DEFAULT
    // ALL logs headers and bodies of every request and response through the default logger.
    config.level = LogLevel.ALL
}
