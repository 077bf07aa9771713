/*
 * Sends a PUT with the optional profile fields as a JSON body to the current-user update endpoint
 * and turns the HTTP status or thrown exception into an AuthResult. It reads the city domain,
 * access token and cached user from the shared SessionStorage. The result is passed to
 * mapAndInvoke, whose block merges the sent fields into the cached user and stores it back.
 */
package app.account

import api.user.UpdateCurrentUserRequestBody
import apiresult.ApiUrls
import app.api.result.AuthResult
import app.api.result.mapAndInvoke
import app.ralvara.settings.SessionStorage
import common.isTestEnvironment
import common.mobileAppHeader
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
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import api.middle.MiddleServerErrorResponseBody
import api.middle.toApiError
import kotlinx.coroutines.CancellationException

class UserUpdateService(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage,
) : Executor {
    /**
     * Runs on Dispatchers.IO, so both the network call and the storage reads and writes happen off
     * the caller's thread.
     */
    override suspend fun execute(
        email: String?,
        firstName: String?,
        middleName: String?,
        lastName: String?,
        phoneNumber: String?,
        birthDate: String?,
    ) = withContext(Dispatchers.IO) {
        val requestBody = UpdateCurrentUserRequestBody(email, firstName, middleName, lastName, phoneNumber, birthDate)
        // A missing city falls back to DEFAULT_DOMAIN, so the domain query parameter is always
        // present.
        val domainParam = mapOf("domain" to (kmpPrefs.city?.domain ?: DEFAULT_DOMAIN))
        // A null token list or token leaves the request without an Authorization header, because
        // of the check further down.
        val accessToken = kmpPrefs.tokens?.accessToken
        val response: AuthResult<Unit> = try {
            val builder = HttpRequestBuilder()
            builder.method = HttpMethod.Put
            // Base URL of the current environment, only used for the request log
            val baseUrl = if (isTestEnvironment()) ApiUrls.testBaseUrl else ApiUrls.baseUrl
            builder.header("X-Mobile-App", mobileAppHeader(null))
            Logger.log(message = "Request: $baseUrl/api/users/update/current")
            val queryParameters = parameters {
                domainParam.forEach { (key, value) -> append(key, value) }
            }
            builder.url("/api/users/update/current")
            builder.setBody(requestBody)
            builder.url.parameters.appendAll(queryParameters)
            builder.contentType(ContentType.Application.Json)
            if (accessToken != null) {
                builder.bearerAuth(accessToken)
            }
            val httpResponse = HttpStatement(builder, httpClient).execute()
            // The first matching branch wins, so 204 is matched before the 2xx range and gives
            // NoContent without reading a body.
            when (httpResponse.status.value) {
                204 -> AuthResult.NoContent
                in 200 until 300 -> AuthResult.Success(httpResponse.status.value, httpResponse.body<Unit>())
                307 -> AuthResult.TemporaryRedirect
                404 -> AuthResult.NotFound
                409 -> AuthResult.Conflict
                428 -> AuthResult.PreconditionRequired
                449 -> AuthResult.RetryWith
                in 500 until 600 -> AuthResult.ServerError(
                    httpResponse.body<MiddleServerErrorResponseBody>().toApiError()
                )
                else -> AuthResult.Failure(httpResponse.body<MiddleServerErrorResponseBody>().toApiError())
            }
        } catch (e: JsonConvertException) {
            AuthResult.Failure(e)
        } catch (e: UnresolvedAddressException) {
            AuthResult.NetworkError(e)
        } catch (e: IOException) {
            AuthResult.NetworkError(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AuthResult.UnknownError(e)
        }
        response.mapAndInvoke {
            // With no cached user there is nothing to merge, so the block returns without writing.
            val currentUser = kmpPrefs.user ?: return@mapAndInvoke
            // A null argument keeps the stored value. For example, firstName = "Ann" with all
            // other fields null changes only firstName, while an empty string replaces the stored
            // value.
            val user = currentUser.copy(
                firstName = firstName ?: currentUser.firstName,
                middleName = middleName ?: currentUser.middleName,
                lastName = lastName ?: currentUser.lastName,
                email = email ?: currentUser.email,
                phoneNumber = phoneNumber ?: currentUser.phoneNumber,
                birthDate = birthDate ?: currentUser.birthDate,
            )
            Logger.log(message = user.toString(), labelForFormatted = "updated user:")
            kmpPrefs.user = user
        }
    }

    companion object {
        private const val DEFAULT_DOMAIN = "msk.tickets.example"
    }
}
