/*
 * Declares the Retrofit suspend endpoints of an analytics service, each a GET whose whole payload
 * travels in one "body" query parameter. Setup and push attachment return holder objects. The four
 * tracking calls share one script path and differ only in method name.
 */
package app.analytics

import app.session2.RequestIdHolder
import app.session2.SiteSessionHolder
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface FlockApi {
    @GET("/u_shaman/setup-api")
    suspend fun setupApi(@Query("body") body: String): Response<SiteSessionHolder>

    @GET("/u_flockman/attach-push-to-session")
    suspend fun attachPushToSession(@Query("body") body: String): Response<RequestIdHolder>

    @GET("/underworld/tracks/ultimate.js")
    suspend fun addToCart(@Query("body") body: String): Response<Unit>

    @GET("/underworld/tracks/ultimate.js")
    suspend fun eventVisit(@Query("body") body: String): Response<Unit>

    @GET("/underworld/tracks/ultimate.js")
    suspend fun trackRemoveFromCart(@Query("body") body: String): Response<Unit>

    @GET("/underworld/tracks/ultimate.js")
    suspend fun trackSelectCategory(@Query("body") body: String): Response<Unit>

    /**
     * Adds a JSONP callback parameter that defaults to "flock_jsonp" unless a caller passes
     * another.
     */
    @GET("/1/postcheckout/offer.js")
    suspend fun madeOrder(
        @Query("body") body: String,
        @Query("callback") callback: String = "flock_jsonp"
    ): Response<Unit>
}
