package net.pelretia

import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.plugin
import io.ktor.client.request.header
import app.ralvara.settings.SessionStorage
import captcha.CaptchaUseCase
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import io.ktor.http.encodedPath
import logging.Logger
import io.ktor.client.HttpClient

/**
 * Installs the captcha interceptor on this client.
 *
 * - Adds `X-Captcha-Token` header from prefs (except for the captcha verify endpoint).
 * - On HTTP 424, invokes the captcha handler (serialized), then retries once.
 */
fun HttpClient.installCaptchaInterceptor(
    captchaHandler: CaptchaHandler,
    kmpPrefs: SessionStorage,
    captchaUseCase: CaptchaUseCase,
) {
    // One lock per client, so concurrent 424 responses solve the captcha one at a time.
    val lock = Mutex()
    plugin(HttpSend).intercept { request ->
        val path = request.url.encodedPath
        if (path.contains("/api/captcha/verify")) {
            return@intercept execute(request)
        }
        // Snapshot taken before the call, so after a 424 we can tell whether another request
        // already refreshed the token.
        val tokenSnapshot = kmpPrefs.getCapToken()
        request.header("X-Captcha-Token", tokenSnapshot)

        val response = execute(request)
        val code = response.response.status.value
        if (code == 424) {
            Logger.log { "Call captcha handler from OkHttp interceptor" }
            return@intercept lock.withLock {
                // Only solve the captcha if no other request has refreshed the token meanwhile
                if (tokenSnapshot == kmpPrefs.getCapToken()) {
                    val captcha = captchaHandler.captchaCall()
                    if (captcha != null) {
                        captchaUseCase.verify(this@installCaptchaInterceptor, captcha)
                    }
                }
                // Drop the old token first so the retry sends only the current value.
                request.headers.remove("X-Captcha-Token")
                request.header("X-Captcha-Token", kmpPrefs.getCapToken())
                // Single retry, even when no captcha was obtained; its response is returned
                // whatever its status.
                execute(request)
            }
        } else {
            return@intercept response
        }
    }
}
