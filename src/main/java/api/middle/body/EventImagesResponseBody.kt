/*
 * Serializable group of three optional media objects for an event, each null when missing.
 */
package api.middle.body

import kotlinx.serialization.Serializable

@Serializable
data class EventImagesResponseBody(
    val poster: MediaObjectBody? = null,
    val horizontal: MediaObjectBody? = null,
    val vk: MediaObjectBody? = null,
)
