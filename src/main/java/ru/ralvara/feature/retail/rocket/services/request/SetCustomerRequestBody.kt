/*
 * Holds a customer payload that Gson writes under the annotated keys; only customerId, email and
 * phone are nullable, so every other field must be supplied on construction.
 */
package ru.ralvara.feature.retail.rocket.services.request

import com.google.gson.annotations.SerializedName

/**
 * As a data class it compares by value and offers copy().
 */
data class SetCustomerRequestBody(
    @SerializedName("customerId")
    val customerId: String?,
    @SerializedName("link")
    val link: LinkRequestBody,
    @SerializedName("email")
    val email: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("defaultStockId")
    val defaultStockId: String,
    @SerializedName("isAgreedToReceiveMarketingMail")
    val isAgreedToReceiveMarketingMail: Boolean,
    @SerializedName("timestamp")
    val timestamp: String,
    @SerializedName("customData")
    val customData: CustomDataRequestBody,
    @SerializedName("mobilePushSubscription")
    val mobilePushSubscription: MobilePushSubscription,
)
