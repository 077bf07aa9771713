/*
 * Retrofit suspend endpoints that look up, update and delete subscribers by address and that set
 * or remove tags.
 */
package app.subscribers.api

import app.edna.request.AddressRequest
import app.edna.request.EdnaSubscriberAddresses
import app.edna.request.TagCityEdnaRequestBody
import app.edna.request.TypedAddressDto
import profile.UserAddresses
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.POST

/**
 * Every method returns the raw Response, so non-2xx statuses do not throw and callers must check
 * them.
 */
interface SubscriberApi {
    /**
     * A leading slash resolves each path from the host root and drops any path in the base URL.
     */
    @POST("/api/subscribers/get-by-address")
    suspend fun getByAddress(@Body request: AddressRequest): Response<UserAddresses>

    @PATCH("/api/subscribers/update")
    suspend fun updateSubscriber(@Body request: EdnaSubscriberAddresses): Response<UserAddresses>

    @POST("/api/subscribers/delete-by-address")
    suspend fun deleteByAddress(@Body request: TypedAddressDto): Response<Unit>

    @POST("/api/subscribers/tags/set")
    suspend fun setTags(@Body request: TagCityEdnaRequestBody): Response<Unit>

    @POST("/api/subscribers/tags/remove")
    suspend fun removeTags(@Body request: TagCityEdnaRequestBody): Response<Unit>
}
