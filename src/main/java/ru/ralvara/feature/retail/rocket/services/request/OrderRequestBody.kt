package ru.ralvara.feature.retail.rocket.services.request

import Za.c_2

/**
 * transaction and link are required, while stockId may be null. The type does not require
 * orderItems to hold any entries.
 */
@Suppress("PrivatePrefix")
internal class OrderRequestBody(
    @c_2("orderItems")
    val orderItems: List<OrderItemRequestBody>,

    @c_2("transaction")
    val transaction: String,

    @c_2("stockId")
    val stockId: String?,

    @c_2("link")
    val link: LinkRequestBody,

    timestamp: String,
) {
    @c_2("timestamp")
    val timestamp: String = timestamp
}
