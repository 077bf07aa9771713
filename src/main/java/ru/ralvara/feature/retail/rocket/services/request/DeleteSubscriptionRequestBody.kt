package ru.ralvara.feature.retail.rocket.services.request

import Za.c_2

/**
 * Both partnerId and fcmToken are nullable, so a request can be built before either is known.
 */
@Suppress("PrivatePrefix")
internal class DeleteSubscriptionRequestBody(
    @c_2("partnerId")
    val partnerId: String?,

    @c_2("fcmToken")
    val fcmToken: String?,

    timestamp: String,
) {
    @c_2("timestamp")
    val timestamp: String = timestamp
}
