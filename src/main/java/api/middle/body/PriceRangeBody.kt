/*
 * Serializable price bounds. Either end may be absent and defaults to null.
 */
package api.middle.body

import kotlinx.serialization.Serializable

@Serializable
data class PriceRangeBody(
    val min: Double? = null,
    val max: Double? = null
)
