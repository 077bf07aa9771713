/*
 * Serializable media reference. Only externalUrl is required, and the other fields default to
 * null.
 */
package api.middle.body

import kotlinx.serialization.Serializable

@Serializable
class MediaObjectBody(
    val id: Int? = null,
    val name: String? = null,
    val externalUrl: String,
    val thumbnailUrl: String? = null
)
