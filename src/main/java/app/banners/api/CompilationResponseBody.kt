/*
 * Serializable compilation reference that carries only the integer id read from the "id" key.
 */
package app.banners.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.bannersandselections.CompilationResponseBody")
class CompilationResponseBody(
    @SerialName("id")
    val id: Int,
)
