/*
 * Fetches the root category list from the middle server and turns it into parent category DTOs.
 * loadRootCategories moves to the IO dispatcher, builds a domain query parameter from the city
 * stored in SessionStorage, posts to the categories path, and maps the response status or any
 * thrown exception onto an AuthResult. mapAndInvoke then receives that result together with a
 * lambda that converts the decoded items.
 */
package app.category

import app.api.result.AuthResult
import app.api.result.mapAndInvoke
import logging.Logger
import common.isTestEnvironment as isTestServer
import common.mobileAppHeader as makeUserAgentString
import app.ralvara.settings.SessionStorage
import apiresult.ApiUrls
import apiresult.Result2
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
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.middle.MiddleServerErrorResponseBody
import api.middle.toApiError
import search.GetSearchCategoriesResponseBody
import search.toCategoryDto
import ru.ralvara.kmp.domain.category.CategoryDTO

class RootCategoryFetcher(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage,
) : GetSearchCategoriesUseCase {

    override suspend fun loadRootCategories(): Result2<List<CategoryDTO.ParentCategoryDTO>> {
        return withContext(Dispatchers.IO) {
            val params = LinkedHashMap<String, String>()
            // Uses a fixed domain when no city is stored or the stored city has no domain.
            params["domain"] = kmpPrefs.getCity()?.domain ?: "msk.tickets.example"
            val path = "/api/categories/root"
            val middleResult: AuthResult<List<GetSearchCategoriesResponseBody>> = try {
                val response = httpClient.request {
                    method = HttpMethod.Post
                    // baseUrl feeds only the log line below; the request itself sets just the
                    // path.
                    val baseUrl = if (isTestServer()) ApiUrls.testBaseUrl else ApiUrls.baseUrl
                    header("X-Mobile-App", makeUserAgentString(null))
                    Logger.log("Request: $baseUrl$path")
                    // The parameters are sent as URL query parameters
                    val queryParameters = parameters {
                        params.forEach { (key, value) -> append(key, value) }
                    }
                    url(path)
                    url.parameters.appendAll(queryParameters)
                    contentType(ContentType.Application.Json)
                }
                // 204 is tested before the 2xx range because when takes the first matching branch,
                // so an empty 204 body is never decoded.
                when (val status = response.status.value) {
                    204 -> AuthResult.NoContent
                    in 200 until 300 -> AuthResult.HttpError(
                        response.status.value,
                        response.body<List<GetSearchCategoriesResponseBody>>(),
                    )
                    307 -> AuthResult.Redirect
                    404 -> AuthResult.NotFound
                    409 -> AuthResult.Conflict
                    428 -> AuthResult.PreconditionRequired
                    449 -> AuthResult.RetryWith
                    in 500 until 600 -> AuthResult.ServerError(
                        response.body<MiddleServerErrorResponseBody>().toApiError(),
                    )
                    else -> AuthResult.ThrowableError(
                        response.body<MiddleServerErrorResponseBody>().toApiError(),
                    )
                }
            } catch (e: JsonConvertException) {
                AuthResult.ThrowableError(e)
            } catch (e: UnresolvedAddressException) {
                // UnresolvedAddressException is an IllegalArgumentException, not an IOException,
                // so it needs its own branch to avoid falling through to FailureError.
                AuthResult.ExceptionError(e)
            } catch (e: IOException) {
                AuthResult.ExceptionError(e)
            } catch (e: CancellationException) {
                // Rethrown before the generic Exception branch so coroutine cancellation
                // propagates instead of being wrapped.
                throw e
            } catch (e: Exception) {
                AuthResult.FailureError(e)
            }
            // mapNotNull drops any item whose toCategoryDto returns null, so three decoded items
            // with one unconvertible yield two DTOs.
            mapAndInvoke(middleResult) {
                it.mapNotNull { item -> item.toCategoryDto() }
            }
        }
    }

    companion object
}
