package storiesapi

import app.story.StoriesResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The stories backend, built by Retrofit with the Gson converter. */
interface StoriesApi {
    @GET("/api/stories")
    suspend fun getStories(@Query("city_id") cityId: Int, @Query("user_id") userId: Int?): StoriesResponse

    @POST("/api/stories/viewed")
    suspend fun sendViewedStories(@Query("user_id") userId: Int, @Body storyIds: Set<Int>): Response<Unit>
}
