/*
 * Holds one certificate template option in a selectable list. The templateId identifies the row,
 * while templateImg and selected decide whether its content has changed.
 */
package app.feed.items

import ui.base.DiffItem
import app.res.ResourceIdsPrimary

data class CertificateTemplateItem(
    val templateId: Int,
    val templateImg: String,
    val selected: Boolean
) : DiffItem {
    override val viewType = VIEW_TYPE

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.CERTIFICATE_TEMPLATE_ITEM
    }

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is CertificateTemplateItem) return false
        return templateId == newItem.templateId
    }

    /**
     * Comparing selected means a row whose selection is toggled keeps its identity but reports
     * changed content.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is CertificateTemplateItem) return false
        return templateImg == newItem.templateImg
                && selected == newItem.selected
    }
}
