/*
 * Holds only the layout settings; toLayoutDTO builds a LayoutDTO from them.
 */
package auth.api

import kotlinx.serialization.Serializable

@Serializable
internal data class LayoutResponseBody(
    val settings: LayoutSettingsResponseBody
)
