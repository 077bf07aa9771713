package api.middle

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Private constructor, so only deserialization creates instances; detail may be null.
 */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.MiddleServerErrorBody")
internal class MiddleServerErrorBody private constructor(
    val status: Int,
    val detail: String?,
)
