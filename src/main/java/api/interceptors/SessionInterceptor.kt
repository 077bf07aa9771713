/*
 * OkHttp interceptor that adds the current session id from AppPreferences to each request as the
 * sessionExternalId query parameter.
 */
package api.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import preferences.AppPreferences

class SessionInterceptor(
    private val appPrefs: AppPreferences
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // sessionId() is read on every intercept call, so each request carries the value current
        // at send time.
        val url = chain.request().url.newBuilder()
            .addQueryParameter(name = SESSION_QUERY_PARAM_KEY, value = appPrefs.sessionId())
            .build()
        val request = chain.request().newBuilder()
            .url(url)
            .build()
        return chain.proceed(request)
    }

    companion object {
        const val SESSION_QUERY_PARAM_KEY = "sessionExternalId"
    }
}
