/*
 * Activates an account by sending a key and a city domain as query parameters in a POST to the
 * activation endpoint, with a bearer token when one is stored. The HTTP status, or any thrown
 * exception, becomes an AuthResult. That result and ActivationUserHandler's invokeTyped are handed
 * to ResultMapper.mapAndInvoke. The handler writes the returned tokens to the session before
 * fetching the current user. It then clears the bonus fields when the user differs from the stored
 * one, and saves the user.
 */
package app.account

import apiresult.ApiUrls
import apiresult.AppError
import app.api.result.AuthResult
import apiresult.Result2
import app.api.result.ResultMapper
import logging.Logger
import common.DeviceInfo
import common.NetworkUtils
import app.ralvara.settings.SessionStorage
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.serialization.JsonConvertException
import java.io.IOException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.middle.MiddleServerErrorResponseBody
import auth.api.TokenPackageBody
import auth.api.toDto
import api.middle.toDomain
import ru.ralvara.kmp.domain.user.UserDTO

class UserActivationRepository(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage,
    private val getCurrentUserUseCase: AllFetcher) : KeyedFetcher {
  override suspend fun activateAccount(key: String): Result2<UserDTO?> = withContext(Dispatchers.IO) {
    // Falls back to a fixed domain when no city is stored.
    val domain = kmpPrefs.city?.domain ?: "msk.tickets.example"
    val params = mapOf("key" to key, "domain" to domain)
    val accessToken = kmpPrefs.tokens?.accessToken
    val activationResult = try {
      activate(params, accessToken)
    } catch (exception: Exception) {
      // JSON conversion failures become ThrowableError, network failures become ExceptionError and
      // anything else becomes FailureError. UnresolvedAddressException is not an IOException, so
      // it needs its own branch.
      when (exception) {
        is JsonConvertException -> AuthResult.ThrowableError(exception)
        is UnresolvedAddressException -> AuthResult.ExceptionError(exception)
        is IOException -> AuthResult.ExceptionError(exception)
        else -> AuthResult.FailureError(exception)
      }
    }
    ResultMapper.mapAndInvoke(
      result = activationResult,
      f = ActivationUserHandler(repository = this@UserActivationRepository)::invokeTyped)
  }

  private suspend fun activate(params: Map<String, String>, accessToken: String?): AuthResult<TokenPackageBody> {
    val requestMethod = HttpMethod.Post
    val serverResponse = httpClient.request {
      method = requestMethod
      // baseUrl is used only in the log line below; the request itself sets a relative path.
      val baseUrl = if (NetworkUtils.isDebugServer()) ApiUrls.debugBaseUrl() else ApiUrls.baseUrl()
      header("X-Mobile-App", DeviceInfo.mobileAppHeader(null))
      Logger.debug("Request: $baseUrl/api/users/activation")
      // Activation parameters are sent in the URL query
      val queryParameters = parameters { params.forEach { (name, value) -> append(name, value) } }
      url("/api/users/activation")
      url.parameters.appendAll(queryParameters)
      contentType(ContentType.Application.Json)
      if (accessToken != null) {
        bearerAuth(accessToken)
      }
    }
    val status = serverResponse.status
    // The when takes the first matching branch, so 204 must come before the 2xx range. For
    // example, 204 gives RepeatRequestError, while 201 parses a token body. Unlisted codes such as
    // 400 fall to else and parse an error body.
    return when (status.value) {
      204 -> AuthResult.RepeatRequestError
      in 200..299 -> {
        val tokens = serverResponse.body<TokenPackageBody>()
        AuthResult.HttpError(code = status.value, body = tokens)
      }
      404 -> AuthResult.NotFoundError
      409 -> AuthResult.AlreadyRegisteredError
      428 -> AuthResult.VpnError
      449 -> AuthResult.NeedEmailError
      307 -> AuthResult.WrongCityError
      in 500..599 -> {
        val serverError = serverResponse.body<MiddleServerErrorResponseBody>()
        AuthResult.CauseError(serverError.toDomain())
      }
      else -> {
        val unknownError = serverResponse.body<MiddleServerErrorResponseBody>()
        AuthResult.ThrowableError(unknownError.toDomain())
      }
    }
  }

  private class ActivationUserHandler(private val repository: UserActivationRepository) {
    suspend fun invokeTyped(tokens: TokenPackageBody): UserDTO? {
      repository.kmpPrefs.tokens = tokens.toDto()
      val currentUserResult = repository.getCurrentUserUseCase.getCurrentUser()
      if (currentUserResult is Result2.Failure) {
        val error = currentUserResult.error
        Logger.error { formatErrorMessage(error) }
      }
      // A failed fetch yields null, which also triggers the reset below.
      val extractedUser = if (currentUserResult.isFailure) null else currentUserResult.requireValue()
      val previousUser = repository.kmpPrefs.user
      // Reset per-user state when the signed-in user changed
      if (extractedUser == null || previousUser == null || (extractedUser.id != previousUser.id)) {
        repository.kmpPrefs.bonusBalance = 0
        repository.kmpPrefs.bonusesOnHold = 0
        repository.kmpPrefs.bonusesHistory = null
      }
      // The stored user is overwritten even when the fetch failed and the user is null.
      repository.kmpPrefs.user = extractedUser
      return extractedUser
    }
    private fun formatErrorMessage(error: AppError) = "[ERROR]: ${error.cause}"
  }

  companion object
}
