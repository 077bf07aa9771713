package ru.ralvara.feature.retail.rocket.services.request

import com.google.gson.annotations.SerializedName

/**
 * What a tracking event is linked to, e.g. type "session" with the session id as value.
 */
class LinkRequestBody(
    @SerializedName("type")
    val type: String,
    @SerializedName("value")
    val value: String
)
