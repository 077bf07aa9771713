/*
 * Wraps a CityDTO as an elevated feed row whose corner radius defaults to 16 dp converted to
 * pixels. The DTO's id identifies the row.
 */
package app.feed.items

import ui.base.DiffItem
import ui.base.ElevatedItem
import app.res.ResourceIdsPrimary
import ru.ralvara.kmp.domain.CityDTO
import app.ui2.dpIntToPxFloat
class CityItem2(
    val dto: CityDTO,
    override val cornerRadius: Float = dpIntToPxFloat(16)
) : DiffItem, ElevatedItem {
    override val viewType = VIEW_TYPE

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.CITY_ITEM
    }

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is CityItem2) return false

        return dto.id == newItem.dto.id
    }

    /**
     * Only the name is compared, so changes to other CityDTO fields under the same id are not
     * reported as content changes.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is CityItem2) return false

        return dto.name == newItem.dto.name
    }
}
