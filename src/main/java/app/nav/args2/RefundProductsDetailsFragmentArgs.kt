/*
 * Bundles three required values for one destination: refundInfo, refund and order. fromBundle
 * reads the keys in that order with the same check-then-cast steps for each and stops at the first
 * key that is missing, null or of an unsupported type. Equality and hashing combine all three
 * fields.
 */
package app.nav.args2

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import ru.ralvara.core.domain.orders.OrderHistoryDTO
import ru.ralvara.kmp.domain.orders.refund.RefundDTO
import ru.ralvara.kmp.domain.orders.refund.RefundInfoDTO
import java.io.Serializable

class RefundProductsDetailsFragmentArgs(
    val refundInfo: RefundInfoDTO,
    val refund: RefundDTO,
    val order: OrderHistoryDTO
) : NavArgs {
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RefundProductsDetailsFragmentArgs) return false
        // Args are equal only when all three fields are equal by their own equals.
        if (refundInfo != other.refundInfo) return false
        if (refund != other.refund) return false
        if (order != other.order) return false
        return true
    }
    
    override fun hashCode(): Int {
        // The field hashes are mixed with 31. For example, field hashes 1, 2 and 3 give
        // (1*31+2)*31+3 = 1026. Int arithmetic wraps on overflow without error.
        var result = refundInfo.hashCode()
        result = 31 * result + refund.hashCode()
        result = 31 * result + order.hashCode()
        return result
    }
    
    override fun toString(): String {
        return "RefundProductsDetailsFragmentArgs(refundInfo=$refundInfo, refund=$refund, order=$order)"
    }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RefundProductsDetailsFragmentArgs {
            // Using this class's loader lets the Bundle resolve the three app-defined types when
            // it unparcels them.
            bundle.classLoader = RefundProductsDetailsFragmentArgs::class.java.classLoader
            val __refundInfo : RefundInfoDTO?
            if (bundle.containsKey("refundInfo")) {
                // The test is on the declared class, so it does not depend on what is stored under
                // the key.
                if (Parcelable::class.java.isAssignableFrom(RefundInfoDTO::class.java) || Serializable::class.java.isAssignableFrom(RefundInfoDTO::class.java)) {
                    __refundInfo = bundle.get("refundInfo") as RefundInfoDTO?
                } else {
                    throw UnsupportedOperationException(RefundInfoDTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key that holds null is rejected the same way as a missing one.
                if (__refundInfo == null) {
                    throw IllegalArgumentException("Argument \"refundInfo\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"refundInfo\" is missing and does not have an android:defaultValue")
            }
            // refund is read only after refundInfo has passed, so any exception names the first
            // bad key in order.
            val __refund : RefundDTO?
            if (bundle.containsKey("refund")) {
                if (Parcelable::class.java.isAssignableFrom(RefundDTO::class.java) || Serializable::class.java.isAssignableFrom(RefundDTO::class.java)) {
                    __refund = bundle.get("refund") as RefundDTO?
                } else {
                    throw UnsupportedOperationException(RefundDTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__refund == null) {
                    throw IllegalArgumentException("Argument \"refund\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"refund\" is missing and does not have an android:defaultValue")
            }
            // order is checked last in the same way, so it fails only once both earlier keys are
            // valid.
            val __order : OrderHistoryDTO?
            if (bundle.containsKey("order")) {
                if (Parcelable::class.java.isAssignableFrom(OrderHistoryDTO::class.java) || Serializable::class.java.isAssignableFrom(OrderHistoryDTO::class.java)) {
                    __order = bundle.get("order") as OrderHistoryDTO?
                } else {
                    throw UnsupportedOperationException(OrderHistoryDTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__order == null) {
                    throw IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"order\" is missing and does not have an android:defaultValue")
            }
            // The arguments go in the declared property order, which is the same order they were
            // read.
            return RefundProductsDetailsFragmentArgs(__refundInfo, __refund, __order)
        }
    }
}
