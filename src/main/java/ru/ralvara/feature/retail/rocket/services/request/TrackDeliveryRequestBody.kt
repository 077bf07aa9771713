package ru.ralvara.feature.retail.rocket.services.request

import Za.c_2

/**
 * Both ids may be null; only the timestamp is always required.
 */
internal class TrackDeliveryRequestBody(
    @c_2("partnerId")
    val partnerId: String?,
    @c_2("notificationId")
    val notificationId: String?,
    @c_2("timestamp")
    val timestamp: String
)
