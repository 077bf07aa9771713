package app.favorites

import apiresult.ApiUrls
import api.middle.ErrorMapper
import api.middle.MiddleServerErrorResponseBody
import app.api.result.AuthResult as MiddleApiResult
import app.api.result.mapAndInvoke
import app.favorites.request.ToggleFavoriteRequestBody
import favorites.FavoritesSource
import logging.Logger
import app.ralvara.settings.SessionStorage
import common.DeviceInfo
import common.NetworkUtils
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.serialization.JsonConvertException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import favorites.FavoritesDataSource

/**
 * Sends requests to add or remove a favorite. It reads the city domain and the access token from
 * the session storage passed in, and one method serves both favorites interfaces.
 */
class FavoritesRepository(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage
) : FavoritesSource, FavoritesDataSource {

    companion object {}

    override suspend fun toggleFavorite(
        isDelete: Boolean,
        idObject: Int,
        type: Int
    ) = withContext(Dispatchers.IO) {
        // When no city is stored, the request falls back to a fixed domain, so the query always
        // carries a domain value.
        val city = kmpPrefs.city?.domain ?: "msk.tickets.example"
        val domain = city
        // Both actions use the same endpoint: isDelete true sends DELETE and false sends POST,
        // each with the same JSON body.
        val needMethod = if (isDelete) {
            HttpMethod.Delete
        } else {
            HttpMethod.Post
        }
        val body = ToggleFavoriteRequestBody(
            objectId = idObject,
            objectType = type
        )
        val queryParams = buildMap {
            put("domain", domain)
        }
        // The token is read once, before the request is built; if it is null, the request goes out
        // without an Authorization header.
        val token = kmpPrefs.tokens?.accessToken

        val result: MiddleApiResult<Unit> = try {
            val httpRequest = HttpRequestBuilder()
            httpRequest.method = needMethod
            // the host is only used for logging
            val host: String = if (NetworkUtils.isPrimaryHost()) {
                ApiUrls.primaryHost()
            } else {
                ApiUrls.secondaryHost()
            }
            httpRequest.header("X-Mobile-App", DeviceInfo.mobileAppHeader(null))
            Logger.log("Request: $host/api/users/favorites")
            val params = parameters {
                queryParams.forEach { (key, value) -> append(key, value) }
            }
            httpRequest.url("/api/users/favorites")
            httpRequest.setBody(body)
            // Query parameters are appended after the path is set, because url(...) rebuilds the
            // URL from the string and would drop any parameters added before it.
            httpRequest.url.parameters.appendAll(params)
            httpRequest.contentType(ContentType.Application.Json)
            if (token != null) {
                httpRequest.bearerAuth(token)
            }

            val response = HttpStatement(httpRequest, httpClient).execute()
            val httpStatus = response.status
            val status = httpStatus.value
            // Branches are matched from the top down, so 204 is taken before the 200..299 range.
            // For example, status 201 lands in the range branch, but 204 never reaches it.
            when (status) {
                204 -> MiddleApiResult.RepeatRequestError
                in 200 until 300 -> {
                    MiddleApiResult.HttpError(code = status, body = response.body<Unit>())
                }
                307 -> {
                    MiddleApiResult.WrongCityError
                }

                404 -> {
                    MiddleApiResult.NotFoundError
                }

                409 -> {
                    MiddleApiResult.AlreadyRegisteredError
                }

                428 -> {
                    MiddleApiResult.VpnError
                }

                449 -> {
                    MiddleApiResult.NeedEmailError
                }
                in 500 until 600 -> {
                    // Server errors and every unlisted status decode the body as
                    // MiddleServerErrorResponseBody; if that decoding fails, the
                    // JsonConvertException branch below turns it into a ThrowableError.
                    val errorBody = response.body<MiddleServerErrorResponseBody>()
                    val domainError = ErrorMapper.toDomain(errorBody)
                    MiddleApiResult.CauseError(
                        domainError
                    )
                }

                else -> {
                    val errorBody = response.body<MiddleServerErrorResponseBody>()
                    val domainError = ErrorMapper.toDomain(errorBody)
                    MiddleApiResult.ThrowableError(
                        domainError
                    )
                }
            }
        } catch (e: JsonConvertException) {
            MiddleApiResult.ThrowableError(e)
        } catch (e: UnresolvedAddressException) {
            MiddleApiResult.ExceptionError(e)
        } catch (e: IOException) {
            MiddleApiResult.ExceptionError(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            MiddleApiResult.FailureError(e)
        }
        // The result is passed to mapAndInvoke with an empty block, and whatever that call returns
        // is what this function returns.
        result.mapAndInvoke {}
    }
}
