/*
 * Serializable pair of media type string and object, keyed as object.
 */
package event.media

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MediaBody(
    val type: String,
    @SerialName("object")
    val mediaObject: MediaObjectBody
)
