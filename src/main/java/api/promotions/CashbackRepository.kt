package api.promotions

import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import apiresult.ApiUrls
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.parameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.middle.MiddleServerErrorResponseBody
import api.middle.toDomainError
import app.api.result.AuthResult
import app.api.result.ExtraParamsBlock
import app.api.result.mapAndInvoke as mapSuccess
import app.dorrerix.PromotionDetailsBody
import app.dorrerix.toDorrerixDetailsDto
import app.ralvara.settings.SessionStorage
import io.ktor.serialization.JsonConvertException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException
import common.DeviceInfo
import common.NetworkUtils
import logging.Logger
import io.ktor.client.HttpClient
import apiresult.Result2
import ru.ralvara.kmp.domain.dorrerix.DorrerixDetailsDTO

internal class CashbackRepository(
    private val kmpPrefs: SessionStorage,
    private val httpClient: HttpClient
) : GetDorrerixDetailsUseCase {

    companion object {}

    override suspend fun fetchCashback(promotionId: Int): Result2<DorrerixDetailsDTO> =
        withContext(Dispatchers.IO) {
            // Entries of this map are wrapped in ExtraParamsBlock and become the request's query
            // parameters.
            val extraBlock = mutableMapOf<String, String>()

            // When getCity() yields null, the fixed fallback domain is used, so the domain
            // parameter is always present.
            val domainNonHttp = kmpPrefs.getCity()?.domain ?: "msk.ticketing.example"
            extraBlock.put(
                key = "domain",
                value = domainNonHttp
            )

            val uri = "/api/promotions/cashback/$promotionId"

            val method = HttpMethod.Get
            val result = try {
                val response: HttpResponse = HttpStatement(
                    HttpRequestBuilder().apply {
                        this.method = method
                        // The base URL is chosen by environment and written to the debug log
                        // together with the path.
                        val baseUrl = if (NetworkUtils.isTestEnvironment()) ApiUrls.testBaseUrl() else ApiUrls.releaseBaseUrl()
                        header(
                            key = "X-Mobile-App",
                            value = DeviceInfo.mobileAppHeader(null)
                        )
                        Logger.debug("Request: $baseUrl$uri")
                        // Query parameters are built before the path is set and appended afterwards
                        val params = parameters(ExtraParamsBlock(extraBlock))
                        url(uri)
                        // For promotion 42 the resulting URL is
                        // /api/promotions/cashback/42?domain=msk.ticketing.example when no city is
                        // stored.
                        url.parameters.appendAll(params)
                        contentType(ContentType.Application.Json)
                    },
                    httpClient
                ).execute()

                val code = response.status.value

                // Branch order matters: 204 is checked before the 2xx range, so an empty 204 body
                // is never parsed. A 200 or 201 lands in HttpError, carrying the code and the
                // parsed PromotionDetailsBody.
                when (code) {
                    204 -> AuthResult.RepeatRequestError

                    in 200..299 -> AuthResult.HttpError<PromotionDetailsBody>(
                        code = code,
                        body = response.body<PromotionDetailsBody>()
                    )

                    in 500..599 -> AuthResult.CauseError(
                        response.body<MiddleServerErrorResponseBody>()
                            .toDomainError()
                    )

                    // Codes outside both ranges map to fixed variants. Any other code has its body
                    // read as a server error.
                    307 -> AuthResult.WrongCityError
                    409 -> AuthResult.AlreadyRegisteredError
                    449 -> AuthResult.NeedEmailError
                    404 -> AuthResult.NotFoundError
                    428 -> AuthResult.VpnError
                    else -> AuthResult.ThrowableError(
                        response.body<MiddleServerErrorResponseBody>().toDomainError()
                    )
                }
            } catch (e: JsonConvertException) {
                AuthResult.ThrowableError(e)
            } catch (e: UnresolvedAddressException) {
                AuthResult.ExceptionError(e)
            } catch (e: IOException) {
                AuthResult.ExceptionError(e)
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation propagates. It must precede the general
                // Exception catch, which would otherwise turn it into FailureError.
                throw e
            } catch (e: Exception) {
                AuthResult.FailureError(e)
            }

            // The lambda converts the parsed PromotionDetailsBody into the DTO returned to the
            // caller.
            result.mapSuccess {
                it.toDorrerixDetailsDto()
            }

        }

}
