package ru.ralvara.feature.retail.rocket.services.request

import Za.c_2

/**
 * Same fields as SetProfileRequestBody plus a nullable customerId; as a data class it gets value
 * equality and copy.
 */
internal data class SetCustomerRequestBody(
    @c_2("customerId")
    val customerId: String?,
    @c_2("link")
    val link: LinkRequestBody,
    @c_2("email")
    val email: String?,
    @c_2("phone")
    val phone: String?,
    @c_2("defaultStockId")
    val defaultStockId: String,
    @c_2("isAgreedToReceiveMarketingMail")
    val isAgreedToReceiveMarketingMail: Boolean,
    @c_2("timestamp")
    val timestamp: String,
    @c_2("customData")
    val customData: CustomDataRequestBody,
    @c_2("mobilePushSubscription")
    val mobilePushSubscription: MobilePushSubscription,
)
