/*
 * Gson body pairing a required stockId with an optional promo sent as order_promo.
 */
package ru.ralvara.feature.retail.rocket.services.request

import com.google.gson.annotations.SerializedName

class CustomDataRequestBody(

    @SerializedName("order_promo")
    val orderPromo: String? = null,

    @SerializedName("stockId")
    val stockId: String,
)
