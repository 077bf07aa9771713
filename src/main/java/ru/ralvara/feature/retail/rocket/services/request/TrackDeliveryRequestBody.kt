/*
 * Carries partner and notification ids, either of which may be null, plus a required timestamp
 * string.
 */
package ru.ralvara.feature.retail.rocket.services.request

import com.google.gson.annotations.SerializedName

class TrackDeliveryRequestBody(
    @SerializedName("partnerId")
    val partnerId: String?,
    @SerializedName("notificationId")
    val notificationId: String?,
    @SerializedName("timestamp")
    val timestamp: String
)
