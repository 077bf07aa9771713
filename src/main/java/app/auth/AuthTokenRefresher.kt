/*
 * Adds a refresh-and-retry step to the client's HttpSend chain. A request that carries an
 * Authorization header while tokens are stored is sent once. A 401 answer hands control to
 * refreshTokenIfNeeded, under a mutex shared by every request of this client. That function either
 * resends with tokens another caller already saved, or posts the refresh token, stores the new
 * package and resends. A failed refresh logs out and returns the first 401 call.
 */
package app.auth

import apiresult.ApiUrls
import app.prefs2.LogoutUseCase
import app.ralvara.settings.SessionStorage
import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.client.call.body
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.Sender
import io.ktor.client.plugins.plugin
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import io.ktor.utils.io.errors.IOException
import kotlin.coroutines.cancellation.CancellationException
import auth.api.RefreshResponseBody
import auth.api.RefreshTokenRequestBody
import auth.api.toDto
import ru.ralvara.kmp.domain.auth.TokenPackageDTO

fun HttpClient.installTokenRefresh(
    kmpPreferences: SessionStorage,
    logoutUseCase: LogoutUseCase,
) {
    // One lock per installed client, so concurrent 401s run their refresh checks one at a time
    // instead of each posting its own refresh.
    val mutex = Mutex()
    plugin(HttpSend).intercept { request ->

        val dto = kmpPreferences.getTokens()

        val headers = request.headers

        // True when no tokens are stored or the request has no Authorization header. Such
        // requests, including the refresh post itself, go out once with no 401 handling.
        val containsAuthHeader =
            dto == null || !headers.contains(HttpHeaders.Authorization)

        if (containsAuthHeader) {
            return@intercept execute(request) // проверки для запросов не требующих авторизации
        }

        var response = execute(request)

        // Only status 401 takes the refresh path; every other status, error codes included, is
        // returned unchanged.
        val isExpired = response.response.status.value == 401

        if (!isExpired) return@intercept response

        mutex.withLock {
            response = refreshTokenIfNeeded(
                this,
                this@installTokenRefresh,
                dto,
                response,
                request,
                kmpPreferences,
                logoutUseCase,
            )
        }
        return@intercept response
    }
}

private suspend fun refreshTokenIfNeeded(
    chain: Sender,
    client: HttpClient,
    dto: TokenPackageDTO,
    httpResponse: HttpClientCall,
    request: HttpRequestBuilder,
    kmpPreferences: SessionStorage,
    logoutUseCase: LogoutUseCase,
): HttpClientCall {
    // The old bearer header is dropped first, so the resend carries either the current access
    // token or none.
    request.headers.remove(HttpHeaders.Authorization)

    if (kmpPreferences.getTokens() == null) {
        return chain.execute(request) // for logout request with tokens == null
    }

    // Compares with the snapshot taken before the first send. For example, two requests fail with
    // token A and the first refreshes to B; the second then sees B differs from A and resends with
    // B.
    val dtoChanged = dto != kmpPreferences.getTokens()
    if (dtoChanged) {
        request.bearerAuth(kmpPreferences.getTokens()?.accessToken ?: "")
        return chain.execute(request)
    }

    val baseUrl = if (kmpPreferences.isDebug()) ApiUrls.baseUrl() else ApiUrls.alternateBaseUrl()

    val refreshRequest = HttpRequestBuilder()

    val refreshToken = "$baseUrl/api/auth/refresh-attempt"

    val refreshBody = RefreshTokenRequestBody(
        refreshToken = dto.refreshToken
    )

    val response: HttpResponse

    try {
        val r: HttpRequestBuilder = refreshRequest.apply {
            method = HttpMethod.Post
            url(refreshToken)
            setBody(refreshBody)

            val city = kmpPreferences.getCity()
            header("domain", city?.domain)

            contentType(ContentType.Application.Json)
        }
        r.method = HttpMethod.Post

        // HttpStatement runs the full client pipeline, including this interceptor, which passes
        // the request straight through because it has no Authorization header.
        response = HttpStatement(r, client).execute()
        val responseCall = response.call
        val responseStatusCode = responseCall.response.status.value

        // A non-2xx refresh logs out and returns the original 401, not the refresh call.
        if (responseStatusCode !in 200..299) {
            logoutUseCase.logout()

            return httpResponse
        }

        val refreshedResponse = responseCall.response.body<RefreshResponseBody>()

        val refreshedToken =
            refreshedResponse.refreshedTokenPackage.toDto()

        kmpPreferences.setTokens(refreshedToken)

        request.bearerAuth(refreshedToken.accessToken)

        return chain.execute(request)
    } catch (e: CancellationException) {
        throw e
    } catch (e: IOException) {
        throw e
    } catch (e: Exception) {
        logoutUseCase.logout()

        return httpResponse
    }
}
