/*
 * List row wrapping one bonus history record, which may be null; rows match by id and never report
 * changed contents.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ru.ralvara.kmp.domain.user.bonuses.UserBonusesHistoryDTO
import ui.base.DiffItem

class BonusHistoryItem(
    val id: Int,
    val history: UserBonusesHistoryDTO?
) : DiffItem {

    override val viewType = viewTypeId

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is BonusHistoryItem) {
            return false
        }

        // Identity rests on id alone, and history is not looked at.
        return id == newItem.id
    }

    /**
     * Always true, so a new history record under the same id is not reported as a content change.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean = true

    companion object {
        val viewTypeId = ResourceIdsPrimary.bonusHistoryItemType
    }
}
