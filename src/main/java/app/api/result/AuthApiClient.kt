package app.api.result

import Dc.HttpTimeoutConfig
import Dc.HttpTimeoutPlugin
import Dc.RetryConfig
import Dc.UserAgentConfig
import Dc.UserAgentPlugin
import Dc.WorkManagerScheduler
import Gc.LoggerPlugin
import Gc.LoggerPluginConfig
import Hc.DEFAULT
import Hc.HttpLogger
import Hc.LogLevel
import Hc.LoggingConfig
import Hc.LoggingPlugin
import Il.SessionStorage
import Lc.HttpRequestBuilder
import Nk.createBaseUrlPlugin
import Nk.createPlugin
import apiresult.ApiUrls
import Cf.Json
import Vc.registerJson
import vc.Logger
import vc.LoggerConfig
import xc.HttpClient
import xc.HttpClientConfig

/** Фабрика HTTP-клиента с таймаутами запросов. */
fun createAuthApiClient(
    json: Json,
    kmpPrefs: SessionStorage,
): HttpClient {
    val client = HttpClient {
        installAuthPlugins(kmpPrefs, json)
    }
    // Runs after the client is built, with a default LoggerConfig.
    Logger.configure(LoggerConfig())
    return client
}

/** Настраивает плагины HTTP-клиента. */
private fun HttpClientConfig<*>.installAuthPlugins(
    kmpPrefs: SessionStorage,
    json: Json,
) {
    // Unlike createApiClient, no content negotiation plugin is installed here.
    applyHttpClientDefaults()

    install(HttpTimeoutPlugin) {
        configureTimeouts(this)
    }

    install(WorkManagerScheduler) {
        configureAuthRetry(this)
    }

    install(LoggerPlugin) {
        installAuthLogging(json, this)
    }

    install(UserAgentPlugin) {
        installAuthUserAgent(kmpPrefs, this)
    }

    install(LoggingPlugin) {
        configureAuthLogLevel(this)
    }

    install(createBaseUrlPlugin(kmpPrefs, ApiUrls.primary, ApiUrls.secondary))

    install(createPlugin(kmpPrefs))
}

/** Настраивает таймауты HTTP-запросов. */
private fun configureTimeouts(config: HttpTimeoutConfig) {
    // One 30 s limit (30_000 ms) applies to the whole request, to connecting and to socket
    // inactivity.
    val authTimeout = 30_000L
    config.requestTimeoutMillis = authTimeout
    config.connectTimeoutMillis = authTimeout
    config.socketTimeoutMillis = authTimeout
}

/** Настраивает логику повторных запросов. */
private fun configureAuthRetry(config: RetryConfig) {
    // Linear backoff, e.g. a retry count of 2 waits 1000 ms.
    config.delayMillis { retryCount ->
        retryCount * 500L
    }
}

/** Передаёт [json] в конфигурацию плагина. */
private fun installAuthLogging(json: Json, config: LoggerPluginConfig) {
    config.registerJson(json)
}

/** Настраивает User-Agent. */
private fun installAuthUserAgent(kmpPrefs: SessionStorage, config: UserAgentConfig) {
    config.userAgent(kmpPrefs.userAgent)
}

/** Настраивает логгер, уровень логирования и фильтр запросов. */
private fun configureAuthLogLevel(config: LoggingConfig) {
    config.logger = HttpLogger.DEFAULT
    config.level = LogLevel.ALL
    // Returning false skips logging for that request. Only the two paths in isRetryableRequest are
    // left out.
    config.filter { isRetryableRequest(it) }
}

/** Фильтр запросов для плагина логирования: пропускает все, кроме инициализации заказа и статуса асинхронных задач. */
fun isRetryableRequest(request: HttpRequestBuilder): Boolean {
    val url = request.url.encodedPath
    // The order-init path must match exactly. The status path is matched by substring, so e.g.
    // /api/async-task/status/42 is also excluded. The comparison uses the encoded path.
    return url != "/api/orders/init" && !url.contains("/api/async-task/status/")
}
