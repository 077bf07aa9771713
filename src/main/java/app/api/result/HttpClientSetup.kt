package app.api.result

import xc.HttpClientConfig

/** Общие настройки HTTP-клиента; сейчас пустые. */
fun HttpClientConfig<*>.applyHttpClientDefaults() {
}
