/*
 * Holds the arguments for a ticket count selection screen and rebuilds them from a Bundle.
 * fromBundle reads each key in turn and throws IllegalArgumentException when a required key is
 * absent or a non-null value is null. It returns the arguments only after every check has passed.
 * ticketMultiplier is the only key with a default (1), and tariff is the only value allowed to be
 * null. equals, hashCode and toString are overridden so the tickets array is compared, hashed and
 * printed by its contents.
 */
package app.dialogs

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import java.util.Arrays
import androidx.navigation.NavArgs
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.core.domain.event.TariffDetailsDTO

/**
 * A data class would compare, hash and print the tickets array by identity, so the explicit
 * overrides below replace those members.
 */
data class TicketCountSelectionDialogArgs(
    val event: IxbeRiaDetailsDTO,
    val eventId: Int,
    val sectorId: Int,
    val priceGroupId: Int,
    val tariff: TariffDetailsDTO?,
    val price: String,
    val maxTickets: Int,
    val advertId: Int,
    val semanticUrl: String,
    val selectedCount: Int,
    val maxTicketsCountToBuy: Int,
    val name: String,
    val hideCount: Boolean,
    val tickets: Array<CartTicketDTO>,
    val sectorName: String,
    val ticketMultiplier: Int = 1
) : NavArgs {

    companion object {
        /**
         * JvmStatic lets Java callers invoke this as
         * TicketCountSelectionDialogArgs.fromBundle(bundle) without going through Companion.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): TicketCountSelectionDialogArgs {
            // The Bundle needs a class loader that can see the app's classes before it can
            // unmarshal the Parcelable or Serializable values read below.
            bundle.classLoader = TicketCountSelectionDialogArgs::class.java.classLoader
            val __event: IxbeRiaDetailsDTO?
            if (!bundle.containsKey("event")) {
                throw IllegalArgumentException("Required argument \"event\" is missing and does not have an android:defaultValue")
            } else {
                // This checks the declared type, not the stored value. If the type were neither
                // Parcelable nor Serializable, every call would throw
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(IxbeRiaDetailsDTO::class.java) || Serializable::class.java.isAssignableFrom(
                        IxbeRiaDetailsDTO::class.java
                    )
                ) {
                    // The nullable cast lets a stored null through to the check below. A stored
                    // value of another type throws ClassCastException here.
                    __event = bundle.get("event") as IxbeRiaDetailsDTO?
                } else {
                    throw UnsupportedOperationException(IxbeRiaDetailsDTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            // A present key that maps to null is rejected, so event is never null in the result.
            if (__event == null) {
                throw IllegalArgumentException("Argument \"event\" is marked as non-null but was passed a null value.")
            } else {
                val __eventId: Int
                // containsKey is checked first because getInt returns 0 for a missing key, so a
                // missing eventId could not otherwise be told apart from a real 0.
                if (!bundle.containsKey("eventId")) {
                    throw IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue")
                } else {
                    __eventId = bundle.getInt("eventId")
                }
                val __sectorId: Int
                if (!bundle.containsKey("sectorId")) {
                    throw IllegalArgumentException("Required argument \"sectorId\" is missing and does not have an android:defaultValue")
                } else {
                    __sectorId = bundle.getInt("sectorId")
                }
                val __priceGroupId: Int
                if (!bundle.containsKey("priceGroupId")) {
                    throw IllegalArgumentException("Required argument \"priceGroupId\" is missing and does not have an android:defaultValue")
                } else {
                    __priceGroupId = bundle.getInt("priceGroupId")
                }
                // The tariff key must be present, but its value may be null, so there is no null
                // check after it.
                val __tariff: TariffDetailsDTO?
                if (!bundle.containsKey("tariff")) {
                    throw IllegalArgumentException("Required argument \"tariff\" is missing and does not have an android:defaultValue")
                } else {
                    if (Parcelable::class.java.isAssignableFrom(TariffDetailsDTO::class.java) || Serializable::class.java.isAssignableFrom(
                            TariffDetailsDTO::class.java
                        )
                    ) {
                        __tariff = bundle.get("tariff") as TariffDetailsDTO?
                    } else {
                        throw UnsupportedOperationException(TariffDetailsDTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                val __price: String?
                if (!bundle.containsKey("price")) {
                    throw IllegalArgumentException("Required argument \"price\" is missing and does not have an android:defaultValue")
                } else {
                    // getString returns null both for a stored null and for a value of another
                    // type, and the check below rejects either case.
                    __price = bundle.getString("price")
                }
                if (__price == null) {
                    throw IllegalArgumentException("Argument \"price\" is marked as non-null but was passed a null value.")
                } else {
                    val __maxTickets: Int
                    if (!bundle.containsKey("maxTickets")) {
                        throw IllegalArgumentException("Required argument \"maxTickets\" is missing and does not have an android:defaultValue")
                    } else {
                        __maxTickets = bundle.getInt("maxTickets")
                    }
                    // This is the only optional key. When it is absent the value is 1, and any
                    // stored Int, including 0, is used as it is.
                    val __ticketMultiplier: Int
                    if (!bundle.containsKey("ticketMultiplier")) {
                        __ticketMultiplier = 1
                    } else {
                        __ticketMultiplier = bundle.getInt("ticketMultiplier")
                    }
                    val __advertId: Int
                    if (!bundle.containsKey("advertId")) {
                        throw IllegalArgumentException("Required argument \"advertId\" is missing and does not have an android:defaultValue")
                    } else {
                        __advertId = bundle.getInt("advertId")
                    }
                    val __semanticUrl: String?
                    if (!bundle.containsKey("semanticUrl")) {
                        throw IllegalArgumentException("Required argument \"semanticUrl\" is missing and does not have an android:defaultValue")
                    } else {
                        __semanticUrl = bundle.getString("semanticUrl")
                    }
                    if (__semanticUrl == null) {
                        throw IllegalArgumentException("Argument \"semanticUrl\" is marked as non-null but was passed a null value.")
                    } else {
                        val __selectedCount: Int
                        if (!bundle.containsKey("selectedCount")) {
                            throw IllegalArgumentException("Required argument \"selectedCount\" is missing and does not have an android:defaultValue")
                        } else {
                            __selectedCount = bundle.getInt("selectedCount")
                        }
                        val __maxTicketsCountToBuy: Int
                        if (!bundle.containsKey("maxTicketsCountToBuy")) {
                            throw IllegalArgumentException("Required argument \"maxTicketsCountToBuy\" is missing and does not have an android:defaultValue")
                        } else {
                            __maxTicketsCountToBuy = bundle.getInt("maxTicketsCountToBuy")
                        }
                        val __name: String?
                        if (!bundle.containsKey("name")) {
                            throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
                        } else {
                            __name = bundle.getString("name")
                        }
                        if (__name == null) {
                            throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
                        } else {
                            val __hideCount: Boolean
                            if (!bundle.containsKey("hideCount")) {
                                throw IllegalArgumentException("Required argument \"hideCount\" is missing and does not have an android:defaultValue")
                            } else {
                                __hideCount = bundle.getBoolean("hideCount")
                            }
                            val __tickets: Array<CartTicketDTO>?
                            if (!bundle.containsKey("tickets")) {
                                throw IllegalArgumentException("Required argument \"tickets\" is missing and does not have an android:defaultValue")
                            } else {
                                // getParcelableArray yields null when the value is not a
                                // Parcelable array, and the check below turns that into
                                // IllegalArgumentException. An element that is not a CartTicketDTO
                                // throws ClassCastException in the map.
                                __tickets = bundle.getParcelableArray("tickets")?.map { it as CartTicketDTO }?.toTypedArray()
                            }
                            if (__tickets == null) {
                                throw IllegalArgumentException("Argument \"tickets\" is marked as non-null but was passed a null value.")
                            } else {
                                val __sectorName: String?
                                if (!bundle.containsKey("sectorName")) {
                                    throw IllegalArgumentException("Required argument \"sectorName\" is missing and does not have an android:defaultValue")
                                } else {
                                    __sectorName = bundle.getString("sectorName")
                                }
                                if (__sectorName == null) {
                                    throw IllegalArgumentException("Argument \"sectorName\" is marked as non-null but was passed a null value.")
                                } else {
                                    // The arguments are positional and must follow the constructor
                                    // order, in which ticketMultiplier comes last, not the order
                                    // the keys were read in.
                                    return TicketCountSelectionDialogArgs(
                                        __event,
                                        __eventId,
                                        __sectorId,
                                        __priceGroupId,
                                        __tariff,
                                        __price,
                                        __maxTickets,
                                        __advertId,
                                        __semanticUrl,
                                        __selectedCount,
                                        __maxTicketsCountToBuy,
                                        __name,
                                        __hideCount,
                                        __tickets,
                                        __sectorName,
                                        __ticketMultiplier
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares field by field and returns false at the first difference. Reference equality
     * short-circuits to true.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is TicketCountSelectionDialogArgs) {
            return false
        } else {
            val args = other
            if (this.event != args.event) {
                return false
            } else if (this.eventId != args.eventId) {
                return false
            } else if (this.sectorId != args.sectorId) {
                return false
            } else if (this.priceGroupId != args.priceGroupId) {
                return false
            } else if (this.tariff != args.tariff) {
                return false
            } else if (this.price != args.price) {
                return false
            } else if (this.maxTickets != args.maxTickets) {
                return false
            } else if (this.advertId != args.advertId) {
                return false
            } else if (this.semanticUrl != args.semanticUrl) {
                return false
            } else if (this.selectedCount != args.selectedCount) {
                return false
            } else if (this.maxTicketsCountToBuy != args.maxTicketsCountToBuy) {
                return false
            } else if (this.name != args.name) {
                return false
            } else if (this.hideCount != args.hideCount) {
                return false
            } else if (!Arrays.equals(this.tickets, args.tickets)) {
                return false
            } else if (this.sectorName != args.sectorName) {
                return false
            } else {
                return this.ticketMultiplier == args.ticketMultiplier
            }
        }
    }

    /**
     * Combines the fields in the same order as equals, using the factor 31, and Int overflow
     * simply wraps. For example, with event hash h and eventId 5, the second step gives h * 31 +
     * 5.
     */
    override fun hashCode(): Int {
        var result = this.event.hashCode()
        result = result * 31 + this.eventId
        result = result * 31 + this.sectorId
        result = result * 31 + this.priceGroupId
        // A null tariff contributes 0, so two instances with null tariffs and otherwise equal
        // fields hash alike, matching equals.
        result = result * 31 + (if ((this.tariff != null)) this.tariff.hashCode() else 0)
        result = result * 31 + this.price.hashCode()
        result = result * 31 + this.maxTickets
        result = result * 31 + this.advertId
        result = result * 31 + this.semanticUrl.hashCode()
        result = result * 31 + this.selectedCount
        result = result * 31 + this.maxTicketsCountToBuy
        result = result * 31 + this.name.hashCode()
        result = result * 31 + this.hideCount.hashCode()
        // Arrays.hashCode is based on content, which keeps hashCode consistent with the
        // Arrays.equals check in equals.
        result = result * 31 + Arrays.hashCode(this.tickets)
        result = result * 31 + this.sectorName.hashCode()
        return result * 31 + this.ticketMultiplier
    }

    /**
     * Arrays.toString prints the tickets' elements instead of the array's identity string.
     */
    override fun toString(): String {
        return "TicketCountSelectionDialogArgs(event=" + this.event + ", eventId=" + this.eventId + ", sectorId=" + this.sectorId + ", priceGroupId=" + this.priceGroupId + ", tariff=" + this.tariff + ", price=" + this.price + ", maxTickets=" + this.maxTickets + ", advertId=" + this.advertId + ", semanticUrl=" + this.semanticUrl + ", selectedCount=" + this.selectedCount + ", maxTicketsCountToBuy=" + this.maxTicketsCountToBuy + ", name=" + this.name + ", hideCount=" + this.hideCount + ", tickets=" + Arrays.toString(this.tickets) + ", sectorName=" + this.sectorName + ", ticketMultiplier=" + this.ticketMultiplier + ")"
    }
}
