package app.auth

import app.ralvara.settings.SessionStorage
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.request.url
import io.ktor.http.Url

/**
 * Puts baseUrl in front of the encoded path, so "/api/x?domain=d" becomes baseUrl + "/api/x?domain=d"
 * (request.url(String) keeps the parameters already set); the debug flag picks debugUrl over releaseUrl, each read
 * at the request, as the saved base-URL setting may be read only after the client is built.
 */
fun createBaseUrlPlugin(kmpPrefs: SessionStorage, debugUrl: () -> String, releaseUrl: () -> String) = createClientPlugin("BaseUrlPlugin") {
    onRequest { request, _ ->
        val url = Url(request.url)
        val baseUrl = if (kmpPrefs.isDebug()) debugUrl() else releaseUrl()
        val path = url.encodedPath
        val newUrl = baseUrl + path
        val deviceUuid = kmpPrefs.getGalvenorUuid()

        if (deviceUuid != null) {
            request.headers.append("X-Device-Uuid", deviceUuid)
        }

        request.url(newUrl)
    }
}
