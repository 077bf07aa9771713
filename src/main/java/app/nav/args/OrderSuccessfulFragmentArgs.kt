/*
 * Turns a Bundle into an OrderSuccessfulFragmentArgs. fromBundle requires orderDTO and promocode
 * to be present and non-null, and throws IllegalArgumentException for either failure before it
 * builds the data class. email is optional: it is null when the key is absent or holds null.
 */
package app.nav.args

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import ru.ralvara.kmp.domain.orders.OrderDTO

data class OrderSuccessfulFragmentArgs(
    val orderDTO: OrderDTO,
    val promocode: String,
    val email: String?
) : NavArgs {

    companion object OrderSuccessfulFragmentArgsCompanion {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OrderSuccessfulFragmentArgs {
            bundle.classLoader = OrderSuccessfulFragmentArgs::class.java.classLoader
            val __orderDTO: OrderDTO?
            if (bundle.containsKey("orderDTO")) {
                // This tests the declared OrderDTO class, not the stored value, so it gives the
                // same answer on every call. If OrderDTO implements neither interface, any bundle
                // holding the key throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(OrderDTO::class.java) ||
                        Serializable::class.java.isAssignableFrom(OrderDTO::class.java)) {
                    // Bundle.get returns an untyped value, and a stored object of another class
                    // makes this cast throw ClassCastException.
                    __orderDTO = bundle.get("orderDTO") as OrderDTO?
                } else {
                    throw UnsupportedOperationException(OrderDTO::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__orderDTO == null) {
                    throw IllegalArgumentException("Argument \"orderDTO\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"orderDTO\" is missing and does not have an android:defaultValue")
            }
            val __promocode: String?
            if (bundle.containsKey("promocode")) {
                // An empty string passes; only null is rejected.
                __promocode = bundle.getString("promocode")
                if (__promocode == null) {
                    throw IllegalArgumentException("Argument \"promocode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"promocode\" is missing and does not have an android:defaultValue")
            }
            val __email: String?
            if (bundle.containsKey("email")) {
                __email = bundle.getString("email")
            } else {
                __email = null
            }
            return OrderSuccessfulFragmentArgs(__orderDTO, __promocode, __email)
        }
    }
}
