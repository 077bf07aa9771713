/*
 * Watches navigation inside a payment WebView and turns certain URLs into callbacks. Bank-app
 * links are launched as external intents, and completion URLs report the order id and code.
 * Processing pages report progress, and main-frame 404s report the failed URL. Two flags carry
 * state between calls: a redirect to the alfabank scheme suppresses later completion callbacks,
 * and a seen completion suppresses later processing callbacks.
 */
package app.checkout2

import android.app.Activity
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import logging.Logger
import ru.ralvara.R

internal class PaymentWebViewClient(
    private val activity: Activity,
    private val onFinishedCallback: (orderId: String?, code: String?) -> Unit,
    private val onResult: (success: Boolean) -> Unit,
    private val onProcessing: (() -> Unit)? = null,
    private val onNotFound: ((url: String) -> Unit)? = null,
) : WebViewClient() {

    var schemeRedirected = false
    var completionSeen = false

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse,
    ) {
        super.onReceivedHttpError(view, request, errorResponse)

        // Subresource errors and other status codes are ignored.
        if (request.isForMainFrame && errorResponse.statusCode == 404) {
            onNotFound?.invoke(request.url.toString())
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        if (uri.host == "qr.nspk.ru" || uri.toString().contains("alfabank://")) {
            // The flag is set before the launch attempt, so it stays set even if no app opens the
            // link.
            if (uri.toString().contains("alfabank://")) {
                schemeRedirected = true
            }
            try {
                val intent = toBrowsableIntent(Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME))
                activity.startActivity(intent)
                onResult.invoke(true)
            } catch (t: Throwable) {
                // Fallback for the case if application for deep link
                // not installed
                Logger.error(t, "Handle SBP url failure!")
                Toast.makeText(activity, R.string.error__something_went_wrong, Toast.LENGTH_SHORT).show()
            }
            // Returning true stops the WebView from loading the link itself, whether or not the
            // launch succeeded.
            return true
        } else if (uri.path?.contains("api/orders/complete/") == true) {
            completionSeen = true
            if (!schemeRedirected) {
                // Takes the last path segment, so "/api/orders/complete/123" gives "123" and a
                // trailing slash gives an empty string.
                val orderId = uri.path?.split("/")?.let { paths ->
                    paths.get(paths.size - 1)
                }
                onFinishedCallback.invoke(orderId, uri.getQueryParameter("code"))
                // Returning false lets the WebView go on loading the completion page. After a
                // scheme redirect the callback is skipped and the default handling below applies.
                return false
            }
        } else if (uri.path?.contains("api/complete/podeli") == true) {
            completionSeen = true
            if (!schemeRedirected) {
                val orderId = uri.getQueryParameter("id")
                val code = uri.getQueryParameter("code")
                onFinishedCallback.invoke(orderId, code)
                return false
            }
        } else if (uri.host?.contains("widget.ralvara.ru") == true &&
            uri.path?.contains("orders/processing/") == true
        ) {
            // A processing page that comes after a completion URL does not trigger onProcessing.
            if (!completionSeen) {
                onProcessing?.invoke()
            }
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    /**
     * Adds the browsable category and clears the component, selector and URI grant flags. The
     * parsed intent can then resolve only through its data, to activities that accept browsable
     * links, and it passes on no URI permissions.
     */
    private fun toBrowsableIntent(intent: Intent): Intent {
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        intent.flags = intent.flags and (
            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
            ).inv()
        return intent
    }
}
