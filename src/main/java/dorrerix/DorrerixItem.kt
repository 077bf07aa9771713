package dorrerix

import ru.ralvara.kmp.domain.dorrerix.DorrerixDTO
import ui.base.DiffItem

/** One cashback promotion in the user's list; the promotion's id is its identity. */
class DorrerixItem(val dorrerix: DorrerixDTO) : DiffItem {

    override fun areItemsTheSame(other: DiffItem) = other is DorrerixItem && dorrerix.id == other.dorrerix.id

    override fun areContentsTheSame(other: DiffItem) = other is DorrerixItem && dorrerix == other.dorrerix
}
