/*
 * Runs the event search. search switches to the IO dispatcher and calls request. request builds
 * query parameters from the stored city, the paging values, the optional ids and a non-empty
 * filter, then sends one POST to /api/search. It turns the HTTP status or any thrown exception
 * into an AuthResult, which ResultMapper.mapAndInvoke combines with the mapping lambda to build
 * the returned Result2.
 */
package app.category

import api.middle.MiddleServerErrorResponseBody
import api.middle.toDomain
import app.api.result.AuthResult
import app.api.result.ExtraParamsBlock
import app.api.result.ResultMapper
import app.ralvara.settings.SessionStorage
import apiresult.Result2
import common.DeviceInfo
import common.NetworkUtils
import app.search.filter.isEmpty
import apiresult.ApiUrls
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
import logging.Logger
import ru.ralvara.kmp.domain.search.FilterDTO
import search.SearchResponseBody
import search.toSearchDto

class  SearchApi(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage
) : SearchEventsUseCase {

    companion object {}

    override suspend fun search(
        currentPage: Int,
        pageSize: Int,
        filter: FilterDTO?,
        compilationId: Int?,
        dorrerixId: Int?
    ) = withContext(Dispatchers.IO) {
        // The lambda becomes mapToDto, and request does not call it itself: it passes it to
        // ResultMapper.mapAndInvoke.
        request(currentPage, pageSize, filter, compilationId, dorrerixId) {
            toSearchDto(it)
        }
    }

    private suspend fun <R> request(
        currentPage: Int,
        pageSize: Int,
        filter: FilterDTO?,
        compilationId: Int?,
        dorrerixId: Int?,
        mapToDto: suspend (response: SearchResponseBody) -> R
    ): Result2<R> {
        // The linked map keeps insertion order: domain, pageSize and currentPage first, then the
        // ids, then the filter fields. The fallback domain is used when no city is stored.
        val params = linkedMapOf<String, Any>(
            "domain" to (kmpPrefs.city?.domain ?: "msk.tickets.example"),
            "pageSize" to pageSize,
            "currentPage" to currentPage
        )
        compilationId?.let { params["compilationId"] = it }
        dorrerixId?.let { params["dorrerixId"] = it }
        // A null filter and one whose isEmpty() is true both add nothing; putAll would overwrite
        // any base key with the same name.
        if (filter != null && !filter.isEmpty()) {
            params.putAll(filter.toQueryParams())
        }
        val method = HttpMethod.Post
        val resultResponse = try {
            val builder = HttpRequestBuilder()
            builder.method = method
            val baseUrl = if (NetworkUtils.isTestEnvironment()) ApiUrls.testUrl() else ApiUrls.prodUrl()
            builder.header("X-Mobile-App", DeviceInfo.mobileAppHeader(null))
            Logger.log("Request: $baseUrl/api/search")
            val parameters = parameters(ExtraParamsBlock(params))
            builder.url("/api/search")
            builder.url.parameters.appendAll(parameters)
            builder.contentType(ContentType.Application.Json)
            HttpStatement(builder, httpClient).execute().run {
                // Because when takes the first matching branch, 204 must come before the 200 until
                // 300 range: 204 gives RepeatRequestError, while 201 gives HttpError with the
                // parsed body.
                when (status.value) {
                    204 -> AuthResult.RepeatRequestError
                    in 200 until 300 -> AuthResult.HttpError(status.value, body<SearchResponseBody>())
                    307 -> AuthResult.WrongCityError
                    404 -> AuthResult.NotFoundError
                    409 -> AuthResult.AlreadyRegisteredError
                    428 -> AuthResult.NeedEmailError
                    449 -> AuthResult.VpnError
                    in 500 until 600 -> AuthResult.CauseError(body<MiddleServerErrorResponseBody>().toDomain())
                    else -> AuthResult.ThrowableError(body<MiddleServerErrorResponseBody>().toDomain())
                }
            }
        }
        catch (e: JsonConvertException) {
            // This branch is reached when a body cannot be parsed, in either the success or the
            // error branches.
            AuthResult.ThrowableError(e)
        }
        catch (e: UnresolvedAddressException) {
            // UnresolvedAddressException is an IllegalArgumentException, not an IOException, so
            // without this branch it would fall through to FailureError.
            AuthResult.ExceptionError(e)
        }
        catch (e: IOException) {
            AuthResult.ExceptionError(e)
        }
        catch (e: CancellationException) {
            // Rethrowing lets cancellation stop the coroutine instead of being caught below as a
            // FailureError.
            throw e
        }
        catch (e: Exception) {
            AuthResult.FailureError(e)
        }
        return ResultMapper.mapAndInvoke(resultResponse, mapToDto)
    }

}

/**
 * Сериализация заполненных полей фильтра в параметры запроса.
 */
private fun FilterDTO.toQueryParams(): Map<String, Any> = buildMap {
    // Only set fields are added: an empty keyword and null values are skipped, and the flags are
    // sent only when true. For example, priceMin 500 alone gives just priceMin=500.
    if (keyword.isNotEmpty()) put("keyword", keyword)
    priceMax?.let { put("priceMax", it) }
    priceMin?.let { put("priceMin", it) }
    // Both bounds come from one dates object, so they are added together or not at all.
    dates?.let {
        put("dateFrom", it.dateFrom)
        put("dateTo", it.dateTo)
    }
    if (hasDiscount) put("hasDiscount", true)
    if (isPushkin) put("isPushkin", true)
    category?.let { cat ->
        cat.categoryId?.let { put("categoryId", it) }
        cat.subcategoryId?.let { put("subcategoryId", it) }
    }
    venueId?.let { put("venueId", it) }
    sort?.let { put("sort", it) }
    if (needPersonalData != null) {
        put("needPersonalData", "no")
    }
}
