/*
 * Describes a contact for Gson serialization: the external contact id, session id and timestamp
 * are required, while email, phone, stock id and custom data may be null.
 */
package ru.ralvara.feature.retail.rocket.services.request

import com.google.gson.annotations.SerializedName

class SetContactRequestBody(
    @SerializedName("contactExternalId")
    val contactExternalId: String,
    @SerializedName("email")
    val email: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("stockId")
    val stockId: String?,
    @SerializedName("sessionExternalId")
    val sessionExternalId: String,
    @SerializedName("timestamp")
    val timestamp: String,
    @SerializedName("customData")
    val customData: SetContactCustomDataRequestBody?
)
