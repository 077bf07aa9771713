/*
 * Turns a Bundle into a CartComposeFragmentArgs. The companion's fromBundle reads each key in
 * turn, copies the Parcelable arrays into arrays of their element type and fills optional values
 * with defaults. It throws IllegalArgumentException when a required key is absent, or when a
 * non-null array is stored as null, before it builds the data class. Only graphId must be present.
 * Both arrays fall back to empty, and both flags fall back to false.
 */
package app.nav.args

import androidx.navigation.NavArgs
import android.os.Bundle
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.cart.SectorInfoDTO

data class CartComposeFragmentArgs(
    val tickets: Array<CartTicketDTO>,
    val graphId: Int,
    val sectorsInfo: Array<SectorInfoDTO>,
    val isInsured: Boolean,
    val promocodeLocked: Boolean
) : NavArgs {

    companion object CartComposeFragmentArgsCompanion {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CartComposeFragmentArgs {
            // This is set before any read so that the Bundle unparcels CartTicketDTO and
            // SectorInfoDTO with this class's loader; with another loader those classes may not be
            // found.
            bundle.classLoader = CartComposeFragmentArgs::class.java.classLoader
            val __tickets: Array<CartTicketDTO>?
            if (bundle.containsKey("tickets")) {
                // getParcelableArray yields Array<Parcelable>, which cannot stand in for
                // Array<CartTicketDTO>, so each element is cast and copied. Three parcelables give
                // a three-element typed array, and any element of another class throws
                // ClassCastException.
                val p = bundle.getParcelableArray("tickets")
                if (p != null) {
                    val _tickets = ArrayList<CartTicketDTO>(p.size)

                    for (x in p) {
                        _tickets.add(x as CartTicketDTO)
                    }

                    __tickets = _tickets.toTypedArray()
                } else {
                    __tickets = null
                }
                // A key that is present but holds null is rejected here, while an absent key gives
                // an empty array.
                if (__tickets == null) {
                    throw IllegalArgumentException("Argument \"tickets\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A link to the cart (ticketapp://basket) hands on none: the cart opens empty.
                __tickets = emptyArray()
            }
            val __graphId: Int
            // getInt returns 0 for an absent key, so containsKey is what tells a missing graphId,
            // which throws, apart from a stored 0.
            if (bundle.containsKey("graphId")) {
                __graphId = bundle.getInt("graphId")
            } else {
                throw IllegalArgumentException("Required argument \"graphId\" is missing and does not have an android:defaultValue")
            }
            val __isInsured: Boolean = if (bundle.containsKey("isInsured")) {
                bundle.getBoolean("isInsured")
            } else {
                false
            }
            val __promocodeLocked: Boolean = if (bundle.containsKey("promocodeLocked")) {
                bundle.getBoolean("promocodeLocked")
            } else {
                false
            }
            val __sectorsInfo: Array<SectorInfoDTO>?
            if (bundle.containsKey("sectorsInfo")) {
                val p = bundle.getParcelableArray("sectorsInfo")
                if (p != null) {
                    val _sectorsInfo = ArrayList<SectorInfoDTO>(p.size)

                    for (x in p) {
                        _sectorsInfo.add(x as SectorInfoDTO)
                    }

                    __sectorsInfo = _sectorsInfo.toTypedArray()
                } else {
                    __sectorsInfo = null
                }
                if (__sectorsInfo == null) {
                    throw IllegalArgumentException("Argument \"sectorsInfo\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A link to the cart (ticketapp://basket) hands on none: the cart opens empty.
                __sectorsInfo = emptyArray()
            }
            // The constructor takes graphId before sectorsInfo, which is not the order the values
            // were read in.
            return CartComposeFragmentArgs(__tickets, __graphId, __sectorsInfo, __isInsured, __promocodeLocked)
        }
    }
}
