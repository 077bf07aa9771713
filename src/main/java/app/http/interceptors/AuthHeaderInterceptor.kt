package app.http.interceptors

import app.ralvara.settings.SessionStorage
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the stored access token as a bearer Authorization header; without tokens the request goes as is. */
class AuthHeaderInterceptor(private val kmpPrefs: SessionStorage) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = kmpPrefs.getTokens()?.accessToken ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
