/*
 * Rebuilds the eleven arguments of the multi-tariff ticket count screen from a Bundle. fromBundle
 * checks each key in turn and throws IllegalArgumentException at the first one that is absent or
 * null; only ticketMultiplier has a fallback, 1. Scalars are read directly, the event through a
 * cast of the generic get, and the two arrays element by element from a Parcelable array. The read
 * order differs from the constructor order, which only decides which error is reported when
 * several keys are bad.
 */
package app.navargs

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.core.domain.event.TariffDTO

data class TicketCountMultiTariffFragmentArgs(
    val event: IxbeRiaDetailsDTO,
    val title: String,
    val eventId: Int,
    val sectorId: Int,
    val price: String,
    val tariffs: Array<TariffDTO>,
    val maxTicketsCountToBuy: Int,
    val hideCount: Boolean,
    val tickets: Array<CartTicketDTO>,
    val sectorName: String,
    val ticketMultiplier: Int = 1
) : NavArgs {
    companion object Factory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TicketCountMultiTariffFragmentArgs {
            bundle.setClassLoader(TicketCountMultiTariffFragmentArgs::class.java.classLoader)
            val __event : IxbeRiaDetailsDTO?
            if (bundle.containsKey("event")) {
                if (Parcelable::class.java.isAssignableFrom(IxbeRiaDetailsDTO::class.java) ||
                        Serializable::class.java.isAssignableFrom(IxbeRiaDetailsDTO::class.java)) {
                    __event = bundle.get("event") as IxbeRiaDetailsDTO?
                } else {
                    throw UnsupportedOperationException(IxbeRiaDetailsDTO::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__event == null) {
                    throw IllegalArgumentException("Argument \"event\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"event\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __eventId : Int
            // getInt would return 0 for an absent key, so containsKey is what makes eventId
            // required; sectorId, maxTicketsCountToBuy and hideCount are guarded the same way.
            if (bundle.containsKey("eventId")) {
                __eventId = bundle.getInt("eventId")
            } else {
                throw IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue")
            }
            val __sectorId : Int
            if (bundle.containsKey("sectorId")) {
                __sectorId = bundle.getInt("sectorId")
            } else {
                throw IllegalArgumentException("Required argument \"sectorId\" is missing and does not have an android:defaultValue")
            }
            val __price : String?
            if (bundle.containsKey("price")) {
                __price = bundle.getString("price")
                if (__price == null) {
                    throw IllegalArgumentException("Argument \"price\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"price\" is missing and does not have an android:defaultValue")
            }
            val __ticketMultiplier : Int
            if (bundle.containsKey("ticketMultiplier")) {
                __ticketMultiplier = bundle.getInt("ticketMultiplier")
            } else {
                // Only an absent key gives 1; a present key of another type makes getInt return 0.
                __ticketMultiplier = 1
            }
            val __tariffs : Array<TariffDTO>?
            if (bundle.containsKey("tariffs")) {
                // A Parcelable array cannot be cast to Array<TariffDTO> as a whole, so each
                // element is cast and copied into a new typed array; an empty array is accepted,
                // and a wrong element type throws ClassCastException.
                __tariffs = bundle.getParcelableArray("tariffs")?.map { it as TariffDTO }?.toTypedArray()
                // getParcelableArray returns null both for a stored null and for a value that is
                // not a Parcelable array, so both end here.
                if (__tariffs == null) {
                    throw IllegalArgumentException("Argument \"tariffs\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tariffs\" is missing and does not have an android:defaultValue")
            }
            val __maxTicketsCountToBuy : Int
            if (bundle.containsKey("maxTicketsCountToBuy")) {
                __maxTicketsCountToBuy = bundle.getInt("maxTicketsCountToBuy")
            } else {
                throw IllegalArgumentException("Required argument \"maxTicketsCountToBuy\" is missing and does not have an android:defaultValue")
            }
            val __hideCount : Boolean
            if (bundle.containsKey("hideCount")) {
                __hideCount = bundle.getBoolean("hideCount")
            } else {
                throw IllegalArgumentException("Required argument \"hideCount\" is missing and does not have an android:defaultValue")
            }
            val __tickets : Array<CartTicketDTO>?
            if (bundle.containsKey("tickets")) {
                // Same element-wise conversion as tariffs, with no size check, so an empty tickets
                // array is accepted.
                __tickets = bundle.getParcelableArray("tickets")?.map { it as CartTicketDTO }?.toTypedArray()
                if (__tickets == null) {
                    throw IllegalArgumentException("Argument \"tickets\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tickets\" is missing and does not have an android:defaultValue")
            }
            val __sectorName : String?
            if (bundle.containsKey("sectorName")) {
                __sectorName = bundle.getString("sectorName")
                if (__sectorName == null) {
                    throw IllegalArgumentException("Argument \"sectorName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sectorName\" is missing and does not have an android:defaultValue")
            }
            // Arguments go positionally in constructor order, with ticketMultiplier last.
            return TicketCountMultiTariffFragmentArgs(__event, __title, __eventId, __sectorId,
                    __price, __tariffs, __maxTicketsCountToBuy, __hideCount, __tickets,
                    __sectorName, __ticketMultiplier)
        }
    }
}
