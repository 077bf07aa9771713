/*
 * Fetches the user's bonus history over HTTP and turns the status code into an AuthResult.
 * ResultMapper.mapAndInvoke then converts that result with toDTO. On success, storeBonusBalance
 * keeps only the entries with a fixed reason text. computeMonthlyBonusTotal reduces those to one
 * entry carrying a month's total, and that entry, or null, is written to SessionStorage. The city
 * domain and access token both come from the same SessionStorage.
 */
package app.bonuses

import apiresult.ApiUrls as ApiHosts
import apiresult.Result2

import app.api.result.AuthResult
import app.api.result.ResultMapper

import api.middle.ErrorMapper
import api.middle.MiddleServerErrorResponseBody

import common.BuildFlags
import common.DeviceInfo

import io.github.aakira.napier.Napier

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.serialization.JsonConvertException

import java.io.IOException
import java.nio.channels.UnresolvedAddressException

import app.ralvara.settings.SessionStorage

import kotlin.math.abs
import kotlinx.coroutines.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format.DateTimeComponents
import kotlinx.datetime.toLocalDateTime

import mappers.toDTO

import ru.ralvara.kmp.api.middle.user.bonuses.responseBody.GetUserBonusesHistoryResponseBody
import ru.ralvara.kmp.domain.CityDTO
import ru.ralvara.kmp.domain.auth.TokenPackageDTO
import ru.ralvara.kmp.domain.user.bonuses.UserBonusesHistoryDTO

