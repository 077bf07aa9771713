/*
 * Holds a required array of ServiceInHistoryDTO that is read from a Bundle's Parcelable array.
 * Equality, hashing and toString all go by the array's contents.
 */
package app.nav.args2

import androidx.navigation.NavArgs
import android.os.Bundle
import ru.ralvara.core.domain.orders.ServiceInHistoryDTO

class ServiceViewFragmentArgs(
    val services: Array<ServiceInHistoryDTO>
) : NavArgs {
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceViewFragmentArgs) return false
        // contentEquals makes separately built arrays with equal elements count as equal.
        if (!services.contentEquals(other.services)) return false
        return true
    }
    
    override fun hashCode(): Int {
        // contentHashCode is taken from the elements, which matches contentEquals, so equal args
        // hash alike.
        return services.contentHashCode()
    }
    
    override fun toString(): String {
        return "ServiceViewFragmentArgs(services=${services.contentToString()})"
    }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ServiceViewFragmentArgs {
            bundle.classLoader = ServiceViewFragmentArgs::class.java.classLoader
            val __services : Array<ServiceInHistoryDTO>?
            if (bundle.containsKey("services")) {
                // The Parcelable elements are cast one by one into a typed array. A wrong type
                // throws ClassCastException, and an empty array is accepted.
                val __array = bundle.getParcelableArray("services")
                __services = if (__array != null) {
                        Array<ServiceInHistoryDTO>(__array.size) { __array[it] as ServiceInHistoryDTO }
                    } else {
                        null
                    }
                // A key that is present but holds a null array is rejected here.
                if (__services == null) {
                    throw IllegalArgumentException("Argument \"services\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"services\" is missing and does not have an android:defaultValue")
            }
            return ServiceViewFragmentArgs(__services)
        }
    }
}
