/*
 * Mirrors SetCustomerRequestBody field for field except that it has no customerId; email and phone
 * may be null, and the remaining values are required.
 */
package ru.ralvara.feature.retail.rocket.services.request

import com.google.gson.annotations.SerializedName

/**
 * As a data class it compares by value and offers copy().
 */
data class SetProfileRequestBody(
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
