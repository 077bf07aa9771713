package app.http.interceptors

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import okhttp3.Interceptor
import okhttp3.Response
import ru.ralvara.R

/** On a 429 answer shows the VPN hint as a toast; the response itself is passed on unchanged. */
class RateLimitToastInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == 429) {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(context, R.string.vpn_hint, Toast.LENGTH_LONG).show()
            }
        }
        return response
    }
}
