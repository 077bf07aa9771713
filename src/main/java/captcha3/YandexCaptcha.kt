/*
 * Runs an invisible captcha in a WebView inside Compose and reports the token through onAction.
 * The WebView is built once and loads the page immediately. The page talks back through a
 * JavaScript interface: a token becomes a Submit wish, a challenge request makes the view visible,
 * and a reload request reloads the page on the view's thread. Until the page asks for a challenge,
 * the WebView exists but is not placed on screen.
 */
package captcha3

import android.webkit.WebView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import checkout.CaptchaViewModel.CaptchaWish
import logging.Logger
import ru.ralvara.ui.captcha.YandexCaptchaJsInterface

@Composable
fun YandexCaptcha(
    modifier: Modifier = Modifier,
    config: CaptchaConfig,
    onAction: (CaptchaWish) -> Unit,
) {
    // Remembered without keys, so the URL keeps the site key from the first composition.
    val url = remember {
        "https://smartcaptcha.yandexcloud.net/webview" +
                "?sitekey=${config.siteKey}" +
                "&invisible=true"
    }

    // Turns true only when the page calls showChallenge, and nothing here resets it.
    var visible by remember { mutableStateOf(false) }
    var loaded by remember { mutableStateOf(false) }

    val context = LocalContext.current

    // The caller's modifier is applied to the animated content below, not to this Box.
    Box(modifier = Modifier.fillMaxWidth()) {
        // Remembered without keys, so the WebView, config and the onAction captured in these
        // callbacks all come from the first composition.
        val webView = remember {
            WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.userAgentString = config.userAgent
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        Logger.tag("captcha").log("onPageFinished")
                        loaded = true
                    }
                }
                // Создаем интерфейс
                val jsInterface = YandexCaptchaJsInterface(
                    setToken = { token -> onAction(CaptchaWish.Submit(token)) },
                    showChallenge = { visible = true },
                    reloadChallenge = { post { reload() } }
                )
                // Added before loadUrl because an interface becomes visible to page scripts only
                // from the next page load. Scripts then reach it as the global NativeClient
                // object.
                addJavascriptInterface(jsInterface, "NativeClient")
                Logger.tag("captcha").log("isHardwareAccelerated: $isHardwareAccelerated")
                Logger.tag("captcha").log("load url")
                loadUrl(url)
            }
        }

        // Destroys the WebView when the captcha leaves composition, even if it was never shown.
        DisposableEffect(webView) {
            onDispose { webView.destroy() }
        }

        AnimatedVisibility(
            visible = visible,
            modifier = modifier.fillMaxWidth(),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // The factory hands back the remembered WebView, so the page loaded before the
            // challenge was shown is kept.
            AndroidView(
                factory = { webView },
                onRelease = { it.destroy() }
            )
        }
    }
}
