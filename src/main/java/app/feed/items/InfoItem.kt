/*
 * Text row with a title and a description tied to a section. The section gives the row its
 * identity, and the two texts are its contents.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class InfoItem(
    val title: String,
    val description: String,
    val sectionId: Int
) : DiffItem {

    override val viewType = viewTypeId

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is InfoItem) {
            return false
        }

        // Keyed by sectionId, so two rows for the same section are one entry even when their text
        // differs.
        return sectionId == newItem.sectionId
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is InfoItem) {
            return false
        }
        // sectionId is left out here because areItemsTheSame has already matched it.
        return title == newItem.title &&
                description == newItem.description
    }

    companion object {
        val viewTypeId = ResourceIdsPrimary.infoItemType
    }
}
