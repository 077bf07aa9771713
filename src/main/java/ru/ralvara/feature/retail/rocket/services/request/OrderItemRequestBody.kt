package ru.ralvara.feature.retail.rocket.services.request

import Za.c_2

/**
 * One entry of OrderRequestBody.orderItems, holding the product, its quantity and its price.
 */
internal class OrderItemRequestBody(

    @c_2("productId")
    val productId: Int,

    @c_2("quantity")
    val quantity: Int,

    @c_2("price")
    val price: Double,
)
