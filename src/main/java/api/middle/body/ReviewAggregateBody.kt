/*
 * Serializable rating and review count, each optional and null when absent.
 */
package api.middle.body

import kotlinx.serialization.Serializable

@Serializable
class ReviewAggregateBody(
    val rating: Double? = null,
    val count: Int? = null
)
