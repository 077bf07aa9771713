package ru.ralvara.feature.retail.rocket.services.request

import Za.c_2

/**
 * Both IDs are non-null strings, so the caller must supply them before sending.
 */
@Suppress("PrivatePrefix")
internal class RecomBlockViewedRequestBody(
    @c_2("recomBlockId")
    val recomBlockId: String,

    @c_2("sessionExternalId")
    val sessionExternalId: String,

    timestamp: String,
) {
    @c_2("timestamp")
    val timestamp: String = timestamp
}
