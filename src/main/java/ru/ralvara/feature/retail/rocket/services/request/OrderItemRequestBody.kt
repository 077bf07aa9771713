/*
 * One order line for Gson: product id, quantity, and unit or line price as a Double.
 */
package ru.ralvara.feature.retail.rocket.services.request

import com.google.gson.annotations.SerializedName

class OrderItemRequestBody(

    @SerializedName("productId")
    val productId: Int,

    @SerializedName("quantity")
    val quantity: Int,

    @SerializedName("price")
    val price: Double,
)
