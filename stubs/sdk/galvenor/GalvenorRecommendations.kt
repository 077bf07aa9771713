// Stand-in for the Galvenor SDK's recommendations client (galvenor.GalvenorRecommendations), served by no registry.
// It asks the local server's recommendations (stubs/server/Recommendations.kt) at the app's base-URL setting.
package galvenor

import android.content.Context
import apiresult.ApiUrls
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/** Event ids recommended for a city domain: the city's events by date; no personal ones (no user history here), so callers take their fallback. */
class GalvenorRecommendations(private val context: Context) {
    suspend fun getPersonalRecommendations(domain: String): List<Int> = emptyList()
    suspend fun getFallbackRecommendations(domain: String): List<Int> = ask(domain)
    suspend fun getRecommendations(domain: String): List<Int> = ask(domain)
    suspend fun getCategoryRecommendations(domain: String, categoryId: String): List<Int> = ask(domain, "&categoryId=" + URLEncoder.encode(categoryId, "UTF-8"))
    suspend fun getPopularRecommendations(domain: String): List<Int> = ask(domain)

    /** The server's ids; none when it cannot be reached, as the callers expect a list. */
    private suspend fun ask(domain: String, extra: String = ""): List<Int> = withContext(Dispatchers.IO) {
        runCatching {
            val text = URL(ApiUrls.baseUrl + "/galvenor/recommendations?domain=" + URLEncoder.encode(domain, "UTF-8") + extra).readText()
            Json.parseToJsonElement(text).jsonArray.map { it.jsonPrimitive.int }
        }.getOrDefault(emptyList())
    }
}
