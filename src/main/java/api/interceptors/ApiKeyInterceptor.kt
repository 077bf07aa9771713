/*
 * OkHttp interceptor that appends two query parameters to every outgoing request URL: a key that
 * resolveProjectId derives from the stored partner id, and the partner id itself.
 */
package api.interceptors

import app.api.resolveProjectId
import okhttp3.Interceptor
import okhttp3.Response
import preferences.AppPreferences

class ApiKeyInterceptor(
    private val appPrefs: AppPreferences
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        resolveProjectId(appPrefs.partnerId)
            .let { apiKey ->
                val url = chain.request().url.newBuilder()
                    .addQueryParameter(name = API_KEY_QUERY_PARAM_KEY, value = apiKey)
                    .addQueryParameter(name = PARTNER_ID_QUERY_PARAM_KEY, value = appPrefs.partnerId)
                    .build()
                // Only the URL is swapped; the method, headers and body of the original request
                // carry over.
                val request = chain.request().newBuilder()
                    .url(url)
                    .build()
                chain.proceed(request)
            }

    companion object {
        const val API_KEY_QUERY_PARAM_KEY = "apiKey"
        const val PARTNER_ID_QUERY_PARAM_KEY = "partnerId"
    }
}
