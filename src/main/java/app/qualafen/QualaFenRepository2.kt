/*
 * Fetches one page of venues from a remote endpoint for a page number and an optional keyword.
 * invoke runs on the IO dispatcher and builds a POST request whose query holds the stored city
 * domain, page size, page and keyword. It maps the HTTP status, or a thrown exception, to an
 * AuthResult case. That case then goes to ResultMapper with a converter from the venue search body
 * to VenuesDTO. Only the injected client and session storage are shared between calls.
 */
package app.qualafen

import apiresult.Result2
import ru.ralvara.kmp.domain.venue.VenuesDTO
import app.api.result.AuthResult
import app.api.result.AuthResult.AlreadyRegisteredError
import app.api.result.AuthResult.CauseError
import app.api.result.AuthResult.ExceptionError
import app.api.result.AuthResult.FailureError
import app.api.result.AuthResult.HttpError
import app.api.result.AuthResult.NeedEmailError
import app.api.result.AuthResult.NotFoundError
import app.api.result.AuthResult.RepeatRequestError
import app.api.result.AuthResult.ThrowableError
import app.api.result.AuthResult.VpnError
import app.api.result.AuthResult.WrongCityError
import app.api.result.ExtraParamsBlock
import app.api.result.ResultMapper
import app.ralvara.settings.SessionStorage
import app.venue.VenueSearchIxbeRiaResponseBody as VenueSearchIxbeRiaResponse
import app.venue.toVenuesDTO
import api.middle.ErrorMapper
import api.middle.MiddleServerErrorResponseBody
import apiresult.ApiUrls
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.serialization.JsonConvertException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.nio.channels.UnresolvedAddressException
import common.DeviceInfo
import common.NetworkUtils
import kotlinx.coroutines.CancellationException
import logging.Logger

/**
 * Implements GetVenuesUseCase as an operator invoke, so callers call an instance like a function.
 */
class QualaFenRepository2(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage,
) : GetVenuesUseCase {

    companion object {
        private const val DEFAULT_CITY_DOMAIN = "default-city.example"
        /**
         * Sent as pageSize on every request, so page N asks for items starting at (N - 1) * 30 or
         * N * 30, depending on how the server counts currentPage.
         */
        private const val PAGE_SIZE = 30
        /**
         * Used both as the request path and in the logged request line.
         */
        private const val VENUE_PAGE_SLUG = "/api/page-kit?slug=venue"
    }

    override suspend operator fun invoke(page: Int, keyword: String?): Result2<VenuesDTO> =
        withContext(Dispatchers.IO) {
            // Falls back to DEFAULT_CITY_DOMAIN when getCity() returns null, so a request is still
            // made before any city is chosen.
            val domain = kmpPrefs.getCity()?.domain ?: DEFAULT_CITY_DOMAIN
            // Typed Any so that Int and String values share one map; ExtraParamsBlock turns every
            // entry into query parameters.
            val params: MutableMap<String, Any> = mutableMapOf(
                "domain" to domain,
                "pageSize" to PAGE_SIZE,
                "currentPage" to page,
            )
            // A null keyword leaves the parameter out entirely, while an empty string is still
            // sent as keyword=.
            if (keyword != null) {
                params["keyword"] = keyword
            }
            val requestResult = try {
                val builder = HttpRequestBuilder()
                builder.method = HttpMethod.Post
                val url = if (NetworkUtils.isInternalNetwork()) ApiUrls.apiUrl else ApiUrls.apiTestUrl
                builder.header("X-Mobile-App", DeviceInfo.getMobileAppHeader(null))
                Logger.log("Request: $url$VENUE_PAGE_SLUG")
                val queryParameters = parameters(ExtraParamsBlock(params))
                builder.url(VENUE_PAGE_SLUG)
                builder.url.parameters.appendAll(queryParameters)
                builder.contentType(ContentType.Application.Json)
                val response: HttpResponse = httpClient.request(builder)
                // 204 is handled before the generic 2xx range
                when (response.status.value) {
                    // The when takes the first matching branch, so moving this below the 2xx range
                    // would make a 204 try to parse an empty body.
                    HttpStatusCode.NoContent.value -> RepeatRequestError
                    in 200..299 -> HttpError(response.status.value, response.body<VenueSearchIxbeRiaResponse>())
                    HttpStatusCode.TemporaryRedirect.value -> WrongCityError
                    HttpStatusCode.NotFound.value -> NotFoundError
                    HttpStatusCode.Conflict.value -> AlreadyRegisteredError
                    428 -> VpnError
                    449 -> NeedEmailError
                    in 500..599 -> CauseError(ErrorMapper.map(response.body<MiddleServerErrorResponseBody>()))
                    else -> ThrowableError(ErrorMapper.map(response.body<MiddleServerErrorResponseBody>()))
                }
            } catch (e: JsonConvertException) {
                // Thrown by body<...>() when a response cannot be deserialized, for example a 2xx
                // whose JSON does not match the venue search shape.
                ThrowableError(e)
            } catch (e: UnresolvedAddressException) {
                // UnresolvedAddressException is not an IOException, so without this branch it
                // would fall through to FailureError.
                ExceptionError(e)
            } catch (e: IOException) {
                ExceptionError(e)
            } catch (e: CancellationException) {
                // CancellationException is an Exception, so this rethrow must stay above the
                // catch-all or coroutine cancellation would turn into a FailureError.
                throw e
            } catch (e: Exception) {
                FailureError(e)
            }

            // The converter receives the parsed venue search body and builds the VenuesDTO
            // returned to the caller.
            ResultMapper.mapAndInvoke(requestResult) { response: VenueSearchIxbeRiaResponse ->
                response.toVenuesDTO()
            }
        }

}
