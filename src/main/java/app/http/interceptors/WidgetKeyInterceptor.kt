package app.http.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/** Sends the widget key chosen by NetworkModule.getHeaderWidgetKey as the "widgetKey" header. */
class WidgetKeyInterceptor(private val headerWidgetKey: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("widgetKey", headerWidgetKey).build())
}
