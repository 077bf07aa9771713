/*
 * Retrofit call adapter that reports the inner body type to the converter and wraps each call in a
 * ResultCall that shares the given error parser.
 */
package com.elvevan.android.push_lite.repo.push.arch

import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

class ResultCallAdapter<R>(
    private val responseType: Type,
    private val errorParser: INetworkErrorParser,
) : CallAdapter<R, ResultCall<R>> {

    override fun responseType(): Type {
        return responseType
    }

    override fun adapt(call: Call<R>): ResultCall<R> {
        return ResultCall(call, errorParser)
    }
}
