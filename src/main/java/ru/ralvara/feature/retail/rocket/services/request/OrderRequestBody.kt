/*
 * Gson body for an order event: item lines, a transaction id, an optional stockId and link data,
 * plus a timestamp.
 */
package ru.ralvara.feature.retail.rocket.services.request

import com.google.gson.annotations.SerializedName

@Suppress("PrivatePrefix")
class OrderRequestBody(
    @SerializedName("orderItems")
    val orderItems: List<OrderItemRequestBody>,

    @SerializedName("transaction")
    val transaction: String,

    @SerializedName("stockId")
    val stockId: String?,

    @SerializedName("link")
    val link: LinkRequestBody,

    timestamp: String,
) {
    /**
     * Declared in the class body, not the constructor, yet Gson still writes it as a field named
     * timestamp.
     */
    @SerializedName("timestamp")
    val timestamp: String = timestamp
}
