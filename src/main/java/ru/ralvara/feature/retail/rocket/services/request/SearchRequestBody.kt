package ru.ralvara.feature.retail.rocket.services.request

import Za.c_2

/**
 * Search phrase, link and timestamp are all non-null, so each is required.
 */
internal class SearchRequestBody(
    @c_2("searchPhrase")
    val searchPhrase: String,
    @c_2("link")
    val link: LinkRequestBody,
    @c_2("timestamp")
    val timestamp: String
)
