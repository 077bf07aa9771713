package app.result

import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * Turns the code of an Outcome.CodedValue into the HttpException the error views recognise.
 */
object ErrorMapper {
    fun toHttpException(code: Int): HttpException =
        HttpException(Response.error<Any>(code, "".toResponseBody()))
}
