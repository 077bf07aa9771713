/*
 * Converts a media record into a gallery entry, turning a missing id into 0 and a missing name
 * into "", and maps any media type other than image or video, null included, to UNKNOWN.
 */
package ru.ralvara.core.domain.event

import ru.ralvara.kmp.domain.media.MediaDTO
import ru.ralvara.kmp.domain.media.MediaTypeDTO

object EventGalleryMappers {

    fun toGalleryItem(dto: MediaDTO): EventGalleryDTO =
        EventGalleryDTO(
            id = dto.mediaObject.id ?: 0,
            name = dto.mediaObject.name.orEmpty(),
            url = dto.mediaObject.externalUrl,
            type = toMediaType(dto.type),
        )

    fun toMediaType(dto: MediaTypeDTO?): EventGalleryDTO.MediaType =
        when (dto) {
            MediaTypeDTO.IMAGE -> EventGalleryDTO.MediaType.IMAGE
            MediaTypeDTO.VIDEO -> EventGalleryDTO.MediaType.VIDEO
            else -> EventGalleryDTO.MediaType.UNKNOWN
        }
}
