/*
 * Serializable media object; only externalUrl lacks a null default.
 */
package event.media

import kotlinx.serialization.Serializable

@Serializable
class MediaObjectBody(
    val id: Int? = null,
    val name: String? = null,
    val externalUrl: String,
    val thumbnailUrl: String? = null
)
