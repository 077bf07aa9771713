package bonusbacks

import ru.ralvara.R
import ui.base.DiffItem

/** The "my bonusbacks" banner row of the selections list. */
class BonusbacksItem : DiffItem {

    override val viewType: Int
        get() = Companion.viewType

    override fun areItemsTheSame(newItem: DiffItem) = newItem is BonusbacksItem

    override fun areContentsTheSame(newItem: DiffItem) = true

    companion object {
        val viewType = R.layout.item_bonusbacks
    }
}
