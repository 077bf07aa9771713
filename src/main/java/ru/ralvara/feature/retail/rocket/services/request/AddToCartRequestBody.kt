/*
 * Gson body for an add-to-cart event. timestamp is a plain constructor parameter copied into an
 * annotated body property, so it still serializes.
 */
package ru.ralvara.feature.retail.rocket.services.request

import com.google.gson.annotations.SerializedName

@Suppress("PrivatePrefix")
class AddToCartRequestBody(
    @SerializedName("productId")
    val productId: Int,

    @SerializedName("stockId")
    val stockId: String?,

    @SerializedName("link")
    val link: LinkRequestBody,

    timestamp: String,
) {
    @SerializedName("timestamp")
    val timestamp: String = timestamp
}
