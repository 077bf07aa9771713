/*
 * Retrofit interface that fetches recommendation lists and deserializes them straight into
 * RecommendationListResponseBody, so an error status surfaces as an HttpException rather than a
 * Response to check.
 */
package ru.ralvara.feature.retail.rocket.services

import retrofit2.http.GET
import retrofit2.http.Query

import ru.ralvara.feature.retail.rocket.services.response.RecommendationListResponseBody

interface RecommendationsService {

    @GET("/api/3.0/categoryRecommendations/popular/")
    suspend fun getFavorites(
        @Query("apiKey") apiKey: String,
        @Query("partnerId") partnerId: String,
        @Query("stockId") stockId: String,
        @Query("categoryIds") categoryIds: String,
    ):
        RecommendationListResponseBody

    @GET("/api/3.0/partnerRecommendations/personalComposite/")
    suspend fun getPersonalRecommendations(
        @Query("stockId") stockId: String?,
    ):
        RecommendationListResponseBody
}
