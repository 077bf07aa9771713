/*
 * Keeps every link a page tries to open out of the WebView. Dialer and mail URLs go to a matching
 * system app if one resolves. All other URLs go to the deep link handler on the given coroutine
 * scope. The request overload and the older string overload follow the same rules.
 */
package app.checkout2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.deeplink.DeepLinkRequest
import app.ui2.openUriIfResolvable
import deeplink.DeepLinkHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SchemeWebViewClient(
    private val appLinkHandler: DeepLinkHandler,
    private val coroutineScope: CoroutineScope,
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        when {
            // This is a substring check, so any URL containing "tel:" anywhere goes to the dialer;
            // the "mailto" check below works the same way.
            request.url.toString().contains("tel:") -> {
                view.context.openDialer(request.url)
            }

            request.url.toString().contains("mailto") -> {
                view.context.openMailClient(request.url)
            }

            else -> {
                coroutineScope.launch {
                    // view.context must be an Activity; otherwise the cast throws inside the
                    // launched coroutine.
                    appLinkHandler.handle(request.url, view.context as Activity, DeepLinkRequest.OPEN_FROM_LINK)
                }
            }
        }
        // Always returns true, so the WebView itself never navigates to the link.
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        when {
            url.contains("tel:") -> view.context.openDialer(Uri.parse(url))
            url.contains("mailto") -> view.context.openMailClient(Uri.parse(url))
            else -> coroutineScope.launch {
                appLinkHandler.handle(Uri.parse(url), view.context as Activity, DeepLinkRequest.OPEN_FROM_LINK)
            }
        }
        return true
    }

    private fun Context.openMailClient(uri: Uri) {
        openUriIfResolvable(this, uri, Intent.ACTION_SENDTO)
    }

    private fun Context.openDialer(uri: Uri) {
        openUriIfResolvable(this, uri, Intent.ACTION_DIAL)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // Fades the view to full opacity; this shows only if the alpha was lowered before loading.
        view.animate().alpha(1f).start()
    }
}