class BonusHistoryRepository(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage,
) : GetUserBonusesHistoryUseCase {

    /**
     * Runs on Dispatchers.IO; network, status and parsing failures come back as result values
     * rather than being thrown, and only cancellation propagates.
     */
    override suspend fun fetchBonusHistory(): Result2<List<UserBonusesHistoryDTO>> = withContext(Dispatchers.IO) {
        val currentCity: CityDTO? = kmpPrefs.getCity()
        // With no stored city, or a city without a domain, the request is still sent, using this
        // fixed domain.
        val cityDomen = currentCity?.domain ?: "msk.tickets.example" // Default to MSK if not set
        val key = CHECK_BURNING_BONUSES
        val body: Map<String, String> = mapOf(
            CITY_PARAM_KEY to cityDomen,
        )

        val tokenPackageDTO: TokenPackageDTO? = kmpPrefs.getTokens()

        // A missing token package or access token sends the request without an Authorization
        // header.
        val accessToken = tokenPackageDTO?.accessToken

        val result = try {
            val response: HttpResponse = httpClient.request {
                method = HttpMethod.Get
                // baseUrl is only logged here; the request itself is given just the path.
                val baseUrl = if (BuildFlags.isDevServer()) ApiHosts.devUrl() else ApiHosts.prodUrl()
                header("X-Mobile-App", DeviceInfo.mobileAppHeader(null))
                Napier.d("Request: $baseUrl$key")
                // The city domain is sent as a query parameter
                val params = parameters {
                    body.forEach { (name, value) -> append(name, value) }
                }
                url(key)
                // Each entry of body becomes a query parameter, so the city travels as
                // domain=<cityDomen> on this GET.
                url.parameters.appendAll(params)
                contentType(ContentType.Application.Json)
                if (accessToken != null) {
                    bearerAuth(accessToken)
                }
            }
            // The `when` branches are tried in order, so 204 is taken by REPEAT_REQUEST before the
            // 200..299 range can match it.
            when (response.status.value) {
                REPEAT_REQUEST -> {
                    AuthResult.RepeatRequestError
                }

                in 200..299 -> {
                    // Only a 2xx response has its body read as a list of history entries.
                    AuthResult.HttpError(
                        code = response.status.value,
                        body = response.body<List<GetUserBonusesHistoryResponseBody>>()
                    )
                }

                BAD_REQUEST_CODE -> {
                    AuthResult.WrongCityError
                }

                ALREADY_USED -> {
                    AuthResult.AlreadyRegisteredError
                }

                NEED_EMAIL_CODE -> {
                    AuthResult.NeedEmailError
                }

                VPN_CODE -> {
                    AuthResult.VpnError
                }

                NOT_FOUND -> {
                    AuthResult.NotFoundError
                }

                in 500..599 -> {
                    // Both 5xx and unlisted codes read the body as a server error payload; if that
                    // body cannot be parsed, the JsonConvertException catch below produces the
                    // result instead.
                    AuthResult.CauseError(
                        ErrorMapper.toError(
                            response.body<MiddleServerErrorResponseBody>()
                        )
                    )
                }

                else -> {
                    AuthResult.ThrowableError(
                        ErrorMapper.toError(
                            response.body<MiddleServerErrorResponseBody>()
                        )
                    )
                }
            }
        } catch (jsonE: JsonConvertException) {
            AuthResult.ThrowableError(jsonE)
        } catch (timeoutE: java.nio.channels.UnresolvedAddressException) {
            AuthResult.ExceptionError(timeoutE)
        } catch (ioE: IOException) {
            AuthResult.ExceptionError(ioE)
        } catch (e: CancellationException) {
            // Rethrown before the generic Exception catch, which would otherwise turn coroutine
            // cancellation into a FailureError.
            throw e
        } catch (e: Exception) {
            AuthResult.FailureError(e)
        }

        val mapResult = ResultMapper.mapAndInvoke(result, ::toDTO)
        // The stored balance is only replaced after a successful fetch, so failures leave the
        // previous value in storage.
        if (mapResult is Result2.Success) {
            storeBonusBalance(mapResult.value)
        }
        mapResult
    }

    /**
     * Returns null for an empty list or when no entry lies after the current local time.
     */
    fun computeMonthlyBonusTotal(list: List<UserBonusesHistoryDTO>): UserBonusesHistoryDTO? {
        if (list.isEmpty()) {
            return null
        }
        val tz = DateTimeComponents.Formats.ISO_DATE_TIME_OFFSET
        val nowReading = Clock.System.now().toLocalDateTime(
            TimeZone.currentSystemDefault()
        )
        // Starts with the first future entry as a candidate; the loop below can only replace it
        // with a strictly closer one.
        var referenceDate = list.find { item ->
            val date = tz.parse(item.dateTime).toLocalDateTime()
            date > nowReading
        } ?: return null
        // Distance counts only day-of-year difference, so the year is ignored.
        var minDateDiff = abs(
            tz.parse(referenceDate.dateTime).toLocalDateTime().dayOfYear - nowReading.dayOfYear
        )
        list.filter {
            tz.parse(it.dateTime).toLocalDateTime() > nowReading
        }.forEach { item ->
            val date = tz.parse(item.dateTime).toLocalDateTime()
            val diff = abs(
                date.dayOfYear - nowReading.dayOfYear
            )
            // Example: today is day 100 and the future entries fall on days 110, 105 and 105. The
            // candidate moves to the first day-105 entry with distance 5; the later tie is not
            // taken because the comparison is strict.
            if (diff < minDateDiff) {
                minDateDiff = diff
                referenceDate = item
            }
        }
        // Sums every entry sharing the reference entry's month number, past or future. For example,
        // bonuses of -30 and -20 give -50, which is returned as 50.
        var monthBonusSum = 0
        // Only the month number is compared, so entries from the same month of other years are
        // included too.
        val month = tz.parse(referenceDate.dateTime).monthNumber
        list.forEach { item ->
            val itemMonth = tz.parse(item.dateTime).monthNumber
            if (itemMonth == month) {
                monthBonusSum += item.bonus
            }
        }
        // All fields of the chosen entry, including its dateTime, are kept; only bonus is replaced
        // by the total.
        return referenceDate.copy(
            bonus = abs(monthBonusSum)
        )
    }

    fun storeBonusBalance(list: List<UserBonusesHistoryDTO>) {
        val burningBonuses = list.filter { item ->
            item.reason == "Сгорание баллов"
        }
        val result = computeMonthlyBonusTotal(burningBonuses)
        // Stores null whenever the filtered list has no future entry, clearing any earlier value.
        kmpPrefs.setBonusesHistory(result)
    }

    /**
     * Status codes checked in fetchBonusHistory, each with the meaning that its branch gives it,
     * plus the request's path and query key.
     */
    companion object {
        const val CITY_PARAM_KEY = "domain"
        const val REPEAT_REQUEST = 204
        const val BAD_REQUEST_CODE = 307
        const val NOT_FOUND = 404
        const val ALREADY_USED = 409
        const val NEED_EMAIL_CODE = 449
        const val VPN_CODE = 428
        const val CHECK_BURNING_BONUSES = "/api/loyalty/history"
    }
}
