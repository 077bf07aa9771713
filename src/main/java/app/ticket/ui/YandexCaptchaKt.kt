/*
 * Shows a Yandex SmartCaptcha page in a WebView over a loading indicator and forwards its results
 * to the seat selection view model as Wish actions. While visible is true, a WebView is built
 * once, loads the captcha URL and exposes a JavaScript bridge named NativeClient. The bridge
 * reports tokens, a switch to the visible challenge, and reload requests. The WebView fades in
 * only after the page has finished loading and the bridge has reported the visible challenge, so
 * an invisible captcha leaves only the indicator on screen.
 */
package app.ticket.ui

import app.analytics.scheme.SchemeAnalytics
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import logging.Logger
import ru.ralvara.feature.scheme.captcha.YandexCaptchaJsInterface
import ui.LoadingIndicator
import app.ralretra.SeatSelectionViewModel

@Composable
fun YandexCaptcha(
    modifier: Modifier = Modifier,
    config: CaptchaParams,
    visible: Boolean,
    onAction: (SeatSelectionViewModel.Wish) -> Unit,
) {
    // The URL is built once from config.siteKey; a later config with another siteKey does not
    // rebuild it.
    val url = remember {
        String.format("https://smartcaptcha.yandexcloud.net/webview?sitekey=%s&invisible=true", config.siteKey)
    }
    // Both flags are keyed on visible, so each toggle resets them to false and a new WebView must
    // report load and visibility again.
    val isVisible = remember(visible) { mutableStateOf(false) }
    val isPageLoaded = remember(visible) { mutableStateOf(false) }
    val context = LocalContext.current
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        LoadingIndicator(
            modifier = Modifier.align(Alignment.Center)
        )
        if (visible) {
            // The WebView is created once while this branch stays in composition. Its callbacks
            // write the isVisible and isPageLoaded states captured here.
            val view = remember {
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    settings.userAgentString = config.userAgent
                    webViewClient = object : WebViewClient() {
                        override fun onPageFinished(view: WebView, url: String?) {
                            Logger.tag("captcha").debug("onPageFinished")
                            // This is one half of the gate on the AnimatedVisibility below; the
                            // other half is isVisible.
                            isPageLoaded.value = true
                        }
                    }
                    addJavascriptInterface(
                        YandexCaptchaJsInterface(
                            { token ->
                                onAction(SeatSelectionViewModel.Wish.CaptchaToken(token))
                                // The token is sent first, then an analytics event chosen by
                                // whether the visible challenge appeared. For example, if the
                                // second callback never ran, successInvisibleCaptcha is tracked.
                                val event = if (isVisible.value) {
                                    SchemeAnalytics.successVisibleCaptcha()
                                } else {
                                    SchemeAnalytics.successInvisibleCaptcha()
                                }
                                onAction(SeatSelectionViewModel.Wish.TrackEvent(event))
                            },
                            {
                                // This flag opens the visibility gate and makes a later token
                                // count as a visible success.
                                isVisible.value = true
                                onAction(SeatSelectionViewModel.Wish.TrackEvent(SchemeAnalytics.viewVisibleCaptcha()))
                            },
                            { post { reload() } }
                        ),
                        "NativeClient"
                    )
                    Logger.tag("captcha").debug("load url")
                    loadUrl(url)
                }
            }
            // Destroys the WebView when it leaves composition, for example when visible turns
            // false and this branch is dropped.
            DisposableEffect(view) {
                onDispose { view.destroy() }
            }


            AnimatedVisibility(
                visible = isVisible.value && isPageLoaded.value,
                modifier = modifier.fillMaxSize(),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Hosts the remembered WebView rather than a new one, so the page already loaded
                // above is what fades in.
                AndroidView(
                    factory = { view },
                    onRelease = { it.destroy() }
                )
            }
        }
    }
}
