/*
 * Serializable pair of nullable top and exclusive flags, declared without defaults.
 */
package api.middle.body

import kotlinx.serialization.Serializable

@Serializable
class MarketingBody(
    val isTop: Boolean?,
    val isExclusive: Boolean?
)
