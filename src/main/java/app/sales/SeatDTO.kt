/*
 * Holds one seat's scheme data and derives, once at construction, a display label and a small hit
 * rectangle around its offset.
 */
package app.sales

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import app.ui2.dpToPx as dpFloatToPx
data class SeatDTO(
    val seatId: Int,
    val color: Color?,
    val tariffGroupId: Int?,
    val seatName: String,
    val seatNumber: String,
    val rowNumber: String?,
    val rowName: String?,
    val comment: String?,
    val offset: Offset
) {
    /**
     * Chosen by which row fields are null: rowNumber "4", rowName null, seatNumber "12", seatName
     * "A" gives "4 Ряд, 12 A"; with rowNumber null the literal prefix appears with no number.
     */
    val displayName = if (rowNumber == null) "Ряд, $seatNumber $seatName"
        else if (rowName == null) "$rowNumber Ряд, $seatNumber $seatName"
        else "$rowNumber $rowName, $seatNumber $seatName"

    // Small square area centred on the seat position
    val bounds = Rect(offset, 1.5f.dpFloatToPx())
}
