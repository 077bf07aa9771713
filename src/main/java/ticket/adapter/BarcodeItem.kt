/*
 * List item for a barcode, identified by its id. Contents always compare as the same, so a
 * different barcode file alone is not reported as a change.
 */
package ticket.adapter

import app.res.ResourceIdsPrimary
import java.io.File
import ui.base.DiffItem

internal class BarcodeItem(
    val itemId: Int,
    val barcodeFile: File?
) : DiffItem {

    override val viewType: Int = Companion.viewType

    companion object {
        val viewType = ResourceIdsPrimary.barcodeItem
    }

    override fun areItemsTheSame(newItem: DiffItem) =
        newItem is BarcodeItem && itemId == newItem.itemId

    override fun areContentsTheSame(newItem: DiffItem): Boolean = true
}
