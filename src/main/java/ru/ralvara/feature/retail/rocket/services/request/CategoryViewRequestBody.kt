package ru.ralvara.feature.retail.rocket.services.request

import Za.c_2

@Suppress("PrivatePrefix")
internal class CategoryViewRequestBody(
    @c_2("categoryId")
    val categoryId: Int,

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
