/*
 * Supplies a ResultCallAdapter for service methods declared to return Call<Result<Foo>>, passing
 * on the shared error parser.
 */
package com.elvevan.android.push_lite.repo.push.arch

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ResultCallAdapterFactory(
    private val errorParser: INetworkErrorParser,
) : CallAdapter.Factory() {

    override fun get(
        returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): CallAdapter<*, *>? {
        val rawReturnType: Class<*> = getRawType(returnType)
        // Returning null for any other shape lets Retrofit try the next registered factory.
        if (rawReturnType != Call::class.java) return null
        if (returnType !is ParameterizedType) return null
        val responseType = getParameterUpperBound(0, returnType)
        val rawResponseType = getRawType(responseType)
        if (rawResponseType != Result::class.java) return null
        check(responseType is ParameterizedType) {
            "Response must be parameterized as Result<Foo> or Result<out Foo>"
        }
        // For Call<Result<List<Item>>> this is List<Item>, the type the converter decodes; a raw
        // Result fails the check above with IllegalStateException.
        val successBodyType = getParameterUpperBound(0, responseType)
        return ResultCallAdapter<Any>(successBodyType, errorParser)
    }
}
