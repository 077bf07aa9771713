package app.category

import api.middle.ErrorMapper
import api.middle.MiddleServerErrorResponseBody
import app.api.result.AuthResult
import app.api.result.ExtraParamsBlock
import app.api.result.ResultMapper
import app.ralvara.settings.SessionStorage
import common.DeviceInfo
import common.NetworkUtils
import app.search.filter.SearchFilterUtils
import apiresult.ApiUrls
import io.ktor.serialization.JsonConvertException
import java.io.IOException
import java.nio.channels.UnresolvedAddressException
import kotlin.reflect.typeOf
import ru.ralvara.kmp.domain.search.FilterDTO
import search.SearchDtoMapper
import search.SearchResponseBody

class  SearchApi(
    private val httpClient: xc.c_2,
    private val kmpPrefs: SessionStorage
) : SearchEventsUseCase {

    companion object {}

    override suspend fun search(
        currentPage: Int,
        pageSize: Int,
        filter: FilterDTO?,
        compilationId: Int?,
        dorrerixId: Int?
    ) = Ye.i_2.g(Ye.e0_2.b()) {
        request(currentPage, pageSize, filter, compilationId, dorrerixId) {
            SearchDtoMapper.toSearchDto(it)
        }
    }

    private suspend fun <R> request(
        currentPage: Int,
        pageSize: Int,
        filter: FilterDTO?,
        compilationId: Int?,
        dorrerixId: Int?,
        mapToDto: suspend (response: SearchResponseBody) -> R
    ): ResultMapper<SearchResponseBody, R> {
        // Insertion order is kept, so domain, pageSize and currentPage always come first. Without
        // a chosen city the domain falls back to the default.
        val params = linkedMapOf<String, Any>(
            "domain" to (kmpPrefs.city?.domain ?: "msk.tickets.example"),
            "pageSize" to pageSize,
            "currentPage" to currentPage
        )
        compilationId?.let { params["compilationId"] = it }
        dorrerixId?.let { params["dorrerixId"] = it }
        // A default filter adds no parameters.
        if (filter != null && !SearchFilterUtils.isDefault(filter)) {
            params.putAll(filter.toQueryParams())
        }
        val method = Pc.B_2.b.c()
        val resultResponse = try {
            val builder = Lc.d_2()
            builder.p(method)
            val baseUrl = if (NetworkUtils.isTestEnvironment()) ApiUrls.testUrl() else ApiUrls.prodUrl()
            Lc.l_2.c(builder, "X-Mobile-App", DeviceInfo.mobileAppHeader(null))
            vc.d_2.k("Request: $baseUrl/api/search")
            val parameters = Pc.K_2.c(ExtraParamsBlock(params))
            Lc.f_2.c(builder, "/api/search")
            builder.j().k().d(parameters)
            Pc.A_2.e(builder, Pc.g_2.a_2.a.b())
            Mc.g_2(builder, httpClient).b().run {
                when (this.e().l0()) {
                    // The 204 branch sits before the 2xx range because when takes the first match,
                    // so an empty 204 becomes RepeatRequestError and its body is never read.
                    204 -> AuthResult.RepeatRequestError
                    in 200 until 300 -> {
                        // If typeOf fails, the body is decoded from the class alone, with a null
                        // type.
                        val bodyType = try { typeOf<SearchResponseBody>() } catch (e: Throwable) { null }
                        AuthResult.HttpError(
                            this.e().l0(),
                            this.b0().a(ed.a_2(SearchResponseBody::class, bodyType)) as SearchResponseBody
                        )
                    }
                    307 -> AuthResult.WrongCityError
                    404 -> AuthResult.NotFoundError
                    409 -> AuthResult.AlreadyRegisteredError
                    428 -> AuthResult.NeedEmailError
                    449 -> AuthResult.VpnError
                    in 500 until 600 -> {
                        val errorType = try { typeOf<MiddleServerErrorResponseBody>() } catch (e: Throwable) { null }
                        AuthResult.CauseError(
                            res = ErrorMapper.toMiddleServerError(
                                this.b0().a(ed.a_2(MiddleServerErrorResponseBody::class, errorType)) as MiddleServerErrorResponseBody
                            )
                        )
                    }
                    else -> {
                        val errorType = try { typeOf<MiddleServerErrorResponseBody>() } catch (e: Throwable) { null }
                        AuthResult.ThrowableError(
                            ErrorMapper.toMiddleServerError(
                                this.b0().a(ed.a_2(MiddleServerErrorResponseBody::class, errorType)) as MiddleServerErrorResponseBody
                            )
                        )
                    }
                }
            }
        }
        catch (e: JsonConvertException) {
            AuthResult.ThrowableError(res = e)
        }
        catch (e: UnresolvedAddressException) {
            AuthResult.ExceptionError(res = e)
        }
        catch (e: IOException) {
            AuthResult.ExceptionError(res = e)
        }
        catch (e: Exception) {
            AuthResult.FailureError(res = e)
        }
        // The DTO mapping gets every outcome, including the caught failures.
        return ResultMapper.mapAndInvoke(resultResponse, mapToDto)
    }

}

/**
 * Сериализация заполненных полей фильтра в параметры запроса.
 */
private fun FilterDTO.toQueryParams(): Map<String, Any> = buildMap {
    // An empty keyword is left out.
    if (keyword.isNotEmpty()) put("keyword", keyword)
    priceMax?.let { put("priceMax", it) }
    priceMin?.let { put("priceMin", it) }
    // dateFrom and dateTo are always sent as a pair.
    dates?.let {
        put("dateFrom", it.dateFrom)
        put("dateTo", it.dateTo)
    }
    // Flags are sent only when true; false is left out.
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
