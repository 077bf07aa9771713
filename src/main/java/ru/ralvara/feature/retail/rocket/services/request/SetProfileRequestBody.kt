package ru.ralvara.feature.retail.rocket.services.request

import Za.c_2

/**
 * Data class with value equality; email and phone are the only nullable fields, not
 * defaultStockId.
 */
internal data class SetProfileRequestBody(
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
