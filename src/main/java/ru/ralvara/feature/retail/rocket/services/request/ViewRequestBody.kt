package ru.ralvara.feature.retail.rocket.services.request

import Za.c_2

/**
 * productIds may be empty by type; only stockId is nullable.
 */
internal class ViewRequestBody(
    @c_2("productIds")
    val productIds: List<Int>,
    @c_2("stockId")
    val stockId: String?,
    @c_2("link")
    val link: LinkRequestBody,
    @c_2("timestamp")
    val timestamp: String
)
