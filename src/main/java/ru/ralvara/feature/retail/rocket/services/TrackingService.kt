/*
 * Retrofit interface that posts analytics events, such as recommendation block views and taps,
 * product and category views, cart adds, searches, orders and contact, customer and profile
 * updates. Each event is one JSON body sent to a versioned path. Every method returns
 * Response<Unit>, so an error status comes back as a value and any reply body is discarded.
 */
package ru.ralvara.feature.retail.rocket.services

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.POST

import ru.ralvara.feature.retail.rocket.services.request.AddToCartRequestBody
import ru.ralvara.feature.retail.rocket.services.request.CategoryViewRequestBody
import ru.ralvara.feature.retail.rocket.services.request.OrderRequestBody
import ru.ralvara.feature.retail.rocket.services.request.RecomBlockViewedRequestBody
import ru.ralvara.feature.retail.rocket.services.request.RecomTapRequestBody
import ru.ralvara.feature.retail.rocket.services.request.SearchRequestBody
import ru.ralvara.feature.retail.rocket.services.request.SetContactRequestBody
import ru.ralvara.feature.retail.rocket.services.request.SetCustomerRequestBody
import ru.ralvara.feature.retail.rocket.services.request.SetProfileRequestBody
import ru.ralvara.feature.retail.rocket.services.request.ViewRequestBody

interface TrackingService {

    @POST("/1.0/recomBlockViewed")
    suspend fun recomBlockViewed(
        @Body body: RecomBlockViewedRequestBody,
    ): Response<Unit>

    @POST("/1.0/recomTap")
    suspend fun recomTap(
        @Body body: RecomTapRequestBody,
    ): Response<Unit>

    /**
     * The Kotlin name is view, but the request goes to the groupView path.
     */
    @POST("/2.0/groupView")
    suspend fun view(
        @Body body: ViewRequestBody,
    ): Response<Unit>

    @POST("/2.0/categoryView")
    suspend fun categoryView(
        @Body body: CategoryViewRequestBody,
    ): Response<Unit>

    /**
     * addToCart posts to the addToBasket path; search the code by either name when tracing it.
     */
    @POST("/2.0/addToBasket")
    suspend fun addToCart(
        @Body body: AddToCartRequestBody,
    ): Response<Unit>

    @POST("/2.0/search")
    suspend fun search(
        @Body body: SearchRequestBody,
    ): Response<Unit>

    /**
     * The only call on version 2.1; the other calls here use 1.0 or 2.0 paths.
     */
    @POST("/2.1/order")
    suspend fun order(
        @Body body: OrderRequestBody,
    ): Response<Unit>

    @POST("/1.0/setContact")
    suspend fun setContact(
        @Body body: SetContactRequestBody,
    ): Response<Unit>

    @POST("/2.0/setCustomer")
    suspend fun setCustomer(
        @Body body: SetCustomerRequestBody,
    ): Response<Unit>

    @POST("/2.0/setProfile")
    suspend fun setProfile(
        @Body body: SetProfileRequestBody,
    ): Response<Unit>
}
