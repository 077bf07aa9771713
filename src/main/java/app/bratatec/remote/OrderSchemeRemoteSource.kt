/*
 * Fetches the order-kit scheme for one id over HTTP and turns the outcome into an ApiResult.
 * loadScheme reads the city and tokens from SessionStorage and builds a GET request from a
 * relative path, query parameters and headers. It runs that request on the shared HttpClient, then
 * maps either the status code or the thrown exception to an ApiResult case. A decoded
 * SchemaWrapperResponseBody is finally handed to mapAndInvoke with a toSectorSchemaDTO conversion.
 */
package app.bratatec.remote

import app.api.result.AuthResult as ApiResult
import app.api.result.mapAndInvoke
import apiresult.ApiUrls as BaseUrls
import common.isTestEnvironment as isDebugBuild
import common.mobileAppHeader
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.serialization.JsonConvertException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import api.middle.MiddleServerErrorResponseBody
import api.middle.toDomain
import schema.SectorSchema as SchemaWrapperResponseBody
import schema.toSectorSchemaDTO
import app.ralvara.settings.SessionStorage
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException

class OrderSchemeRemoteSource(
    private val kmpPrefs: SessionStorage,
    private val httpClient: HttpClient
) : OrderSchemeSource {

    /**
     * Runs on Dispatchers.IO because both the storage reads and the network call happen inside it.
     * For id 5 the path is /api/order-kit/5/scheme.
     */
    override suspend fun loadScheme(bratatec: Int) = withContext(Dispatchers.IO) {
        val path = "/api/order-kit/$bratatec/scheme"
        // When no city is stored, a fixed fallback domain is sent instead, so the domain parameter
        // is always present.
        val params = mapOf(
            "domain" to (kmpPrefs.getCity()?.domain ?: "msk.tickets.example")
        )

        val accessToken = kmpPrefs.getTokens()?.accessToken
        val method = HttpMethod.Get

        val authResult = try {
            val builder = HttpRequestBuilder()
            builder.method = method
            // The base URL is only used for the log line; the request itself uses the relative path
            val baseUrl = if (isDebugBuild()) BaseUrls.debug() else BaseUrls.release()
            builder.header("X-Mobile-App", mobileAppHeader(null))
            Logger.debug("Request: $baseUrl$path")
            val queryParameters = parameters {
                params.forEach { (key, value) -> append(key, value) }
            }
            builder.url(path)
            builder.url.parameters.appendAll(queryParameters)
            builder.contentType(ContentType.Application.Json)
            // With no stored access token the request is still sent, just without an Authorization
            // header.
            if (accessToken != null) builder.bearerAuth(accessToken)

            val response = HttpStatement(builder, httpClient).execute()
            // 204 is matched before the 200..299 range because when takes the first matching
            // branch, so a 204 never reaches the body decode.
            when (response.status.value) {
                204 -> ApiResult.NoContent
                in 200..299 -> ApiResult.HttpError(
                    response.status.value,
                    response.body<SchemaWrapperResponseBody>()
                )
                307 -> ApiResult.WrongCityError
                404 -> ApiResult.NotFoundError
                409 -> ApiResult.AlreadyRegisteredError
                428 -> ApiResult.NeedEmailError
                449 -> ApiResult.RepeatRequestError
                in 500..599 -> ApiResult.CauseError(response.body<MiddleServerErrorResponseBody>().toDomain())
                else -> ApiResult.ThrowableError(response.body<MiddleServerErrorResponseBody>().toDomain())
            }
        } catch (e: JsonConvertException) {
            ApiResult.ThrowableError(e)
        } catch (e: UnresolvedAddressException) {
            ApiResult.NetworkError(e)
        } catch (e: IOException) {
            ApiResult.NetworkError(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult.GenericError(e)
        }
        authResult.mapAndInvoke { body: SchemaWrapperResponseBody -> body.toSectorSchemaDTO() }
    }

    companion object
}
