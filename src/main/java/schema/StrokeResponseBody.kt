/*
 * Carries stroke styling: color and opacity are nullable, while width must be present.
 */
package schema

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.schema.StrokeResponseBody")
class StrokeResponseBody(
	val color: String?,
	val opacity: Float?,
	val width: Float
)
