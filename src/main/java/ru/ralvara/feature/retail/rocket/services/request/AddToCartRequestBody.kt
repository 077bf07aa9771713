package ru.ralvara.feature.retail.rocket.services.request

import Za.c_2

/**
 * stockId may be null, while productId and link are always required.
 */
@Suppress("PrivatePrefix")
internal class AddToCartRequestBody(
    @c_2("productId")
    val productId: Int,

    @c_2("stockId")
    val stockId: String?,

    @c_2("link")
    val link: LinkRequestBody,

    timestamp: String,
) {
    /**
     * timestamp is declared in the body, so it comes after the constructor properties in
     * declaration order.
     */
    @c_2("timestamp")
    val timestamp: String = timestamp
}
