/*
 * Describes one seat by id, name and position, plus an optional comment.
 */
package schema

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.schema.SeatResponseBody")
data class SeatResponseBody(
	val id: Int,
	val name: String,
	val position: PositionResponseBody,
	val comment: String? = null
) {
	/**
	 * Seat coordinates, given as float x and y.
	 */
	@Serializable
	@SerialName("ru.ralvara.kmp.api.middle.schema.SeatResponseBody.PositionResponseBody")
	data class PositionResponseBody(
		val x: Float,
		val y: Float
	)
}
