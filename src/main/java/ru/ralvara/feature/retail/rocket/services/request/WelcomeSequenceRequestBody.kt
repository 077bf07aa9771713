package ru.ralvara.feature.retail.rocket.services.request

import Za.c_2

/**
 * Unlike the profile and customer bodies, email here is non-null and required.
 */
internal class WelcomeSequenceRequestBody(
    @c_2("link")
    val link: LinkRequestBody,
    @c_2("email")
    val email: String,
    @c_2("timestamp")
    val timestamp: String
)
