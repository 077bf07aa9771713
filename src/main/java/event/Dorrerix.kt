/*
 * Serializable Dorrerix record with nullable id, short description and Double total, none
 * defaulted.
 */
package event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.event.Dorrerix")
class Dorrerix(
    val id: Int?,
    val shortDescription: String?,
    val total: Double?,
)
