/*
 * Rebuilds the refund-products screen arguments from a navigation Bundle, with two required
 * values: the int eventId and the OrderHistoryDTO order. Both missing keys and a stored null order
 * throw. The class loader is set before reading so the order object can be restored.
 */
package app.nav.args2

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import androidx.navigation.NavArgs
import ru.ralvara.core.domain.orders.OrderHistoryDTO

data class RefundProductsListFragmentArgs(
    val eventId: Int,
    val order: OrderHistoryDTO,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle):RefundProductsListFragmentArgs {
                bundle.setClassLoader(RefundProductsListFragmentArgs::class.java.classLoader)
                return RefundProductsListFragmentArgs(
                    eventId = if (bundle.containsKey("eventId")) {
                        bundle.getInt("eventId")
                    } else {
                        throw IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue")
                    },
                    order = if (bundle.containsKey("order")) {
                        // The order's type is checked only after its key is confirmed present. An
                        // unusable type throws UnsupportedOperationException rather than
                        // IllegalArgumentException.
                        if (!Parcelable::class.java.isAssignableFrom(OrderHistoryDTO::class.java) &&
                            !Serializable::class.java.isAssignableFrom(OrderHistoryDTO::class.java)
                        ) {
                            throw UnsupportedOperationException(
                                "${OrderHistoryDTO::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                        // getInt for eventId cannot yield null, but the object read can, so only
                        // order needs this null guard.
                        bundle.get("order") as OrderHistoryDTO?
                            ?: throw IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.")
                    } else {
                        throw IllegalArgumentException("Required argument \"order\" is missing and does not have an android:defaultValue")
                    }
                )
        }
    }
}
