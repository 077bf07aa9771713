/*
 * Holds a required array of BarcodeDTO that is stored in a Bundle as a Parcelable array. equals,
 * hashCode and toString use the array's contents, because arrays otherwise compare by identity.
 */
package app.nav.args2

import androidx.navigation.NavArgs
import android.os.Bundle
import ru.ralvara.core.domain.orders.BarcodeDTO

class QrcodeViewFragmentArgs(
    val codes: Array<BarcodeDTO>
) : NavArgs {
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QrcodeViewFragmentArgs) return false
        // contentEquals compares element by element, so two args built from separate arrays with
        // equal codes are equal.
        if (!codes.contentEquals(other.codes)) return false
        return true
    }
    
    override fun hashCode(): Int {
        return codes.contentHashCode()
    }
    
    override fun toString(): String {
        return "QrcodeViewFragmentArgs(codes=${codes.contentToString()})"
    }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QrcodeViewFragmentArgs {
            bundle.classLoader = QrcodeViewFragmentArgs::class.java.classLoader
            val __codes : Array<BarcodeDTO>?
            if (bundle.containsKey("codes")) {
                // getParcelableArray gives Parcelable elements, so a typed array is rebuilt by
                // casting each one. A wrong element type throws ClassCastException, and an empty
                // stored array is accepted as empty codes.
                val __array = bundle.getParcelableArray("codes")
                __codes = if (__array != null) {
                        Array<BarcodeDTO>(__array.size) { __array[it] as BarcodeDTO }
                    } else {
                        null
                    }
                if (__codes == null) {
                    throw IllegalArgumentException("Argument \"codes\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"codes\" is missing and does not have an android:defaultValue")
            }
            return QrcodeViewFragmentArgs(__codes)
        }
    }
}
