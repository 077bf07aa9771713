/*
 * Gson body for the subscription DELETE; partnerId and fcmToken may be null, and default Gson
 * settings leave null fields out.
 */
package ru.ralvara.feature.retail.rocket.services.request

import com.google.gson.annotations.SerializedName

@Suppress("PrivatePrefix")
class DeleteSubscriptionRequestBody(
    @SerializedName("partnerId")
    val partnerId: String?,

    @SerializedName("fcmToken")
    val fcmToken: String?,

    timestamp: String,
) {
    @SerializedName("timestamp")
    val timestamp: String = timestamp
}
