/*
 * Carries a search phrase, a link and a timestamp string as a request body that Gson serializes.
 */
package ru.ralvara.feature.retail.rocket.services.request

import com.google.gson.annotations.SerializedName

class SearchRequestBody(
    @SerializedName("searchPhrase")
    val searchPhrase: String,
    @SerializedName("link")
    val link: LinkRequestBody,
    @SerializedName("timestamp")
    val timestamp: String
)
