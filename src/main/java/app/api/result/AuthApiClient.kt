/*
 * Builds a second Ktor HttpClient that mirrors createApiClient's setup and adds 30-second
 * timeouts, a logging filter that hides two endpoints, and Napier output through DebugAntilog.
 * installAuthPlugins runs inside the HttpClient builder, and each helper fills in one plugin's
 * config. isRetryableRequest is public and is the predicate that Logging's filter receives.
 */
package app.api.result

import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.HttpTimeout as HttpTimeoutPlugin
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
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.encodedPath
import app.auth.createBaseUrlPlugin
import app.auth.createPlugin
import apiresult.ApiUrls
import kotlinx.serialization.json.Json
import io.ktor.serialization.kotlinx.json.json
import io.github.aakira.napier.DebugAntilog
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig

/** Фабрика HTTP-клиента с таймаутами запросов. */
fun createAuthApiClient(
    json: Json,
    kmpPrefs: SessionStorage,
): HttpClient {
    val client = HttpClient {
        installAuthPlugins(kmpPrefs, json)
    }
    // Runs after the client is built, with a default DebugAntilog.
    Napier.base(DebugAntilog())
    return client
}

/** Настраивает плагины HTTP-клиента. */
private fun HttpClientConfig<*>.installAuthPlugins(
    kmpPrefs: SessionStorage,
    json: Json,
) {
    // Unlike createApiClient, JSON is registered once here, with the json passed in.
    applyHttpClientDefaults()

    // Timeouts are installed before retry, and the retry plugin follows the same linear delay as
    // the other client.
    install(HttpTimeoutPlugin) {
        configureTimeouts(this)
    }

    install(HttpRequestRetry) {
        configureAuthRetry(this)
    }

    install(ContentNegotiation) {
        installAuthLogging(json, this)
    }

    install(UserAgentPlugin) {
        installAuthUserAgent(kmpPrefs, this)
    }

    install(LoggingPlugin) {
        configureAuthLogLevel(this)
    }

    install(createBaseUrlPlugin(kmpPrefs, { ApiUrls.primary }, { ApiUrls.secondary }))

    install(createPlugin(kmpPrefs))
}

/** Настраивает таймауты HTTP-запросов. */
private fun configureTimeouts(config: HttpTimeoutConfig) {
    // 30_000 ms is 30 seconds, used as the limit for the whole request, for opening the connection
    // and for the gap between socket packets.
    val authTimeout = 30_000L
    config.requestTimeoutMillis = authTimeout
    config.connectTimeoutMillis = authTimeout
    config.socketTimeoutMillis = authTimeout
}

/** Настраивает логику повторных запросов. */
private fun configureAuthRetry(config: RetryConfig) {
    // The first retry waits 500 ms and the second waits 1000 ms.
    config.delayMillis { retryCount ->
        retryCount * 500L
    }
}

/** Передаёт [json] в конфигурацию плагина. */
private fun installAuthLogging(json: Json, config: ContentNegotiationConfig) {
    config.json(json)
}

/** Настраивает User-Agent. */
private fun installAuthUserAgent(kmpPrefs: SessionStorage, config: UserAgentConfig) {
    // userAgent is read from SessionStorage once, when this client is built.
    config.agent = kmpPrefs.userAgent
}

/** Настраивает логгер, уровень логирования и фильтр запросов. */
private fun configureAuthLogLevel(config: LoggingConfig) {
    config.logger = HttpLogger.DEFAULT
    config.level = LogLevel.ALL
    // Logging records a call only when the predicate returns true, so calls it rejects are left
    // out of the log.
    config.filter { isRetryableRequest(it) }
}

/** Фильтр запросов для плагина логирования: пропускает все, кроме инициализации заказа и статуса асинхронных задач. */
fun isRetryableRequest(request: HttpRequestBuilder): Boolean {
    val url = request.url.encodedPath
    // The path without the query is matched. "/api/orders/init" is rejected only as an exact
    // match, so "/api/orders/init/2" is still logged, while any path containing
    // "/api/async-task/status/", such as "/api/async-task/status/7", is not logged.
    return url != "/api/orders/init" && !url.contains("/api/async-task/status/")
}
