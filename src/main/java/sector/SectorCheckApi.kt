/*
 * Checks access to a protected event sector by sending a PUT request whose JSON body holds the
 * event, sector, protection type and password, with the stored city's domain as a query parameter.
 * The work runs on the IO dispatcher. Each response status maps to one AuthResult variant, and
 * thrown exceptions map to other variants, except cancellation, which is rethrown. The result then
 * goes through mapAndInvoke with an empty lambda, and that call's value is what checkSector
 * returns.
 */
package sector

import api.access.AccessRequestBody
import apiresult.ApiUrls
import app.api.result.AuthResult
import app.api.result.mapAndInvoke as asCallbackOnMain
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.serialization.JsonConvertException
import java.io.IOException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import common.isTestEnvironment as isEmulated
import common.mobileAppHeader as userAgent
import app.ralvara.settings.SessionStorage
import api.middle.MiddleServerErrorResponseBody
import api.middle.toDomain
import ru.ralvara.kmp.domain.bratatec.SectorProtectionType

/**
 * Проверка доступа к защищённому сектору мероприятия.
 *
 * @param httpClient [HttpClient]
 * @param kmpPrefs [SessionStorage]
 */
internal class SectorCheckApi(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage,
) : CheckRalreTraCodeUseCase {
    override suspend fun checkSector(
        eventId: Int,
        sectorId: Int,
        type: SectorProtectionType,
        password: String,
    ) = withContext(Dispatchers.IO) {
        // Домен текущего города уходит query-параметром запроса.
        val params = mutableMapOf<String, String>()
        // When getCity returns null or its domain is null, DEFAULT_DOMAIN is used, so the domain
        // parameter is always sent.
        params["domain"] = kmpPrefs.getCity()?.domain ?: DEFAULT_DOMAIN
        // The enum constant's name is sent as the type value, so renaming a constant changes the
        // request.
        val body = with(type) {
            AccessRequestBody(
                eventId = eventId,
                sectorId = sectorId,
                type = name,
                password = password
            )
        }
        val method = HttpMethod.Put

        // Every response branch and every catch branch produces an AuthResult, so result has one
        // type whether the call succeeds, fails or throws.
        val result = try {
            httpClient.request {
                this.method = method
                val host = if (isEmulated())
                    ApiUrls.emulatorUrl
                else
                    ApiUrls.localUrl
                header("X-Mobile-App", userAgent(null))
                Logger.d("Request: " + host + "api/events/sector/check")
                val passParams = parameters {
                    params.forEach { (name, value) -> append(name, value) }
                }
                url("api/events/sector/check")
                setBody(body)
                url.parameters.appendAll(passParams)
                contentType(ContentType.Application.Json)
            }.let { response ->
                when (response.status.value) {
                    204 -> AuthResult.NoContent
                    in 200..299 -> {
                        AuthResult.HttpError(
                            code = response.status.value,
                            body = response.body<Unit>()
                        )
                    }
                    307 -> AuthResult.WrongCityError
                    404 -> AuthResult.NotFoundError
                    409 -> AuthResult.AlreadyRegisteredError
                    428 -> AuthResult.NeedEmailError
                    449 -> AuthResult.RepeatRequestError
                    in 500..599 -> {
                        val bodyError: MiddleServerErrorResponseBody = response.body()
                        val domainError = bodyError.toDomain()
                        AuthResult.CauseError(
                            cause = domainError
                        )
                    }

                    else -> {
                        val bodyError: MiddleServerErrorResponseBody = response.body()
                        val domainError = bodyError.toDomain()
                        AuthResult.ThrowableError(
                            cause = domainError
                        )
                    }
                }
            }
        } catch (e: JsonConvertException) {
            AuthResult.CauseError(e)
        } catch (e: UnresolvedAddressException) {
            AuthResult.ExceptionError(e)
        } catch (e: IOException) {
            AuthResult.ExceptionError(e)
        } catch (e: CancellationException) {
            throw e
        } catch (
            e: Exception,
        ) {
            AuthResult.FailureError(e)
        }

        result.asCallbackOnMain { }
    }

    internal companion object {
        /**
         * This is the fallback query domain, used when no city domain is stored.
         */
        private const val DEFAULT_DOMAIN = "msk.tickets.example"
    }
}
