package ru.ralvara.feature.retail.rocket.services.request

import Za.c_2

/**
 * Its only key is "Mobile_user", unlike the camelCase keys in sibling bodies.
 */
internal class SetContactCustomDataRequestBody(
    @c_2("Mobile_user")
    val mobileUser: String
)
