/*
 * Rebuilds the order-history screen arguments from a navigation Bundle. orderId is optional and
 * becomes -1 when its key is absent, so an empty Bundle still yields valid arguments.
 */
package app.nav.args2

import android.os.Bundle
import androidx.navigation.NavArgs

data class OrdersHistoryFragmentArgs(
    val orderId: Int = -1,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle):OrdersHistoryFragmentArgs {
                bundle.setClassLoader(OrdersHistoryFragmentArgs::class.java.classLoader)
                return OrdersHistoryFragmentArgs(
                    orderId = if (bundle.containsKey("orderId")) {
                        bundle.getInt("orderId")
                    } else {
                        -1
                    }
                )
        }
    }
}
