/*
 * Fetches the city list with a GET to /api/cities and turns the HTTP status, or any thrown
 * exception, into an AuthResult. That result is then converted into a Result2 of CityDTO values.
 * On success the converted list is also written to session storage, so the returned value and the
 * stored cities match.
 */
package app.cities

import api.middle.MiddleServerErrorResponseBody
import cities.api.CityResponseBody
import cities.api.toCityDtoList as toDTO
import api.middle.toApiError
import apiresult.ApiUrls
import apiresult.Result2
import app.api.result.AuthResult
import app.api.result.mapAndInvoke
import logging.Logger
import common.isTestEnvironment as isTestServer
import common.mobileAppHeaderValue
import app.ralvara.settings.SessionStorage
import cities.GetCitiesUseCase
import ru.ralvara.kmp.domain.CityDTO
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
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
import cities.CitiesRepository

class CityRepositoryImpl(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage
) : GetCitiesUseCase, CitiesRepository {

    override suspend fun map(): Result2<List<CityDTO>> {
        // Runs the request, body parsing and storage write on the IO dispatcher. The Result2 built
        // at the end of this block is the method's return value.
        return withContext(Dispatchers.IO) {
            val result = try {
                val queryParams = emptyMap<String, String>()
                val builder = HttpRequestBuilder()
                builder.method = HttpMethod.Get
                // The base URL is only used for logging; the client resolves the relative path
                val baseUrl = if (isTestServer()) ApiUrls.testBaseUrl else ApiUrls.prodBaseUrl
                builder.header("X-Mobile-App", mobileAppHeaderValue(null))
                Logger.d("Request: " + baseUrl + "/api/cities")
                val params = parameters {
                    queryParams.forEach { (key, value) -> append(key, value) }
                }
                builder.url("/api/cities")
                builder.url.parameters.appendAll(params)
                builder.contentType(ContentType.Application.Json)
                val response = HttpStatement(builder, httpClient).execute()

                val status = response.status.value
                when {
                    // This check must come before the 2xx range: a 204 has no body, so letting it
                    // fall into the Success branch would try to parse an empty body as a list.
                    status == 204 -> AuthResult.NoContent
                    status in 200 until 300 -> AuthResult.Success(
                        response.status.value,
                        response.body<List<CityResponseBody>>()
                    )
                    status == 307 -> AuthResult.TemporaryRedirect
                    status == 404 -> AuthResult.NotFound
                    status == 409 -> AuthResult.Conflict
                    status == 428 -> AuthResult.PreconditionRequired
                    status == 449 -> AuthResult.RetryWith
                    // A 5xx body is parsed as the server's error shape. If that parse fails, the
                    // JsonConvertException catch below turns it into ThrowableError.
                    status in 500 until 600 -> AuthResult.ServerError(
                        response.body<MiddleServerErrorResponseBody>().toApiError()
                    )
                    else -> AuthResult.ThrowableError(
                        response.body<MiddleServerErrorResponseBody>().toApiError()
                    )
                }
            } catch (e: JsonConvertException) {
                AuthResult.ThrowableError(e)
            } catch (e: UnresolvedAddressException) {
                // UnresolvedAddressException is not an IOException, so unresolvable hosts need
                // their own catch.
                AuthResult.ExceptionError(e)
            } catch (e: IOException) {
                AuthResult.ExceptionError(e)
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation keeps propagating. It sits before the general
                // Exception catch, which would otherwise swallow it as a FailureError.
                throw e
            } catch (e: Exception) {
                AuthResult.FailureError(e)
            }

            // The lambda converts the parsed response list into CityDTO values. also hands back
            // res unchanged, so the storage write is only a side effect on success, and a failure
            // is returned without touching storage.
            result.mapAndInvoke { it.toDTO() }.also { res ->
                when (res){
                    is Result2.Failure -> {
                    }
                    is Result2.Success -> {
                        kmpPrefs.saveCities(res.value)
                    }
                }
            }
        }
    }

    companion object
}
