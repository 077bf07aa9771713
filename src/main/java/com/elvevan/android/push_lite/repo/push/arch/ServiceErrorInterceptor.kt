/*
 * Reads each HTTP response body as JSON and, if it carries a service or system error field,
 * rewrites the status code to 400 so that later checks such as Retrofit's isSuccessful treat the
 * call as failed. A parse exception is logged, and the response is returned with its code
 * unchanged.
 */
package com.elvevan.android.push_lite.repo.push.arch

import com.elvevan.android.push_lite.repo.push.remote.model.errors.ServerErrorDto
import com.squareup.moshi.Moshi
import logging.Logger
import okhttp3.Interceptor
import okhttp3.Response
import java.nio.charset.StandardCharsets

class ServiceErrorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var originalResponse = chain.proceed(chain.request())
        val moshi = Moshi.Builder().build()

        // Read a copy of the buffered body so the original stays readable downstream
        val responseBody = originalResponse.body
        val source = responseBody?.source()
        // Pulls the whole body into the source buffer, so the clone below holds the full text.
        source?.request(Long.MAX_VALUE)
        val buffer = source?.buffer()
        val bufferClone = buffer?.clone()
        val responseBodyString = bufferClone?.readString(StandardCharsets.UTF_8)

        try {
            val serviceErrorAdapter = moshi.adapter(ServerErrorDto::class.java)

            val errorResponse = serviceErrorAdapter.fromJson(responseBodyString ?: "")

            // For example, a 200 response whose body sets either field is passed on as a 400 with
            // the same headers and body.
            if (errorResponse?.serviceError != null || errorResponse?.systemError != null) {
                // SystemError or ServiceError is found
                originalResponse = originalResponse.newBuilder()
                    .code(400)
                    .build()
            }

        } catch (e: Exception) {

            Logger.log("ServiceErrorInterceptor", e)
        }

        return originalResponse
    }
}
