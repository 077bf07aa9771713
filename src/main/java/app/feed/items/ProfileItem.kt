/*
 * Profile summary row keyed by email. Its contents are the name, label, subtitle and count.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class ProfileItem(
    val fullName: String,
    val label: String?,
    val email: String,
    val subtitle: String?,
    val count: Int,
) : DiffItem {

    override val viewType = viewTypeId

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is ProfileItem) {
            return false
        }
        // A changed email makes a new entry rather than an update to the existing one.
        return email == newItem.email
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is ProfileItem) {
            return false
        }
        // email is skipped because identity already requires it to be equal. label and subtitle
        // are nullable and compare as equal when both are null.
        return fullName == newItem.fullName &&
                label == newItem.label &&
                subtitle == newItem.subtitle &&
                count == newItem.count
    }

    companion object {
        val viewTypeId = ResourceIdsPrimary.profileItemType
    }
}
