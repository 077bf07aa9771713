/*
 * Converts media between domain DTOs and bodies; converting a body back yields null when
 * MediaTypeDTO.fromType returns null for its type string.
 */
package event.media

import ru.ralvara.kmp.domain.media.MediaDTO
import ru.ralvara.kmp.domain.media.MediaTypeDTO

fun MediaDTO.toMediaBody() : MediaBody =
    MediaBody(
        type = type.type,
        mediaObject = mediaObject.toMediaObjectBody()
    )

fun MediaBody.toMediaDto() : MediaDTO? = MediaTypeDTO.fromType(type)?.let { mediaType ->
    MediaDTO(
        type = mediaType,
        mediaObject = mediaObject.toMediaObjectDto()
    )
}
