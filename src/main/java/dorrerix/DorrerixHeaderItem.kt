package dorrerix

import ru.ralvara.R
import ru.ralvara.kmp.domain.dorrerix.DorrerixDTO
import ui.base.DiffItem

/** The promotion itself, at the top of the list of its events. */
class DorrerixHeaderItem(val dorrerix: DorrerixDTO) : DiffItem {
    override val viewType = Companion.viewType

    override fun areItemsTheSame(newItem: DiffItem) = newItem is DorrerixHeaderItem && dorrerix.id == newItem.dorrerix.id

    override fun areContentsTheSame(newItem: DiffItem) = newItem is DorrerixHeaderItem && dorrerix == newItem.dorrerix

    companion object {
        val viewType = R.layout.item_dorrerix
    }
}
