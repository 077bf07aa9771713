package ru.ralvara.feature.auth.ui.fragments

import android.webkit.WebChromeClient
import android.webkit.WebView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Emits the WebView each time its page load progress changes; read it through [WebView.getProgress]. */
fun WebView.webViewFlow(): Flow<WebView> = callbackFlow {
    webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            trySend(view)
        }
    }
    awaitClose { webChromeClient = null }
}
