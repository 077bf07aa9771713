/*
 * Row model for one of the user's certificates, built by toCertificateItem. The id gives the row
 * its identity, and every other field counts as contents.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import certificate.mapping.ThumbnailItem
import java.time.LocalDateTime
import ui.base.DiffItem

/**
 * As a data class, it also gets equals, hashCode and copy over all ten fields, including
 * downloadProgress, which defaults to false.
 */
data class MyCertificateItem(
    val id: Int,
    val nominal: Int,
    val remain: Double,
    val validTill: LocalDateTime,
    val backendName: String,
    val template: ThumbnailItem?,
    val giftTo: String?,
    val giftToEmail: String,
    val giftFromEmail: String,
    val downloadProgress: Boolean = false
) : DiffItem {

    override val viewType = viewTypeId

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is MyCertificateItem) {
            return false
        }
        // Only id decides identity, so a certificate whose details change stays the same entry.
        return id == newItem.id
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is MyCertificateItem) {
            return false
        }

        // Compares every field except id, which has already matched. A copy made with
        // downloadProgress flipped therefore reports a change even when nothing else differs.
        return nominal == newItem.nominal &&
            remain == newItem.remain &&
            template == newItem.template &&
            validTill == newItem.validTill &&
            backendName == newItem.backendName &&
            giftTo == newItem.giftTo &&
            giftToEmail == newItem.giftToEmail &&
            giftFromEmail == newItem.giftFromEmail &&
            downloadProgress == newItem.downloadProgress
    }

    companion object {
        val viewTypeId = ResourceIdsPrimary.certificateItemType
    }
}
