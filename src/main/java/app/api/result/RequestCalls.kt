package app.api.result

import api.middle.MiddleServerErrorResponseBody
import api.middle.toDomain
import common.mobileAppHeader
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.serialization.JsonConvertException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException

/** Runs [call] and turns its reply, or what it throws, into an AuthResult, as the repositories do. */
internal suspend inline fun <reified T> authResultOf(call: () -> HttpResponse): AuthResult<T> = try {
    val response = call()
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
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    AuthResult.FailureError(e)
}

/** Sends [method] to [path] with [params] as its query and [body], when there is one, as its content. */
internal suspend fun HttpClient.executeRequest(
    method: HttpMethod,
    path: String,
    params: Map<String, String>,
    body: Any?,
    contentType: ContentType,
): HttpResponse = request {
    this.method = method
    header("X-Mobile-App", mobileAppHeader(null))
    url(path)
    params.forEach { (key, value) -> url.parameters.append(key, value) }
    contentType(contentType)
    if (body != null) setBody(body)
}

/** POSTs [body] as JSON to [url] and turns the reply into an AuthResult. */
internal suspend inline fun <reified R, reified B> HttpClient.post(url: String, body: B): AuthResult<R> =
    authResultOf {
        request {
            method = HttpMethod.Post
            header("X-Mobile-App", mobileAppHeader(null))
            url(url)
            contentType(ContentType.Application.Json)
            setBody(body)
        }
    }
