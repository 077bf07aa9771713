package schema

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Данные для отображения схемы зала в PNG формате.
 *
 * @property type Формат данных в [data]
 * @property data Данные схемы зала в PNG формате
 * */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.schema.PngSectorSchemaWrapperResponseBody")
class PngSectorSchemaWrapperResponseBody constructor(
    val type: String,
    val data: String
) : SectorSchema
