/*
 * Wraps a Retrofit call so that every outcome (success, HTTP error or transport failure) reaches
 * the callback through onResponse as a Result, never through onFailure. Only asynchronous use
 * through enqueue works; the other members forward to the wrapped call.
 */
package com.elvevan.android.push_lite.repo.push.arch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class ResultCall<T>(
    private val delegate: Call<T>,
    private val errorParser: INetworkErrorParser,
) : Call<Result<T>> {

    override fun clone(): Call<Result<T>> {
        return ResultCall<T>(delegate.clone(), errorParser)
    }

    override fun execute(): Response<Result<T>> {
        throw UnsupportedOperationException()
    }

    override fun enqueue(callback: Callback<Result<T>>) = delegate.enqueue(object: Callback<T> {

        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.errorBody()
            val result: Result<T> = if (response.isSuccessful()) {
                val data = response.body()
                if (data != null) {
                    Result.Success(data)
                } else {
                    // A successful response with no body becomes Success(Unit), unchecked-cast to
                    // Result<T>, so its value is Unit whatever T is.
                    @Suppress("UNCHECKED_CAST")
                    Result.Success(Unit) as Result<T>
                }

            } else {
                if (body != null) {
                    // The error body is read once here. Non-empty text goes to the parser, so a
                    // 4xx whose body holds a readable system error yields
                    // Fail(ServerError.SystemError).
                    val bodyText = body.string()
                    if (bodyText.isNotEmpty()) {
                        Result.Fail(errorParser.parseErrorResponse(bodyText))
                    } else {
                        Result.Fail(HttpException(response))
                    }

                } else {
                    Result.Fail(HttpException(response))
                }
            }

            // Both outcomes are wrapped in a successful Retrofit response, so the caller only has
            // to inspect the Result inside it.
            val wrappedResponse = Response.success(result)
            callback.onResponse(this@ResultCall, wrappedResponse)
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            val result: Result<T> = Result.Fail(t)
            val wrappedResponse = Response.success(result)
            callback.onResponse(this@ResultCall, wrappedResponse)
        }
    })

    override fun isExecuted() = delegate.isExecuted

    override fun cancel() = delegate.cancel()

    override fun isCanceled() = delegate.isCanceled

    override fun request() = delegate.request()

    override fun timeout() = delegate.timeout()
}
