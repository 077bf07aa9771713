/*
 * Fetches the current user's favorites over HTTP and turns the outcome into an AuthResult whose
 * payload is mapped to a DTO. getUserFavorites reads the city domain and access token from session
 * storage, then builds a GET request with the app header, a domain query parameter, a JSON content
 * type and bearer auth when a token exists. It sorts the response status into result variants, and
 * thrown errors become their own variants, except cancellation.
 */
package app.favorites

import app.api.result.AuthResult
import logging.Logger
import app.api.result.mapAndInvoke
import app.ralvara.settings.SessionStorage
import api.middle.ErrorMapper
import api.middle.MiddleServerErrorResponseBody
import favorites.response.GetUserFavoritesResponseBody
import favorites.response.toUserFavoritesDTO as toDTO
import apiresult.ApiUrls
import common.NetworkUtils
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
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.nio.channels.UnresolvedAddressException

class UserFavoritesRepository(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage
) : GetUserFavoritesUseCase {

    /**
     * Runs on the IO dispatcher and reads session storage afresh on each call, so a changed city
     * or token takes effect on the next request.
     */
    override suspend fun getUserFavorites() = withContext(Dispatchers.IO) {

        // Without a stored city the domain falls back to a fixed default, so the request always
        // carries a domain parameter.
        val domain: String = kmpPrefs.city?.domain ?: "msk.tickets.example"
        val path: String = "/api/users/favorites"
        val queryParams = mapOf("domain" to domain)
        val method: HttpMethod = HttpMethod.Get
        // A null token does not fail the call; the request is simply sent without an Authorization
        // header.
        val accessToken = kmpPrefs.tokens?.accessToken

        val result = try {

            val builder = HttpRequestBuilder()
            builder.method = method

            val baseUrl = if (NetworkUtils.isDebug()) ApiUrls.debugUrl()
            else ApiUrls.releaseUrl()

            builder.header("X-Mobile-App", mobileAppHeader(null))
            Logger.log("Request: $baseUrl$path")
            val parameters = parameters {
                queryParams.forEach { (key, value) -> append(key, value) }
            }
            // The query parameters are appended after the path is set, so they are added to the
            // URL this call produces.
            builder.url(path)
            builder.url.parameters.appendAll(parameters)
            builder.contentType(ContentType.Application.Json)
            if (accessToken != null) {
                builder.bearerAuth(accessToken)
            }

            // The body is read below only for the statuses whose branch needs it.
            val response = HttpStatement(builder, httpClient).execute()

            // Branches are tried in order, so 204 never reaches the 200..299 range. Codes from 500
            // to 599 have their error body mapped to a domain error inside CauseError. Any other
            // unmatched code, for example 400, has its body read the same way but is wrapped as
            // ThrowableError.
            when (response.status.value) {
                // 204 lies inside the success range, so it is checked first
                204 -> AuthResult.RepeatRequestError
                in 200..299 -> AuthResult.HttpError(
                    response.status.value,
                    response.body<GetUserFavoritesResponseBody>()
                )
                404 -> AuthResult.NotFoundError
                409 -> AuthResult.AlreadyRegisteredError
                449 -> AuthResult.NeedEmailError
                428 -> AuthResult.VpnError
                307 -> {
                    AuthResult.WrongCityError
                }
                // Неожиданные ошибки
                in 500..599 -> AuthResult.CauseError(
                    ErrorMapper.toDomain(response.body<MiddleServerErrorResponseBody>())
                )
                else -> AuthResult.ThrowableError(
                    ErrorMapper.toDomain(response.body<MiddleServerErrorResponseBody>())
                )
            }

        } catch (e: JsonConvertException) {
            // Also reached when an error body cannot be parsed into MiddleServerErrorResponseBody.
            AuthResult.ThrowableError(e)
        } catch (e: UnresolvedAddressException) {
            AuthResult.ExceptionError(e)
        } catch (e: IOException) {
            AuthResult.ExceptionError(e)
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the catch-all below, so the coroutine can still be
            // cancelled.
            throw e
        } catch (e: Exception) {
            AuthResult.FailureError(e)
        }

        // Whichever variant was chosen is passed to mapAndInvoke with toDTO as the mapping, and
        // that value is what the function returns.
        result.mapAndInvoke { it.toDTO() }
    }
}
