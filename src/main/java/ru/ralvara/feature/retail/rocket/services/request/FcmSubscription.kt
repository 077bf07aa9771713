package ru.ralvara.feature.retail.rocket.services.request

import Za.c_2

/**
 * platform defaults to "Android". As a data class, equality and copy cover all five fields,
 * including the timestamp.
 */
internal data class FcmSubscription(

    @c_2("creationTimestamp")
    val creationTimestamp: String,

    @c_2("applicationId")
    val applicationId: String,

    @c_2("fcmProjectId")
    val fcmProjectId: String,

    @c_2("token")
    val token: String,

    @c_2("platform")
    val platform: String = "Android",
)
