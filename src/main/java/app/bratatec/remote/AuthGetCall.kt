package app.bratatec.remote

import app.api.result.AuthResult
import app.api.result.authResultOf
import common.mobileAppHeader
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

/** GETs [path] with [getParams] as its query and turns the reply into an AuthResult. */
internal suspend inline fun <reified T> HttpClient.authGetSuspendCallForCity(
    path: String,
    getParams: Map<String, String>,
): AuthResult<T> = authResultOf {
    request {
        method = HttpMethod.Get
        header("X-Mobile-App", mobileAppHeader(null))
        url(path)
        getParams.forEach { (key, value) -> url.parameters.append(key, value) }
        contentType(ContentType.Application.Json)
    }
}
