/*
 * Finds where a link redirects without following the redirect. resolveRedirect sends one request
 * through a fresh OkHttpClient with redirects disabled, wrapped by Firebase Performance
 * monitoring, and reads the Location header from the reply. isOneLinkUri is an exact,
 * case-sensitive host comparison, so subdomains don't match.
 */
package app.format

import android.net.Uri
import androidx.core.net.toUri
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

internal suspend fun Uri.resolveRedirect(): Uri?
    = withContext(Dispatchers.IO) {
        try {
            val client = OkHttpClient
                .Builder()
                .followRedirects(false)
                .build()

            val response = FirebasePerfOkHttpClient.execute(
                client.newCall(
                    Request
                        .Builder()
                        .url(this@resolveRedirect.toString())
                        .build()
                )
            )

            // use closes the response on every path. A non-redirect status or a missing Location
            // gives null, and an IOException is logged and also becomes null.
            response.use {
                if (response.isRedirect)
                    response.header("Location")?.toUri()
                else
                    null
            }
        } catch (e: IOException) {
            Logger.logError(e, "Failed to get af url")
            null
        }
    }

internal val Uri.isOneLinkUri: Boolean
    get() = this.host == "app.onelink.example"
