/*
 * Fetches the user's bonus data from the loyalty endpoint on the IO dispatcher and turns the HTTP
 * outcome into a domain result. It reads the city domain and access token from session storage and
 * sends a GET request with them. The status code or thrown exception becomes an API response, and
 * a successful body is mapped to UserBonusesDTO. On success the balance and held bonuses are
 * written back to the same storage.
 */
package app.bonuses

import app.api.result.AuthResult as ApiResponse
import app.api.result.mapAndInvoke
import apiresult.ApiUrls
import apiresult.Result2 as Result
import logging.Logger
import app.mapper.toDTO
import common.isProduction
import common.mobileAppHeader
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
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.middle.MiddleServerErrorResponseBody
import api.middle.toDomainError
import ru.ralvara.kmp.api.middle.user.bonuses.responseBody.GetUserBonusesResponseBody
import ru.ralvara.kmp.domain.user.bonuses.UserBonusesDTO

/**
 * Репозиторий для работы с бонусами
 */
class BonusesRepository(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage
) : BonusesDataSource {

    companion object {
    }

    override suspend fun fetchBonuses(): Result<UserBonusesDTO> = withContext(Dispatchers.IO) {
        // With no stored city, or a city without a domain, the fixed fallback domain is still sent
        // as the query parameter.
        val domain = kmpPrefs.getCity()?.domain
        ?: "default-city.example"
        val extraParams = mapOf("domain" to domain)
        val httpMethod = HttpMethod.Get
        // A missing token leaves the request without an Authorization header rather than failing
        // before the call.
        val accessToken = kmpPrefs.getTokens()?.accessToken

        val apiResult = try {
            val response = httpClient.request {
                method = httpMethod
                // Базовый URL используется только для логирования
                val baseUrl = if (isProduction()) ApiUrls.productionBaseUrl else ApiUrls.testBaseUrl
                header("X-Mobile-App", mobileAppHeader(null))
                Logger.debug("Request: $baseUrl/api/loyalty/bonus")
                val queryParameters = parameters {
                    extraParams.forEach { (key, value) -> append(key, value) }
                }
                // The query parameters are appended after url(...), because url(String) rebuilds
                // the URL from the string and would discard parameters added earlier.
                url("/api/loyalty/bonus")
                url.parameters.appendAll(queryParameters)
                contentType(ContentType.Application.Json)
                accessToken?.let { bearerAuth(it) }
            }

            val statusCode = response.status.value
            // Branch order matters: 204 is matched before the 2xx range, so an empty body is never
            // decoded. For example, 200 or 201 gives Success, 204 gives NoContent, and 302 or 400
            // fall through to ClientError, whose body is decoded as an error payload.
            when {
                statusCode == 204 -> ApiResponse.NoContent
                statusCode >= 200 && statusCode < 300 ->
                    ApiResponse.Success(response.status.value, response.body<GetUserBonusesResponseBody>())
                statusCode == 307 -> ApiResponse.TemporaryRedirect
                statusCode == 404 -> ApiResponse.NotFound
                statusCode == 409 -> ApiResponse.Conflict
                statusCode == 428 -> ApiResponse.PreconditionRequired
                statusCode == 449 -> ApiResponse.RetryWith
                statusCode >= 500 && statusCode < 600 ->
                    ApiResponse.ServerError(response.body<MiddleServerErrorResponseBody>().toDomainError())
                else ->
                    ApiResponse.ClientError(response.body<MiddleServerErrorResponseBody>().toDomainError())
            }
        } catch (e: JsonConvertException) {
            ApiResponse.ClientError(e)
        } catch (e: UnresolvedAddressException) {
            // UnresolvedAddressException is not an IOException, so it needs its own branch to be
            // reported as a network error.
            ApiResponse.NetworkError(e)
        } catch (e: IOException) {
            ApiResponse.NetworkError(e)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops. It must come before the generic
            // Exception branch, which would otherwise wrap it as UnknownError.
            throw e
        } catch (e: Exception) {
            ApiResponse.UnknownError(e)
        }

        val domainResult = mapAndInvoke(apiResult, GetUserBonusesResponseBody::toDTO)
        if (domainResult is Result.Success) {
            // Сохраняем баланс и удержанные бонусы в kmpPrefs
            val bonusesData = domainResult.requireValue()
            // Only a successful result is persisted; any error leaves the stored balance and hold
            // unchanged.
            kmpPrefs.setBonusBalance(bonusesData.balance)
            kmpPrefs.setBonusesOnHold(bonusesData.hold)
        }
        domainResult
    }
}
