package ru.ralvara.feature.retail.rocket.services.request

import Za.c_2

/**
 * Only email, phone, stockId and customData may be null; every other field is required.
 */
internal class SetContactRequestBody(
    @c_2("contactExternalId")
    val contactExternalId: String,
    @c_2("email")
    val email: String?,
    @c_2("phone")
    val phone: String?,
    @c_2("stockId")
    val stockId: String?,
    @c_2("sessionExternalId")
    val sessionExternalId: String,
    @c_2("timestamp")
    val timestamp: String,
    @c_2("customData")
    val customData: SetContactCustomDataRequestBody?
)
