/*
 * Describes one recommended product by its integer "productId" value.
 */
package ru.ralvara.feature.retail.rocket.services.response

import json.ParamName

class RecommendationResponseBody(
    @ParamName("productId")
    val productId: Int,
)
