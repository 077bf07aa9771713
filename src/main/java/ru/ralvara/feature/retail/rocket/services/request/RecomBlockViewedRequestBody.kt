/*
 * Gson body reporting that a recommendation block was shown in a given external session, with a
 * timestamp copied into an annotated body property.
 */
package ru.ralvara.feature.retail.rocket.services.request

import com.google.gson.annotations.SerializedName

@Suppress("PrivatePrefix")
class RecomBlockViewedRequestBody(
    @SerializedName("recomBlockId")
    val recomBlockId: String,

    @SerializedName("sessionExternalId")
    val sessionExternalId: String,

    timestamp: String,
) {
    @SerializedName("timestamp")
    val timestamp: String = timestamp
}
