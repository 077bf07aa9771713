/*
 * Describes a list row for a certificate nominal together with its selected count. The diff
 * callbacks match rows by nominal and isCustom and compare their contents by count only. The
 * change payload reports whether the count changed. equals and hashCode cover all three fields.
 */
package list.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class CertificateAmountNominalItem (
    val currentCount: Int = 0,
    val nominal: Int,
    val isCustom: Boolean = false
): DiffItem {

    override val viewType: Int = Companion.viewType

    companion object {
        val viewType: Int = ResourceIdsPrimary.certificateAmountNominalItem
    }

    /**
     * Returns true when the count differs and false when it does not, or Unit when the new item is
     * of another type.
     */
    override fun getChangePayload(newItem: DiffItem): Any {
        if (newItem !is CertificateAmountNominalItem) return Unit
        val count = currentCount != newItem.currentCount

        return count
    }

    /**
     * Two rows with the same nominal and isCustom count as one row even if their counts differ, so
     * a count change updates that row in place.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is CertificateAmountNominalItem) return false
        if (nominal == newItem.nominal &&
            isCustom == newItem.isCustom) {
            return true
        }
        return false
    }

    /**
     * Only the count is compared, because areItemsTheSame has already matched nominal and
     * isCustom.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is CertificateAmountNominalItem) return false
        if (currentCount == newItem.currentCount) {
            return true
        }
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CertificateAmountNominalItem) return false

        if (currentCount != other.currentCount) return false
        if (nominal != other.nominal) return false
        if (isCustom != other.isCustom) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: count 1, nominal 500, isCustom false gives 31 + 500 = 531, then 531 * 31 + 1237
        // (false.hashCode()) = 17698.
        var result = currentCount
        result = 31 * result + nominal
        result = 31 * result + isCustom.hashCode()
        return result
    }
    override fun toString(): String =
        "CertificateAmountNominalItem(currentCount=$currentCount, nominal=$nominal, isCustom=$isCustom)"
}
