/*
 * Requires a non-null email together with the link and timestamp, all written by Gson under the
 * annotated keys.
 */
package ru.ralvara.feature.retail.rocket.services.request

import com.google.gson.annotations.SerializedName

class WelcomeSequenceRequestBody(
    @SerializedName("link")
    val link: LinkRequestBody,
    @SerializedName("email")
    val email: String,
    @SerializedName("timestamp")
    val timestamp: String
)
