/*
 * Holds the recommendations list read from the "recommendations" parameter.
 */
package ru.ralvara.feature.retail.rocket.services.response

import json.ParamName

class RecommendationListResponseBody(
    @ParamName("recommendations")
    val recommendations: List<RecommendationResponseBody>,
)
