/*
 * Fetches a payload from the "/api/page-kit" endpoint with a GET request and turns the outcome
 * into a Result2 of IxbeRiaWrapperDTO. The query carries the slug, the stored city domain and an
 * optional access key, which parsePathAndAccessKey takes from the path. Each HTTP status and each
 * caught exception becomes an AuthResult variant. That result then goes through mapAndInvoke with
 * the wrapper mapper.
 */
package activity

import apiresult.Result2
import ru.ralvara.kmp.domain.ixberia.IxbeRiaWrapperDTO
import common.isProduction as isMainHost
import common.mobileAppHeader
import apiresult.ApiUrls
import io.ktor.client.HttpClient
import io.ktor.client.call.body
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
import logging.Logger
import api.middle.MiddleServerErrorResponseBody
import api.middle.toApiError
import ixberia.IxbeRiaWrapperResponse as IxbeRiaWrapperResponseBody
import ixberia.toIxbeRiaWrapperDTO as mapIxbeRiaWrapper
import app.api.result.AuthResult
import app.api.result.mapAndInvoke
import app.ralvara.settings.SessionStorage

class IxbeRiaRemoteSource(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage
) : GetIxbeRiaUseCase {

    // The slug is the path before '?'; the access key comes from the argument or else from the query string.
    private fun parsePathAndAccessKey(
        path: String,
        explicitAccessKey: String?
    ): Pair<String, String?> {
        // For "sale/shoes?access_key=abc" the slug is "sale/shoes". A path without '?' is returned
        // whole.
        val slug = path.substringBefore('?')
        // A non-blank explicit key wins, so any key in the query string is ignored.
        if (!explicitAccessKey.isNullOrBlank()) return slug to explicitAccessKey
        if ('?' !in path) return slug to null
        
        val query = path.substringAfter('?', missingDelimiterValue = "")
        // Pairs are split on every '='. "access_key=a=b" gives three parts and is skipped. Only
        // the first matching pair counts, and its value is used without URL decoding.
        val params = query.split('&').map { it.split('=') }
        val key = params.firstOrNull { it.size == 2 && (it[0] == "access_key" || it[0] == "accessKey") }
            ?.get(1)
            ?.takeIf { it.isNotBlank() }
        return slug to key
    }

    /**
     * The whole call runs on Dispatchers.IO. Every status branch and every catch yields one
     * AuthResult, which is handed to mapAndInvoke at the end.
     */
    override suspend fun fetchIxbeRia(path: String, accessKey: String?): Result2<IxbeRiaWrapperDTO> = withContext(Dispatchers.IO) {
        // A LinkedHashMap keeps insertion order, so the query is always sent as slug, domain, then
        // access_key.
        val params = LinkedHashMap<String, String>()
        // With no stored city, an empty domain parameter is still sent rather than left out.
        val city = kmpPrefs.getCity()?.domain ?: ""
        val (slug, resolvedAccessKey) = parsePathAndAccessKey(path, accessKey)
        params["slug"] = slug
        params["domain"] = city
        resolvedAccessKey?.let { params["access_key"] = it }

        try {
            val response = httpClient.request {
                method = HttpMethod.Get

                val baseUrl = if (isMainHost())
                    ApiUrls.BASE + "/api/page-kit"
                else
                    ApiUrls.BASE_RU + "/api/page-kit"
                header("X-Mobile-App", mobileAppHeader(null))
                
                Logger.log("Request: $baseUrl")
                val query = parameters {
                    params.forEach { (key, value) -> append(key, value) }
                }
                
                url("/api/page-kit")
                url.parameters.appendAll(query)
                contentType(ContentType.Application.Json)
            }
            
            // 204 is tested before the 200..299 range, so a 204 response never reaches body
            // decoding.
            when (val code = response.status.value) {
                204 -> AuthResult.RepeatRequestError

                in 200..299 ->
                    AuthResult.HttpError(
                        code = code,
                        body = response.body<IxbeRiaWrapperResponseBody>()
                    )

                307 -> AuthResult.WrongCityError
                449 -> AuthResult.NeedEmailError
                404 -> AuthResult.NotFoundError
                409 -> AuthResult.AlreadyRegisteredError
                428 -> AuthResult.VpnError

                in 500..599 ->
                    AuthResult.CauseError(
                        response.body<MiddleServerErrorResponseBody>().toApiError()
                    )

                else ->
                    AuthResult.ThrowableError(
                        response.body<MiddleServerErrorResponseBody>().toApiError()
                    )
            }
        } catch (t: JsonConvertException) {
            // This also catches decode failures from either body() call, including error bodies on
            // 5xx and other codes.
            AuthResult.ThrowableError(t)
        } catch (t: UnresolvedAddressException) {
            // UnresolvedAddressException is not an IOException, so without this clause it would
            // fall through to the generic Exception branch.
            AuthResult.ExceptionError(t)
        } catch (t: IOException) {
            AuthResult.ExceptionError(t)
        } catch (t: Exception) {
            AuthResult.FailureError(t)
        }.let { result ->
            mapAndInvoke(result) { mapper ->
                mapIxbeRiaWrapper(mapper)
            }
        }
    }

    companion object
}
