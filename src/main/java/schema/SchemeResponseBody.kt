/*
 * Wraps the scheme payload, which the serialized form nests under a single data field.
 */
package schema

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.schema.SchemeResponseBody")
class SchemeResponseBody(
    val data: DataResponseBody
)
