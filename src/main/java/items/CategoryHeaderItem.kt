package items

import app.format.UiText
import app.res.ResourceIdsPrimary
import ui.base.DiffItem

/** The title and subtitle row above the interests tour's lists. */
data class CategoryHeaderItem(val title: UiText, val description: UiText) : DiffItem {
    val subtitle: UiText get() = description
    override val viewType: Int get() = layoutRes()

    override fun areItemsTheSame(other: DiffItem) = other is CategoryHeaderItem

    override fun areContentsTheSame(other: DiffItem) = this == other

    object Matcher {
        fun create() = layoutRes()
    }

    companion object {
        fun layoutRes() = ResourceIdsPrimary.labelPair

        fun viewType() = layoutRes()
    }
}
