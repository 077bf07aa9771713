package ru.ralvara.feature.retail.rocket.services.request

import Za.c_2

/**
 * orderPromo defaults to null so callers can omit it. stockId has no default and must be passed.
 * The "order_promo" key is snake case, unlike the rest.
 */
internal class CustomDataRequestBody(

    @c_2("order_promo")
    val orderPromo: String? = null,

    @c_2("stockId")
    val stockId: String,
)
