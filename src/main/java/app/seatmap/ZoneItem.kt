/*
 * Describes one seat-map zone as a diffable list item, with start and end coordinates, a radius, a
 * color index, paddings and services each paired with a number. A diff compares two lists through
 * the two DiffItem checks, and every zone shares one view type taken from ResourceIdsPrimary.
 */
package app.seatmap

import app.res.ResourceIdsPrimary
import ru.ralvara.core.domain.orders.ServiceInHistoryDTO
import ui.base.DiffItem

class ZoneItem(
    val startX: Double,
    val startY: Double,
    val endX: Double,
    val endY: Double,
    val radius: Double,
    val colorIndex: Int,
    val paddingStart: Double = 0.0,
    val paddingEnd: Double = 0.0,
    val services: List<Pair<ServiceInHistoryDTO, Double>> = emptyList()
) : DiffItem {
    override val viewType: Int = DEFAULT_VIEW_TYPE

    /**
     * Any two ZoneItems count as the same item, so whether a zone changed rests only on
     * areContentsTheSame.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is ZoneItem
    }

    // services are not part of the content comparison
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        // Doubles compare by value here, so 0.0 matches -0.0, while a NaN field never matches, and
        // such a zone always reports changed content.
        return (newItem is ZoneItem)
                && (newItem.startX == startX)
                && (newItem.startY == startY)
                && (newItem.endX == endX)
                && (newItem.endY == endY)
                && (newItem.radius == radius)
                && (newItem.colorIndex == colorIndex)
                && (newItem.paddingStart == paddingStart)
                && (newItem.paddingEnd == paddingEnd)
    }

    companion object {
        val DEFAULT_VIEW_TYPE = ResourceIdsPrimary.zoneItem
    }
}
