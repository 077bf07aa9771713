/*
 * Serializable min and max Long values, each null when absent.
 */
package api.middle.body

import kotlinx.serialization.Serializable

@Serializable
class DurationRangeResponseBody(
    val min: Long? = null,
    val max: Long? = null,
)
