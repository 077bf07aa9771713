// Stand-in for the Galvenor SDK's recommendations client (galvenor.GalvenorRecommendations), served by no registry.
package galvenor

import android.content.Context

/** Event ids recommended for a city domain; this stand-in has none, so callers take their fallback. */
class GalvenorRecommendations(private val context: Context) {
    suspend fun getPersonalRecommendations(domain: String): List<Int> = emptyList()
    suspend fun getFallbackRecommendations(domain: String): List<Int> = emptyList()
    suspend fun getRecommendations(domain: String): List<Int> = emptyList()
    suspend fun getCategoryRecommendations(domain: String, categoryId: String): List<Int> = emptyList()
    suspend fun getPopularRecommendations(domain: String): List<Int> = emptyList()
}
