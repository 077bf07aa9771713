package app.api.result

import io.ktor.client.HttpClientConfig

/** Общие настройки HTTP-клиента; сейчас пустые. */
fun HttpClientConfig<*>.applyHttpClientDefaults() {
}
