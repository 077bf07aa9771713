/*
 * Serializable date range with string bounds, where either bound may be omitted and becomes null.
 */
package api.middle.body

import kotlinx.serialization.Serializable

@Serializable
data class DateRangeBody(
    val beginsAt: String? = null,
    val endsAt: String? = null,
)
