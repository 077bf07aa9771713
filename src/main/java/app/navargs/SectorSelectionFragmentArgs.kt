/*
 * Reads a required graphId and an optional openFrom from a Bundle; an absent openFrom becomes an
 * empty string, matching the constructor default, but a stored null still throws.
 */
package app.navargs

import androidx.navigation.NavArgs
import android.os.Bundle

data class SectorSelectionFragmentArgs(
    val graphId: Int,
    val openFrom: String = ""
) : NavArgs {
    companion object Factory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SectorSelectionFragmentArgs {
            bundle.setClassLoader(SectorSelectionFragmentArgs::class.java.classLoader)
            // openFrom is read before graphId, so when openFrom holds null and graphId is also
            // missing, the openFrom error is the one reported.
            val __openFrom : String?
            if (bundle.containsKey("openFrom")) {
                __openFrom = bundle.getString("openFrom")
                if (__openFrom == null) {
                    throw IllegalArgumentException("Argument \"openFrom\" is marked as non-null but was passed a null value.")
                }
            } else {
                __openFrom = ""
            }
            val __graphId : Int
            if (bundle.containsKey("graphId")) {
                __graphId = bundle.getInt("graphId")
            } else {
                throw IllegalArgumentException("Required argument \"graphId\" is missing and does not have an android:defaultValue")
            }
            return SectorSelectionFragmentArgs(__graphId, __openFrom)
        }
    }
}
