/*
 * Builds the request that opens refund product details, carrying a RefundInfoDTO, a RefundDTO and
 * an OrderHistoryDTO. Reading arguments puts each object into one Bundle under the keys
 * refundInfo, refund and order, choosing Parcelable over Serializable for each type. Equality and
 * hashing combine all three objects.
 */
package ru.ralvara.ui.fragments.profile

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import ru.ralvara.R
import ru.ralvara.core.domain.orders.OrderHistoryDTO
import ru.ralvara.kmp.domain.orders.refund.RefundDTO
import ru.ralvara.kmp.domain.orders.refund.RefundInfoDTO

public abstract class RefundNavDirections() {
  public class OpenRefundProductsDetailsAction(
    public val refundInfo: RefundInfoDTO,
    public val refund: RefundDTO,
    public val order: OrderHistoryDTO,
  ) : NavDirections {
    public override val actionId: Int = R.id.open_refund_products_details

    /**
     * The suppression covers the casts below, which the compiler cannot prove. Each cast runs only
     * after isAssignableFrom confirms that the DTO class implements that interface.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle get() {
      val result = Bundle()
      // The checks run in the order refundInfo, refund, order. If any type implements neither
      // interface, that step throws UnsupportedOperationException and no Bundle is returned, even
      // though earlier values were already stored.
      if (Parcelable::class.java.isAssignableFrom(RefundInfoDTO::class.java)) {
        result.putParcelable("refundInfo", this.refundInfo as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(RefundInfoDTO::class.java)) {
        result.putSerializable("refundInfo", this.refundInfo as Serializable)
      } else {
        throw UnsupportedOperationException(RefundInfoDTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(RefundDTO::class.java)) {
        result.putParcelable("refund", this.refund as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(RefundDTO::class.java)) {
        result.putSerializable("refund", this.refund as Serializable)
      } else {
        throw UnsupportedOperationException(RefundDTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(OrderHistoryDTO::class.java)) {
        result.putParcelable("order", this.order as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(OrderHistoryDTO::class.java)) {
        result.putSerializable("order", this.order as Serializable)
      } else {
        throw UnsupportedOperationException(OrderHistoryDTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is OpenRefundProductsDetailsAction) return false
      if (refundInfo != other.refundInfo) return false
      if (refund != other.refund) return false
      if (order != other.order) return false
      return true
    }

    public override fun hashCode(): Int {
      // With hashes 1, 2 and 3 for refundInfo, refund and order, the result is (1*31+2)*31+3 =
      // 1026.
      var result = refundInfo.hashCode()
      result = 31 * result + refund.hashCode()
      result = 31 * result + order.hashCode()
      return result
    }

    public override fun toString(): String = "OpenRefundProductsDetailsFragment(refundInfo=$refundInfo, refund=$refund, order=$order)"
  }

  public companion object {
    /**
     * Returns the action as NavDirections. The three DTOs are held by reference until arguments is
     * read.
     */
    public fun openRefundProductsDetails(
      refundInfo: RefundInfoDTO,
      refund: RefundDTO,
      order: OrderHistoryDTO,
    ): NavDirections = OpenRefundProductsDetailsAction(refundInfo, refund, order)
  }
}
