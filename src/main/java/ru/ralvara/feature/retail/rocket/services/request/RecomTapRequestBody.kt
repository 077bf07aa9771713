package ru.ralvara.feature.retail.rocket.services.request

import Za.c_2

/**
 * stockId is the only nullable field. productId, recomBlockId and sessionExternalId must always be
 * given.
 */
@Suppress("PrivatePrefix")
internal class RecomTapRequestBody(
    @c_2("productId")
    val productId: Int,

    @c_2("recomBlockId")
    val recomBlockId: String,

    @c_2("stockId")
    val stockId: String?,

    @c_2("sessionExternalId")
    val sessionExternalId: String,

    timestamp: String,
) {
    @c_2("timestamp")
    val timestamp: String = timestamp
}
