/*
 * Converts a sector image body into the domain SectorSchemaDTO, mapping its type through
 * ImageType.fromValue.
 */
package schema

import ru.ralvara.kmp.domain.schema.SectorSchemaDTO
import ru.ralvara.kmp.domain.schema.SectorsSchemaType as ImageType

internal fun SectorSchema.toSectorSchemaDTO(): SectorSchemaDTO {
    // Only the PNG wrapper passes its data through; the SVG wrapper's DTO always carries null
    // data.
    return when (this) {
        is PngSectorSchemaWrapperResponseBody -> SectorSchemaDTO(
            type = ImageType.fromValue(type),
            data = data
        )

        is SvgSectorSchemeWrapperResponseBody -> SectorSchemaDTO(
            type = ImageType.fromValue(type),
            data = null
        )
    }
}
