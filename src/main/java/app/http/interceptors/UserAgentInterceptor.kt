package app.http.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import preferences.AppPreferences

/** Sends the app's stored User-Agent, as the Ktor clients' UserAgent plugin does. */
class UserAgentInterceptor(private val appPrefs: AppPreferences) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", appPrefs.userAgent).build())
}
