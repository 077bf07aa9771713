/*
 * List row for one refund detail: a label and a description, with optional agreement text and an
 * optional tip, drawn with elevated spacing.
 */
package app.refund.item

import android.text.SpannedString
import app.res.R
import app.ui2.dpIntToPxFloat
import ui.base.DiffItem
import ui.base.ElevatedItem

data class RefundDetailsItem(
    val label: String,
    val description: String,
    val agreement: SpannedString? = null,
    val tip: String? = null
) : DiffItem, ElevatedItem {
    override val viewType = RefundDetailsItem.defaultViewType

    override val spacing: Float = 16.dpIntToPxFloat()

    /**
     * Rows match by label alone, so two details that share a label are treated as the same row.
     */
    override fun areItemsTheSame(newItem: DiffItem) = (newItem is RefundDetailsItem) && label == newItem.label

    /**
     * The label is left out here because areItemsTheSame has already matched it.
     */
    override fun areContentsTheSame(newItem: DiffItem) =
        (newItem is RefundDetailsItem)
                && description == newItem.description
                && agreement == newItem.agreement
                && tip == newItem.tip

    companion object {
        val defaultViewType = R.layout.item_refund_details
    }
}
