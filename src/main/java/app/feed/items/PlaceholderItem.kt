package app.feed.items

import ui.base.DiffItem
import app.res.ResourceIdsPrimary

class PlaceholderItem : DiffItem {
    override val viewType = VIEW_TYPE

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.PLACEHOLDER_ITEM

        /** The profile's signed-out header, which shows in the placeholder's place. */
        fun layoutRes() = ru.ralvara.R.layout.profile_sign_in_header
    }

    /**
     * Any two placeholders match, so a list tells at most one apart.
     */
    override fun areItemsTheSame(newItem: DiffItem) = newItem is PlaceholderItem

    override fun areContentsTheSame(newItem: DiffItem) = true
}
