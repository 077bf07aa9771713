/*
 * Forwards captcha events from a WebView page's JavaScript to three constructor callbacks, logging
 * each one under the "scheme" tag.
 */
package ru.ralvara.feature.scheme.captcha

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import logging.Logger

@Keep
class YandexCaptchaJsInterface(
    private val setToken: (String) -> Unit,
    private val showChallenge: () -> Unit,
    private val reloadChallenge: () -> Unit
) {
    /**
     * The WebView calls these on its own background thread, not the main thread, so the lambdas
     * must switch threads before touching views.
     */
    @JavascriptInterface
    fun onGetToken(token: String) {
        Logger.tag("scheme").debug("onGetToken: $token")

        setToken(token)
    }

    @JavascriptInterface
    fun onChallengeVisible() {
        Logger.tag("scheme").debug("onChallengeVisible()")

        showChallenge()
    }

    @JavascriptInterface
    fun onChallengeHidden() {
        Logger.tag("scheme").debug("onChallengeHidden()")

        reloadChallenge()
    }
}
