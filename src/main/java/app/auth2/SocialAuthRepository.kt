/*
 * Sends a social-login result to the backend's social-callback endpoint, then saves the returned
 * tokens and fetches and stores the current user. The public register call switches to the IO
 * dispatcher and passes toUser as the mapper that unwraps the user fetch. Inside
 * sendSocialCallback, the HTTP status is turned into an AuthResult, and that result gates token
 * saving. The token step's outcome then decides whether the user is fetched, and the user outcome
 * is reduced to a Result2 of Unit.
 */
package app.auth2

import api.middle.ErrorMapper
import api.middle.MiddleServerErrorResponseBody
import app.account.AllFetcher
import app.api.result.AuthResult
import app.api.result.ExtraParamsBlock
import app.api.result.mapAndInvoke
import app.ralvara.settings.SessionStorage
import common.DeviceInfo
import common.NetworkUtils
import apiresult.ApiUrls
import apiresult.Result2
import auth.api.TokenPackageBody
import auth.api.toDto
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.serialization.JsonConvertException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import ru.ralvara.kmp.domain.user.UserDTO

internal class SocialAuthRepository(
    private val kmpPrefs: SessionStorage,
    private val httpClient: HttpClient,
    private val getCurrentUserUseCase: AllFetcher,
) : RegistrationDataSource {


    override suspend fun register(result: String, type: String): Result2<Unit> = withContext(Dispatchers.IO) {
        return@withContext sendSocialCallback(result, type, ::toUser)
    }

    private fun toUser(f: Result2<UserDTO>): UserDTO = when (f) {
        is Result2.Failure -> throw f.error.cause
        is Result2.Success -> f.value
    }

    private suspend fun sendSocialCallback(
        result: String,
        type: String,
        mapper: (Result2<UserDTO>) -> UserDTO,
    ): Result2<Unit> = withContext(Dispatchers.IO) {

        val city = kmpPrefs.getCity()
        // When no city is stored, a fixed default domain is sent instead.
        val cityDomain = (city?.domain ?: "msk.tickets.example")

        val map = mapOf<String, Any>(
            "domain" to cityDomain,
            "result" to result,
            "type" to type,
        )

        val resultRequest = try {
            val response = httpClient.post {
                val baseUrl = if (NetworkUtils.isDebugBuild()) ApiUrls.primaryUrl() else ApiUrls.fallbackUrl()
                header("X-Mobile-App", DeviceInfo.appVersion(null))
                Logger.info("Request: $baseUrl/api/users/social-callback")
                val extraParams = parameters(ExtraParamsBlock(map))
                url("/api/users/social-callback")
                // The domain, result and type entries travel as URL query parameters; no request
                // body is set.
                url.parameters.appendAll(extraParams)
                contentType(ContentType.Application.Json)
            }
            // Maps the response status to the matching result, reading the body where one is expected
            when (val status = response.status.value) {
                // 204 is matched before the 200..299 range so a no-content reply is never parsed
                // for tokens; for example 201 reaches the range branch and reads a
                // TokenPackageBody.
                204 -> AuthResult.NoContent
                in 200..299 -> AuthResult.Success(status, response.body<TokenPackageBody>())
                307 -> AuthResult.TemporaryRedirect
                404 -> AuthResult.NotFound
                409 -> AuthResult.Conflict
                428 -> AuthResult.PreconditionRequired
                449 -> AuthResult.RetryWith
                in 500..599 -> AuthResult.ServerError(
                    ErrorMapper.map(response.body<MiddleServerErrorResponseBody>())
                )
                else -> AuthResult.ThrowableError(
                    ErrorMapper.map(response.body<MiddleServerErrorResponseBody>())
                )
            }
        } catch (e: JsonConvertException) {
            // Covers bodies that fail to deserialize in any of the branches above, including the
            // error bodies read for 5xx and unmatched statuses.
            AuthResult.ThrowableError(e)
        } catch (e: UnresolvedAddressException) {
            AuthResult.ExceptionError(e)
        } catch (e: IOException) {
            AuthResult.ExceptionError(e)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not swallowed by the general Exception catch
            // that follows.
            throw e
        } catch (e: Exception) {
            AuthResult.FailureError(e)
        }
        val resultSaveToken = resultRequest.mapAndInvoke { authTokens ->
            kmpPrefs.setTokens(authTokens.toDto())
        }
        val userResult: Result2<UserDTO> =
            if (!resultSaveToken.isSuccess) Result2.Failure(resultSaveToken.requireError()) else {
                val r = getCurrentUserUseCase.getCurrentUser()
                Result2.Success(mapper(r))
            }
        if (userResult is Result2.Success) {
            // The fetched user is persisted only on success; failures are just logged below.
            kmpPrefs.setUser(userResult.value)
        }
        if (userResult is Result2.Failure) {
            Logger.error { "[ERROR]: ${userResult.error.cause}" }
        }
        // The user value is dropped, so callers only learn success or the first error along the
        // chain.
        return@withContext if (userResult.isSuccess) {
            Result2.Success(Unit)
        } else {
            Result2.Failure(userResult.requireError())
        }
    }
}
