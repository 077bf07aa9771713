/*
 * Copies the four media object fields one to one between domain DTO and serializable body, in both
 * directions, with no checks or defaults.
 */
package event.media

import ru.ralvara.kmp.domain.media.MediaObjectDTO

fun MediaObjectDTO.toMediaObjectBody() : MediaObjectBody =
    MediaObjectBody(
        id = id,
        name = name,
        externalUrl = externalUrl,
        thumbnailUrl = thumbnailUrl
    )

fun MediaObjectBody.toMediaObjectDto() : MediaObjectDTO =
    MediaObjectDTO(
        id = id,
        name = name,
        externalUrl = externalUrl,
        thumbnailUrl = thumbnailUrl
    )
