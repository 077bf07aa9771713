/*
 * Gson body for a tap on a product inside a recommendation block, with session id, optional
 * stockId, and a timestamp held in a body property.
 */
package ru.ralvara.feature.retail.rocket.services.request

import com.google.gson.annotations.SerializedName

@Suppress("PrivatePrefix")
class RecomTapRequestBody(
    @SerializedName("productId")
    val productId: Int,

    @SerializedName("recomBlockId")
    val recomBlockId: String,

    @SerializedName("stockId")
    val stockId: String?,

    @SerializedName("sessionExternalId")
    val sessionExternalId: String,

    timestamp: String,
) {
    @SerializedName("timestamp")
    val timestamp: String = timestamp
}
