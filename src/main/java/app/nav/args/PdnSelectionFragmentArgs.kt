/*
 * Turns a Bundle into a PdnSelectionFragmentArgs. fromBundle copies the stored Parcelable array
 * into a typed array and requires eventId, sectorId, seatId and ticketId. It throws
 * IllegalArgumentException on any absent required key, or on a null pdnList or seatId.
 * selectedPdnId is the only optional value and defaults to -1.
 */
package app.nav.args

import androidx.navigation.NavArgs
import android.os.Bundle
import ru.ralvara.kmp.domain.bratatec.OrderRestrictionsPersonalDocumentDTO

data class PdnSelectionFragmentArgs(
    val pdnList: Array<OrderRestrictionsPersonalDocumentDTO>,
    val eventId: Int,
    val sectorId: Int,
    val seatId: String,
    val ticketId: Int,
    val selectedPdnId: Int
) : NavArgs {

    companion object PdnSelectionFragmentArgsCompanion {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PdnSelectionFragmentArgs {
            // This is set before pdnList is read so that its elements unparcel with this class's
            // loader.
            bundle.classLoader = PdnSelectionFragmentArgs::class.java.classLoader
            val __pdnList: Array<OrderRestrictionsPersonalDocumentDTO>?
            if (bundle.containsKey("pdnList")) {
                // Each Parcelable is cast and copied because Array<Parcelable> cannot serve as the
                // typed array. An empty stored array gives an empty pdnList, which passes, while
                // an element of another class throws ClassCastException.
                val p = bundle.getParcelableArray("pdnList")
                if (p != null) {
                    val typedArray = ArrayList<OrderRestrictionsPersonalDocumentDTO>(p.size)

                    for (x in p) {
                        typedArray.add(x as OrderRestrictionsPersonalDocumentDTO)
                    }

                    __pdnList = typedArray.toTypedArray()
                } else {
                    __pdnList = null
                }
                if (__pdnList == null) {
                    throw IllegalArgumentException("Argument \"pdnList\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pdnList\" is missing and does not have an android:defaultValue")
            }
            // An absent key gives -1; a stored value, including 0 or -1, is used unchanged.
            val __selectedPdnId: Int = if (bundle.containsKey("selectedPdnId")) {
                bundle.getInt("selectedPdnId")
            } else {
                -1
            }
            val __eventId: Int
            if (bundle.containsKey("eventId")) {
                __eventId = bundle.getInt("eventId")
            } else {
                throw IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue")
            }
            val __sectorId: Int
            if (bundle.containsKey("sectorId")) {
                __sectorId = bundle.getInt("sectorId")
            } else {
                throw IllegalArgumentException("Required argument \"sectorId\" is missing and does not have an android:defaultValue")
            }
            // seatId is a String, not an Int, and must be present and non-null; an empty string
            // passes.
            val __seatId: String?
            if (bundle.containsKey("seatId")) {
                __seatId = bundle.getString("seatId")
                if (__seatId == null) {
                    throw IllegalArgumentException("Argument \"seatId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"seatId\" is missing and does not have an android:defaultValue")
            }
            val __ticketId: Int
            if (bundle.containsKey("ticketId")) {
                __ticketId = bundle.getInt("ticketId")
            } else {
                throw IllegalArgumentException("Required argument \"ticketId\" is missing and does not have an android:defaultValue")
            }
            // The constructor takes selectedPdnId last, although it was read second.
            return PdnSelectionFragmentArgs(__pdnList, __eventId, __sectorId, __seatId, __ticketId, __selectedPdnId)
        }
    }
}
