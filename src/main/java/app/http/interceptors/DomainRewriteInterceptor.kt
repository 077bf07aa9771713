package app.http.interceptors

import app.ralvara.settings.SessionStorage
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Puts the stored city's domain in the "domain" query parameter. With overwrite false a request
 * that already names a domain keeps it; with no stored city the request goes as is.
 */
class DomainRewriteInterceptor(
    private val kmpPrefs: SessionStorage,
    private val overwrite: Boolean,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val domain = kmpPrefs.getCity()?.domain
        if (domain == null || (!overwrite && request.url.queryParameter("domain") != null)) {
            return chain.proceed(request)
        }
        val url = request.url.newBuilder().setQueryParameter("domain", domain).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
