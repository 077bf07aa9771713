package ru.ralvara.feature.retail.rocket.services.request

import Za.c_2

/**
 * Nests FcmSubscription under the fcmSubscription key, one level below the outer object.
 */
internal data class MobilePushSubscription(

    @c_2("fcmSubscription")
    val fcmSubscription: FcmSubscription,
)
