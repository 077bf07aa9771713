/*
 * Holds one row of a seating scheme: its id, optional names and its list of seats.
 */
package schema

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.schema.RowResponseBody")
data class RowResponseBody(
    val id: Int,
    val name: String?,
    val rowName: String?,
    val seats: List<SeatResponseBody>
)
