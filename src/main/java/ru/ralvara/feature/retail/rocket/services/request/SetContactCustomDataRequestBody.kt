/*
 * Gson writes the single value under the key Mobile_user, whatever the Kotlin property is named.
 */
package ru.ralvara.feature.retail.rocket.services.request

import com.google.gson.annotations.SerializedName

class SetContactCustomDataRequestBody(
    @SerializedName("Mobile_user")
    val mobileUser: String
)
