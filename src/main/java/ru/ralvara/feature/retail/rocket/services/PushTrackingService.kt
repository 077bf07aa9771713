/*
 * Retrofit interface for push notification tracking: two POSTs report a delivery and a tap with
 * the same body type, and a DELETE removes an FCM subscription. Each call takes caller-supplied
 * headers through @HeaderMap and returns the raw Response, so an error status comes back as a
 * value to inspect, not as a thrown HttpException.
 */
package ru.ralvara.feature.retail.rocket.services

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.POST

import ru.ralvara.feature.retail.rocket.services.request.DeleteSubscriptionRequestBody
import ru.ralvara.feature.retail.rocket.services.request.TrackDeliveryRequestBody

interface PushTrackingService {

    @POST("/mobilepush/v1/tracking/trackDelivery")
    suspend fun trackDelivery(
        @HeaderMap headers: Map<String, String>,
        @Body body: TrackDeliveryRequestBody,
    ): Response<Unit>

    @POST("/mobilepush/v1/tracking/trackTap")
    suspend fun trackTap(
        @HeaderMap headers: Map<String, String>,
        @Body body: TrackDeliveryRequestBody,
    ): Response<Unit>

    @HTTP(
        method = "DELETE",
        path = "/mobilepush/v1/subscriptions/fcm",
        hasBody = true,
    )
    suspend fun deleteSubscription(
        @HeaderMap headers: Map<String, String>,
        @Body body: DeleteSubscriptionRequestBody,
    ): Response<Unit>
}
