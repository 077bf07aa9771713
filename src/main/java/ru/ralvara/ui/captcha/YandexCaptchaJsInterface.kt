/*
 * Receives page JavaScript callbacks and forwards them to Kotlin. The token, challenge-shown and
 * challenge-hidden events each write a log line that names only the event, then call the matching
 * constructor lambda.
 */
package ru.ralvara.ui.captcha

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import logging.Logger

@Keep
class YandexCaptchaJsInterface(
    private val setToken: (token: String) -> Unit,
    private val showChallenge: () -> Unit,
    private val reloadChallenge: () -> Unit,
) {

    @JavascriptInterface
    fun onGetToken(token: String) {
        // The token itself is not written to the log
        Logger.tag("captcha").log("onGetToken")
        setToken(token)
    }

    @JavascriptInterface
    fun onChallengeVisible() {
        Logger.tag("captcha").log("onChallengeVisible()")
        showChallenge()
    }

    @JavascriptInterface
    fun onChallengeHidden() {
        Logger.tag("captcha").log("onChallengeHidden()")
        reloadChallenge()
    }

}
