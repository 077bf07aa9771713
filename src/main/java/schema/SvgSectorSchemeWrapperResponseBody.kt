package schema

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response body with one required element, "type".
 */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.schema.SvgSectorSchemeWrapperResponseBody")
class SvgSectorSchemeWrapperResponseBody(
  val type: String,
) : SectorSchema
