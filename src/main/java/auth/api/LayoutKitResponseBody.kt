/*
 * Outer wrapper of the layout response; toLayoutKitDTO converts it to a LayoutKitDTO.
 */
package auth.api

import kotlinx.serialization.Serializable

@Serializable
internal data class LayoutKitResponseBody(
    val layout: LayoutResponseBody
)
