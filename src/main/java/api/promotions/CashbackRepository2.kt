/*
 * Fetches cashback promotions from the middleware server and turns the HTTP outcome into a typed
 * result. The stored city's domain (or a fixed default) goes into a query parameter, the status
 * code picks an AuthResult case, and thrown errors become result cases too. That result plus a
 * converter to promotion bonusbacks is then handed to ResultMapper, so callers get a Result2 and
 * never a raw response or exception.
 */
package api.promotions

import apiresult.Result2
import ru.ralvara.kmp.domain.dorrerix.DorrerixDTO
import promotions.GetFeatureFlagsUseCase
import app.dorrerix.PromotionsBody
import app.dorrerix.toPromotionBonusbacks
import common.DeviceInfo
import common.NetworkUtils
import apiresult.ApiUrls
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
import kotlinx.coroutines.IO
import kotlinx.coroutines.withContext
import logging.Logger
import api.middle.ErrorMapper
import api.middle.MiddleServerErrorResponseBody
import app.api.result.AuthResult
import app.api.result.ResultMapper
import app.ralvara.settings.SessionStorage
import promotions.PromotionsRepository

/**
 * One instance serves both the feature-flag and the promotions contracts, using the session
 * storage only to read the current city.
 */
public class CashbackRepository2(
    private val kmpPrefs: SessionStorage, private val httpClient: HttpClient
) : GetFeatureFlagsUseCase, PromotionsRepository {

    override suspend fun loadCashback(): Result2<List<DorrerixDTO>> = withContext(Dispatchers.IO) {
        val params = mutableMapOf<String, String>().apply {
            // When no city is stored, or it has no domain, the companion's default domain is sent
            // instead.
            put(Constants.domain, kmpPrefs.getCity()?.domain ?: Constants.businessBaseDomain)
        }
        val result = try {
            val response = httpClient.post {
                val baseUrl = if (NetworkUtils.isProductionMode()) ApiUrls.middlewareApiProd else ApiUrls.middlewareApiDev
                header("X-Mobile-App", DeviceInfo.appInfo(null))
                Logger.i("Request: $baseUrl${Constants.getCashbackUrl}")
                // The map is sent as query parameters, not as a body
                val query = parameters { params.forEach { (key, value) -> append(key, value) } }
                // Setting the relative path and then appending the query leaves the host to the
                // client's own configuration.
                url(Constants.getCashbackUrl)
                url.parameters.appendAll(query)
                contentType(ContentType.Application.Json)
            }
            val status = response.status.value
            when {
                // This check must come before the 2xx range, so a 204 returns NoContent without
                // reading a body; a 201, for example, falls through and is decoded as
                // PromotionsBody.
                status == 204 -> AuthResult.NoContent
                status in 200 until 300 -> AuthResult.HttpError(response.status.value, response.body<PromotionsBody>())
                status == 307 -> AuthResult.Redirect
                status == 404 -> AuthResult.NotFound
                status == 409 -> AuthResult.Conflict
                status == 428 -> AuthResult.PreconditionRequired
                status == 449 -> AuthResult.RetryWith
                // Server errors and any unlisted status, such as 400 or 302, both decode the body
                // as MiddleServerErrorResponseBody and map it through ErrorMapper.
                status in 500 until 600 -> AuthResult.ServerError(
                    ErrorMapper.toDomainError(response.body<MiddleServerErrorResponseBody>())
                )
                else -> AuthResult.ThrowableError(
                    ErrorMapper.toDomainError(response.body<MiddleServerErrorResponseBody>())
                )
            }
        } catch (e: JsonConvertException) {
            // A response body that cannot be decoded ends up here rather than escaping the call.
            AuthResult.ThrowableError(e)
        } catch (e: UnresolvedAddressException) {
            AuthResult.ExceptionError(exception = e)
        } catch (e: IOException) {
            AuthResult.ExceptionError(exception = e)
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the general catch, so a cancelled coroutine stops
            // instead of being reported as a FailureError.
            throw e
        } catch (e: Exception) {
            AuthResult.FailureError(e)
        }
        ResultMapper.mapAndInvoke(
            result = result, f = { it.toPromotionBonusbacks() })
    }

    /**
     * The companion's values are private constants used only by this repository.
     */
    companion object Constants {
        private const val domain = "domain"
        private const val businessBaseDomain = "msk.tickets.example"
        private const val getCashbackUrl = "/api/promotions/cashback"
    }
}
