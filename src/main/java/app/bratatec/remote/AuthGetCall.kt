package app.bratatec.remote

import api.middle.MiddleServerErrorResponseBody
import api.middle.toDomain
import app.api.result.AuthResult
import common.mobileAppHeader
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.serialization.JsonConvertException
import java.io.IOException
import java.nio.channels.UnresolvedAddressException

/** GETs [path] with [getParams] as its query and turns the reply into an AuthResult, as the repositories do. */
internal suspend inline fun <reified T> HttpClient.authGetSuspendCallForCity(
    path: String,
    getParams: Map<String, String>,
): AuthResult<T> = try {
    val response = request {
        method = HttpMethod.Get
        header("X-Mobile-App", mobileAppHeader(null))
        url(path)
        getParams.forEach { (key, value) -> url.parameters.append(key, value) }
        contentType(ContentType.Application.Json)
    }
    when (response.status.value) {
        204 -> AuthResult.RepeatRequestError
        in 200..299 -> AuthResult.HttpError(response.status.value, response.body<T>())
        307 -> AuthResult.WrongCityError
        404 -> AuthResult.NotFoundError
        409 -> AuthResult.AlreadyRegisteredError
        428 -> AuthResult.VpnError
        449 -> AuthResult.NeedEmailError
        in 500..599 -> AuthResult.CauseError(response.body<MiddleServerErrorResponseBody>().toDomain())
        else -> AuthResult.ThrowableError(response.body<MiddleServerErrorResponseBody>().toDomain())
    }
} catch (e: JsonConvertException) {
    AuthResult.ThrowableError(e)
} catch (e: UnresolvedAddressException) {
    AuthResult.ExceptionError(e)
} catch (e: IOException) {
    AuthResult.ExceptionError(e)
} catch (e: Exception) {
    AuthResult.FailureError(e)
}
