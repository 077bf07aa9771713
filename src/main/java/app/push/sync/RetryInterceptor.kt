/*
 * Retries an OkHttp call for at most three attempts in total, recursing with an attempt counter.
 * An unsuccessful response is closed before the retry so its body is released. The third attempt's
 * response is returned even when it is not successful.
 */
package app.push.sync

import okhttp3.Interceptor
import okhttp3.Response

import logging.Logger

internal object RetryInterceptor {

    private const val MAX_ATTEMPTS = 3

    @JvmStatic
    fun intercept(chain: Interceptor.Chain): Response = proceedWithRetry(chain, attempt = 1)

    fun asInterceptor(): Interceptor {
        return Interceptor { chain -> intercept(chain) }
    }

    fun proceedWithRetry(chain: Interceptor.Chain, attempt: Int): Response {
        try {
            val response = chain.proceed(chain.request())
            if (!response.isSuccessful && attempt < MAX_ATTEMPTS) {
                Logger.e("Attempt $attempt request ${chain.request().url} fail with ${response.code}")
                response.close()
                return proceedWithRetry(chain, attempt + 1)
            }
            return response
        } catch (e: Exception) {
            Logger.e("Attempt $attempt request ${chain.request().url} fail with ${e.message}")
            // An exception on the third attempt is rethrown, so three failures in a row surface
            // the last exception.
            if (attempt < MAX_ATTEMPTS) {
                return proceedWithRetry(chain, attempt + 1)
            }
            throw e
        }
    }
}
