/*
 * Gson serializes the viewed product ids as a JSON integer array, alongside an optional stock id,
 * a link and a timestamp.
 */
package ru.ralvara.feature.retail.rocket.services.request

import com.google.gson.annotations.SerializedName

class ViewRequestBody(
    @SerializedName("productIds")
    val productIds: List<Int>,
    @SerializedName("stockId")
    val stockId: String?,
    @SerializedName("link")
    val link: LinkRequestBody,
    @SerializedName("timestamp")
    val timestamp: String
)
