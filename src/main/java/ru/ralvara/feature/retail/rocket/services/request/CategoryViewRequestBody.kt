/*
 * Gson body for a category view event: category id, link data, and a timestamp stored through a
 * body-declared property.
 */
package ru.ralvara.feature.retail.rocket.services.request

import com.google.gson.annotations.SerializedName

@Suppress("PrivatePrefix")
class CategoryViewRequestBody(
    @SerializedName("categoryId")
    val categoryId: Int,

    @SerializedName("link")
    val link: LinkRequestBody,

    timestamp: String,
) {
    @SerializedName("timestamp")
    val timestamp: String = timestamp
}
