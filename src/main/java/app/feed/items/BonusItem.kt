/*
 * Wraps a BonusDetails as an elevated feed row with a 16 dp corner radius by default. Rows are
 * matched by comparing their BonusDetails with equals.
 */
package app.feed.items

import ui.base.DiffItem
import ui.base.ElevatedItem
import bonus.BonusDetails
import app.res.ResourceIdsPrimary
import app.ui2.dpIntToPxFloat
class BonusItem(
    val itemId: Int? = null,
    val bonusDetails: BonusDetails,
    val highlighted: Boolean = false,
    val expanded: Boolean = false,
    override val cornerRadius: Float = dpIntToPxFloat(16),
) : DiffItem, ElevatedItem {
    override val viewType = VIEW_TYPE

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.BONUS_ITEM
    }

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is BonusItem) return false

        return bonusDetails == newItem.bonusDetails
    }

    /**
     * This is always true, so rows with equal bonusDetails count as unchanged even if highlighted,
     * expanded, itemId or cornerRadius differ.
     */
    override fun areContentsTheSame(newItem: DiffItem) = true
}
