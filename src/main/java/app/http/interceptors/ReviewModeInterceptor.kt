package app.http.interceptors

import app.ralvara.settings.SessionStorage
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.remoteconfig.remoteConfig
import okhttp3.Interceptor
import okhttp3.Response

/** The OkHttp side of app.auth.ReviewModePlugin: the same rerouting to the mirror host. */
class ReviewModeInterceptor(private val kmpPrefs: SessionStorage) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (kmpPrefs.isReviewModeDisabled || !Firebase.remoteConfig.getValue("review_mode").asBoolean()) {
            return chain.proceed(request)
        }
        return chain.proceed(
            request.newBuilder()
                .url(request.url.newBuilder().host("review.tickets.example").build())
                .addHeader("X-Orig-Host", request.url.host)
                .addHeader("X-Review-Key", "REVIEW_KEY_PLACEHOLDER")
                .build()
        )
    }
}
