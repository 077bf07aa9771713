/*
 * Rebuilds the order-details screen arguments from a navigation Bundle, with order as a required,
 * non-null OrderHistoryDTO. The class loader is set first so the Bundle can resolve the app's
 * Parcelable or Serializable class. Then the key is checked, the type is verified and the value is
 * cast, and any failing step throws.
 */
package app.nav.args2

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import androidx.navigation.NavArgs
import ru.ralvara.core.domain.orders.OrderHistoryDTO

data class OrderHistoryDetailsFragmentArgs(
    val order: OrderHistoryDTO,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle):OrderHistoryDetailsFragmentArgs {
                bundle.setClassLoader(OrderHistoryDetailsFragmentArgs::class.java.classLoader)
                return OrderHistoryDetailsFragmentArgs(
                    order = if (bundle.containsKey("order")) {
                        // This rejects OrderHistoryDTO only if it implements neither Parcelable
                        // nor Serializable. The check depends on the class alone, not on what the
                        // Bundle holds.
                        if (!Parcelable::class.java.isAssignableFrom(OrderHistoryDTO::class.java) &&
                            !Serializable::class.java.isAssignableFrom(OrderHistoryDTO::class.java)
                        ) {
                            throw UnsupportedOperationException(
                                "${OrderHistoryDTO::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                        // A key that is present but holds null is reported separately from an
                        // absent key, though both throw IllegalArgumentException.
                        bundle.get("order") as OrderHistoryDTO?
                            ?: throw IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.")
                    } else {
                        throw IllegalArgumentException("Required argument \"order\" is missing and does not have an android:defaultValue")
                    }
                )
        }
    }
}
