/*
 * Builds the navigation requests that the event screen passes to a navigation controller. Each
 * nested class implements NavDirections and pairs one fixed action id with a Bundle that holds its
 * constructor values under fixed string keys. Callers get instances through the factory in the
 * companion object, whose methods only pass their parameters to the matching constructor. The
 * Bundle is rebuilt on every read of arguments. equals, hashCode and toString let requests be
 * compared, used as keys and logged field by field.
 */
package ru.ralvara.ui.fragments.event

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.cart.SectorInfoDTO
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.core.domain.event.TariffDTO
import ru.ralvara.core.domain.event.TariffDetailsDTO
import ru.ralvara.kmp.domain.ixberia.EventIxbeRiaBucketEventDTO

/**
 * Only a holder: the class is abstract and declares nothing of its own beyond nested classes and
 * the companion, so nothing instantiates it and callers reach everything through
 * EventFragmentDirections2.factory.
 */
abstract class EventFragmentDirections2 {
    class OpenAccessCodeAction(
        @JvmField val eventId: Int,
        @JvmField val sectorId: Int
    ) : NavDirections {
        /**
         * The navigation controller looks up this fixed id when navigate is called with this
         * object. Each class below holds its own value, so changing one points that request at a
         * different action.
         */
        override val actionId: Int = 2131362771

        /**
         * A computed property: every read builds a new Bundle from the current fields. Changes to
         * a returned Bundle therefore reach neither the action nor later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("eventId", this.eventId)
                result.putInt("sectorId", this.sectorId)
                return result
            }

        /**
         * Checks identity first, then type, then each field in turn, so an instance of another
         * class never equals this one even when the ids match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenAccessCodeAction) return false
            if (eventId != other.eventId) return false
            if (sectorId != other.sectorId) return false
            return true
        }

        /**
         * Folds the two ids with the usual multiply-by-31 step. For example, eventId 5 and
         * sectorId 7 give 31 * 5 + 7 = 162. Large ids silently wrap around in Int arithmetic.
         */
        override fun hashCode(): Int {
            var result = eventId
            result = 31 * result + (sectorId)
            return result
        }

        /**
         * The printed label is OpenAccessCodeDialog, not the class name, so logs show that word.
         */
        override fun toString(): String {
            return "OpenAccessCodeDialog(eventId=$eventId, sectorId=$sectorId)"
        }
    }

    /**
     * Carries the cart contents, the sector data, an int id and a flag. Both arrays go into the
     * Bundle with putParcelableArray, so their element types must be Parcelable for this to
     * compile.
     */
    class OpenCartAction(
        @JvmField val tickets: Array<CartTicketDTO>,
        @JvmField val sectorsInfo: Array<SectorInfoDTO>,
        @JvmField val graphId: Int,
        @JvmField val promocodeLocked: Boolean
    ) : NavDirections {
        /**
         * Fixed id that the controller resolves when navigating with this object.
         */
        override val actionId: Int = 2131362778

        /**
         * Keys are independent of insertion order, so putting promocodeLocked before sectorsInfo
         * has no effect on what the receiver reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putParcelableArray("tickets", this.tickets)
                result.putBoolean("promocodeLocked", this.promocodeLocked)
                result.putParcelableArray("sectorsInfo", this.sectorsInfo)
                result.putInt("graphId", this.graphId)
                return result
            }

        // arrays are compared by reference, hashed by content
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenCartAction) return false
            if (tickets != other.tickets) return false
            if (sectorsInfo != other.sectorsInfo) return false
            if (graphId != other.graphId) return false
            if (promocodeLocked != other.promocodeLocked) return false
            return true
        }

        /**
         * Hashes the arrays by their elements, so two distinct arrays holding equal elements add
         * the same amount. Worked example with both arrays empty (content hash 1 each), graphId 0
         * and promocodeLocked false (Boolean hash 1237): 1, then 31 * 1 + 1 = 32, then 31 * 32 + 0
         * = 992, then 31 * 992 + 1237 = 31989.
         */
        override fun hashCode(): Int {
            var result = tickets.contentHashCode()
            result = 31 * result + sectorsInfo.contentHashCode()
            result = 31 * result + graphId
            result = 31 * result + promocodeLocked.hashCode()
            return result
        }

        /**
         * contentToString prints each element through its own toString, so the output only goes as
         * deep as the element classes print.
         */
        override fun toString(): String {
            return "OpenCart(tickets=${tickets.contentToString()}, sectorsInfo=${sectorsInfo.contentToString()}, graphId=${graphId}, promocodeLocked=${promocodeLocked})"
        }
    }

    /**
     * Same two keys and the same shape as OpenAccessCodeAction, but with its own action id, so
     * identical ids reach a different destination.
     */
    class OpenDiscountCodeAction(
        @JvmField val eventId: Int,
        @JvmField val sectorId: Int
    ) : NavDirections {
        /**
         * Fixed id that the controller resolves when navigating with this object.
         */
        override val actionId: Int = 2131362787

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("eventId", this.eventId)
                result.putInt("sectorId", this.sectorId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // This type check keeps an OpenAccessCodeAction with the same two ids from being equal
            // to this one.
            if (other !is OpenDiscountCodeAction) return false
            if (eventId != other.eventId) return false
            if (sectorId != other.sectorId) return false
            return true
        }

        /**
         * Same formula as OpenAccessCodeAction, so equal ids give equal hashes across the two
         * classes. equals still separates them by type.
         */
        override fun hashCode(): Int {
            var result = eventId
            result = 31 * result + (sectorId)
            return result
        }

        override fun toString(): String {
            return "OpenDiscountCodeDialog(eventId=$eventId, sectorId=$sectorId)"
        }
    }

    /**
     * Carries an event id and an array of bucket events under "eventId" and "events".
     */
    class OpenEventDateSelectionAction(
        @JvmField val eventId: Int,
        @JvmField val events: Array<EventIxbeRiaBucketEventDTO>
    ) : NavDirections {
        /**
         * Fixed id that the controller resolves when navigating with this object.
         */
        override val actionId: Int = 2131362790

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("eventId", this.eventId)
                // Stored with putParcelableArray, so the element type must be Parcelable for this
                // to compile. An empty array is stored as an empty array, not skipped.
                result.putParcelableArray("events", this.events)
                return result
            }

        // arrays are compared by reference, hashed by content
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenEventDateSelectionAction) return false
            if (eventId != other.eventId) return false
            if (events != other.events) return false
            return true
        }

        /**
         * Worked example: eventId 3 with an empty events array (content hash 1) gives 31 * 3 + 1 =
         * 94.
         */
        override fun hashCode(): Int {
            var result = eventId
            result = 31 * result + events.contentHashCode()
            return result
        }

        /**
         * The printed label ends in Dialog, not in Action.
         */
        override fun toString(): String {
            return "OpenEventDateSelectionDialog(eventId=$eventId, events=${events.contentToString()})"
        }
    }

    /**
     * Carries the event details object, display strings, a tariff array, purchase limits, the
     * current tickets and a multiplier. The event object is stored whole, as one Bundle value.
     */
    class OpenTicketCountMultiTariffAction(
        @JvmField val event: IxbeRiaDetailsDTO,
        @JvmField val title: String,
        @JvmField val eventId: Int,
        @JvmField val sectorId: Int,
        @JvmField val price: String,
        @JvmField val tariffs: Array<TariffDTO>,
        @JvmField val maxTicketsCountToBuy: Int,
        @JvmField val hideCount: Boolean,
        @JvmField val tickets: Array<CartTicketDTO>,
        @JvmField val sectorName: String,
        @JvmField val ticketMultiplier: Int
    ) : NavDirections {
        /**
         * Fixed id that the controller resolves when navigating with this object.
         */
        override val actionId: Int = 2131362846

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The test runs on the declared class, not on this instance, so every call takes
                // the same branch. The exception fires only when IxbeRiaDetailsDTO implements
                // neither interface, and then no arguments can be built for this action at all.
                if (Parcelable::class.java.isAssignableFrom(IxbeRiaDetailsDTO::class.java)) {
                    // The cast cannot fail at runtime, because this branch is taken only when the
                    // declared type implements Parcelable.
                    result.putParcelable("event", this.event as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(IxbeRiaDetailsDTO::class.java)) {
                    // Reached only when the type is Serializable but not Parcelable. Parcelable
                    // wins when a type implements both.
                    result.putSerializable("event", this.event as Serializable)
                } else {
                    throw UnsupportedOperationException(IxbeRiaDetailsDTO::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The remaining values are plain strings, ints, booleans and Parcelable arrays,
                // each under a key named after its property.
                result.putString("title", this.title)
                result.putInt("eventId", this.eventId)
                result.putInt("sectorId", this.sectorId)
                result.putString("price", this.price)
                result.putInt("ticketMultiplier", this.ticketMultiplier)
                // Like tickets below, the array goes in with putParcelableArray, so TariffDTO must
                // be Parcelable for this to compile.
                result.putParcelableArray("tariffs", this.tariffs)
                result.putInt("maxTicketsCountToBuy", this.maxTicketsCountToBuy)
                result.putBoolean("hideCount", this.hideCount)
                result.putParcelableArray("tickets", this.tickets)
                result.putString("sectorName", this.sectorName)
                return result
            }

        // arrays are compared by reference, hashed by content
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenTicketCountMultiTariffAction) return false
            // Uses IxbeRiaDetailsDTO's own equals, so whether two event objects match depends on
            // that type.
            if (event != other.event) return false
            if (title != other.title) return false
            if (eventId != other.eventId) return false
            if (sectorId != other.sectorId) return false
            if (price != other.price) return false
            if (tariffs != other.tariffs) return false
            if (maxTicketsCountToBuy != other.maxTicketsCountToBuy) return false
            if (hideCount != other.hideCount) return false
            if (tickets != other.tickets) return false
            if (sectorName != other.sectorName) return false
            if (ticketMultiplier != other.ticketMultiplier) return false
            return true
        }

        /**
         * Each step multiplies the running value by 31 and adds the next field, so the field order
         * is part of the result. Reordering these lines changes every hash. Booleans add 1231 for
         * true and 1237 for false.
         */
        override fun hashCode(): Int {
            var result = event.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + eventId
            result = 31 * result + sectorId
            result = 31 * result + price.hashCode()
            result = 31 * result + tariffs.contentHashCode()
            result = 31 * result + maxTicketsCountToBuy
            result = 31 * result + hideCount.hashCode()
            result = 31 * result + tickets.contentHashCode()
            result = 31 * result + sectorName.hashCode()
            result = 31 * result + ticketMultiplier
            return result
        }

        /**
         * The printed label says Fragment, not Action.
         */
        override fun toString(): String {
            return "OpenTicketCountMultiTariffFragment(event=$event, title=$title, eventId=$eventId, sectorId=$sectorId, price=$price, tariffs=${tariffs.contentToString()}, maxTicketsCountToBuy=$maxTicketsCountToBuy, hideCount=$hideCount, tickets=${tickets.contentToString()}, sectorName=$sectorName, ticketMultiplier=$ticketMultiplier)"
        }
    }

    /**
     * The one request here with a nullable field: tariff may be null, and every other object field
     * must be non-null.
     */
    class OpenTicketCountSelectionAction(
        @JvmField val event: IxbeRiaDetailsDTO,
        @JvmField val eventId: Int,
        @JvmField val sectorId: Int,
        @JvmField val priceGroupId: Int,
        @JvmField val tariff: TariffDetailsDTO?,
        @JvmField val price: String,
        @JvmField val maxTickets: Int,
        @JvmField val advertId: Int,
        @JvmField val semanticUrl: String,
        @JvmField val selectedCount: Int,
        @JvmField val maxTicketsCountToBuy: Int,
        @JvmField val name: String,
        @JvmField val hideCount: Boolean,
        @JvmField val tickets: Array<CartTicketDTO>,
        @JvmField val sectorName: String,
        @JvmField val ticketMultiplier: Int
    ) : NavDirections {
        /**
         * Fixed id that the controller resolves when navigating with this object.
         */
        override val actionId: Int = 2131362847

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Chooses Parcelable or Serializable storage for the event the same way as in
                // OpenTicketCountMultiTariffAction.
                if (Parcelable::class.java.isAssignableFrom(IxbeRiaDetailsDTO::class.java)) {
                    result.putParcelable("event", this.event as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(IxbeRiaDetailsDTO::class.java)) {
                    result.putSerializable("event", this.event as Serializable)
                } else {
                    throw UnsupportedOperationException(IxbeRiaDetailsDTO::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putInt("eventId", this.eventId)
                result.putInt("sectorId", this.sectorId)
                result.putInt("priceGroupId", this.priceGroupId)
                // The branch depends on the declared type TariffDetailsDTO, not on the value. A
                // null tariff still needs the type to implement one of the interfaces, and the
                // nullable cast lets the null pass through and be stored as null under "tariff".
                if (Parcelable::class.java.isAssignableFrom(TariffDetailsDTO::class.java)) {
                    result.putParcelable("tariff", this.tariff as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(TariffDetailsDTO::class.java)) {
                    result.putSerializable("tariff", this.tariff as Serializable?)
                } else {
                    throw UnsupportedOperationException(TariffDetailsDTO::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Storing ticketMultiplier before advertId has no effect, since the receiver reads
                // by key.
                result.putString("price", this.price)
                result.putInt("maxTickets", this.maxTickets)
                result.putInt("ticketMultiplier", this.ticketMultiplier)
                result.putInt("advertId", this.advertId)
                result.putString("semanticUrl", this.semanticUrl)
                result.putInt("selectedCount", this.selectedCount)
                result.putInt("maxTicketsCountToBuy", this.maxTicketsCountToBuy)
                result.putString("name", this.name)
                result.putBoolean("hideCount", this.hideCount)
                result.putParcelableArray("tickets", this.tickets)
                result.putString("sectorName", this.sectorName)
                return result
            }

        // arrays are compared by reference, hashed by content
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenTicketCountSelectionAction) return false
            if (event != other.event) return false
            if (eventId != other.eventId) return false
            if (sectorId != other.sectorId) return false
            if (priceGroupId != other.priceGroupId) return false
            // == on nullable values treats two null tariffs as equal, and a null tariff against a
            // non-null one as different.
            if (tariff != other.tariff) return false
            if (price != other.price) return false
            if (maxTickets != other.maxTickets) return false
            if (advertId != other.advertId) return false
            if (semanticUrl != other.semanticUrl) return false
            if (selectedCount != other.selectedCount) return false
            if (maxTicketsCountToBuy != other.maxTicketsCountToBuy) return false
            if (name != other.name) return false
            if (hideCount != other.hideCount) return false
            if (tickets != other.tickets) return false
            if (sectorName != other.sectorName) return false
            if (ticketMultiplier != other.ticketMultiplier) return false
            return true
        }

        override fun hashCode(): Int {
            var result = event.hashCode()
            result = 31 * result + eventId
            result = 31 * result + sectorId
            result = 31 * result + priceGroupId
            // A null tariff adds 0 before the next multiply step, so null and a tariff whose hash
            // is 0 hash alike.
            result = 31 * result + (tariff?.hashCode() ?: 0)
            result = 31 * result + price.hashCode()
            result = 31 * result + maxTickets
            result = 31 * result + advertId
            result = 31 * result + semanticUrl.hashCode()
            result = 31 * result + selectedCount
            result = 31 * result + maxTicketsCountToBuy
            result = 31 * result + name.hashCode()
            result = 31 * result + hideCount.hashCode()
            result = 31 * result + tickets.contentHashCode()
            result = 31 * result + sectorName.hashCode()
            result = 31 * result + ticketMultiplier
            return result
        }

        /**
         * Prints tariff directly, so a null tariff appears as "null".
         */
        override fun toString(): String {
            return "OpenTicketCountSelectionDialog(event=$event, eventId=$eventId, sectorId=$sectorId, priceGroupId=$priceGroupId, tariff=$tariff, price=$price, maxTickets=$maxTickets, advertId=$advertId, semanticUrl=$semanticUrl, selectedCount=$selectedCount, maxTicketsCountToBuy=$maxTicketsCountToBuy, name=$name, hideCount=$hideCount, tickets=${tickets.contentToString()}, sectorName=$sectorName, ticketMultiplier=$ticketMultiplier)"
        }
    }

    /**
     * Carries the event details, an IntArray of sector ids, three strings for display and linking,
     * an advert id and the current tickets.
     */
    class OpenTicketsSelectionAction(
        @JvmField val event: IxbeRiaDetailsDTO,
        @JvmField val eventId: Int,
        @JvmField val sectorId: IntArray,
        @JvmField val title: String,
        @JvmField val subtitle: String,
        @JvmField val url: String,
        @JvmField val advertId: Int,
        @JvmField val semanticUrl: String,
        @JvmField val tickets: Array<CartTicketDTO>
    ) : NavDirections {
        /**
         * Fixed id that the controller resolves when navigating with this object.
         */
        override val actionId: Int = 2131362851

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(IxbeRiaDetailsDTO::class.java)) {
                    result.putParcelable("event", this.event as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(IxbeRiaDetailsDTO::class.java)) {
                    result.putSerializable("event", this.event as Serializable)
                } else {
                    throw UnsupportedOperationException(IxbeRiaDetailsDTO::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putInt("eventId", this.eventId)
                // Unlike the other requests, "sectorId" here holds an int array, so the receiver
                // must read it with getIntArray. getInt on this key would not return these ids.
                result.putIntArray("sectorId", this.sectorId)
                result.putString("title", this.title)
                result.putString("subtitle", this.subtitle)
                result.putString("url", this.url)
                result.putInt("advertId", this.advertId)
                result.putString("semanticUrl", this.semanticUrl)
                // Parcelable array of the tickets, stored the same way as in the cart request.
                result.putParcelableArray("tickets", this.tickets)
                return result
            }

        // arrays are compared by reference, hashed by content
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenTicketsSelectionAction) return false
            if (event != other.event) return false
            if (eventId != other.eventId) return false
            if (sectorId != other.sectorId) return false
            if (title != other.title) return false
            if (subtitle != other.subtitle) return false
            if (url != other.url) return false
            if (advertId != other.advertId) return false
            if (semanticUrl != other.semanticUrl) return false
            if (tickets != other.tickets) return false
            return true
        }

        override fun hashCode(): Int {
            var result = event.hashCode()
            result = 31 * result + eventId
            // Hashes the ids by content: for [1, 2] the content hash is 31 * (31 * 1 + 1) + 2 =
            // 994, which then goes into the fold like any other field.
            result = 31 * result + sectorId.contentHashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + subtitle.hashCode()
            result = 31 * result + url.hashCode()
            result = 31 * result + advertId
            result = 31 * result + semanticUrl.hashCode()
            result = 31 * result + tickets.contentHashCode()
            return result
        }

        override fun toString(): String {
            // contentToString prints the sector ids as a bracketed list rather than as an array
            // reference.
            return "OpenTicketsSelection(event=$event, eventId=$eventId, sectorId=${sectorId.contentToString()}, title=$title, subtitle=$subtitle, url=$url, advertId=$advertId, semanticUrl=$semanticUrl, tickets=${tickets.contentToString()})"
        }
    }

    /**
     * Carries a sector's name and id, a ticket count and a delete flag under keys named after each
     * property.
     */
    class ShowSellEntirelyProptAction(
        @JvmField val sectorName: String,
        @JvmField val sectorId: Int,
        @JvmField val ticketCount: Int,
        @JvmField val deleteTickets: Boolean
    ) : NavDirections {
        /**
         * Fixed id that the controller resolves when navigating with this object.
         */
        override val actionId: Int = 2131363215

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("sectorName", this.sectorName)
                result.putInt("sectorId", this.sectorId)
                result.putInt("ticketCount", this.ticketCount)
                result.putBoolean("deleteTickets", this.deleteTickets)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowSellEntirelyProptAction) return false
            if (sectorName != other.sectorName) return false
            if (sectorId != other.sectorId) return false
            if (ticketCount != other.ticketCount) return false
            if (deleteTickets != other.deleteTickets) return false
            return true
        }

        /**
         * Starts from the sector name's string hash and folds in the rest. deleteTickets adds 1231
         * when true and 1237 when false, so flipping only the flag changes the hash by 6.
         */
        override fun hashCode(): Int {
            var result = sectorName.hashCode()
            result = 31 * result + sectorId
            result = 31 * result + ticketCount
            result = 31 * result + deleteTickets.hashCode()
            return result
        }

        override fun toString(): String {
            // The printed label ends in Dialog, not in Action.
            return "ShowSellEntirelyProptDialog(sectorName=$sectorName, sectorId=$sectorId, ticketCount=$ticketCount, deleteTickets=$deleteTickets)"
        }
    }

    /**
     * Same fields, keys and Bundle layout as ShowSellEntirelyProptAction. Only the action id and
     * the printed label differ, so the receiver reads the same keys.
     */
    class ShowSellEntirelyUnlimitedAction(
        @JvmField val sectorName: String,
        @JvmField val sectorId: Int,
        @JvmField val ticketCount: Int,
        @JvmField val deleteTickets: Boolean
    ) : NavDirections {
        /**
         * Fixed id that the controller resolves when navigating with this object. It is the only
         * difference in routing from the Propt request.
         */
        override val actionId: Int = 2131363216

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("sectorName", this.sectorName)
                result.putInt("sectorId", this.sectorId)
                result.putInt("ticketCount", this.ticketCount)
                result.putBoolean("deleteTickets", this.deleteTickets)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The type check keeps a Propt request with identical fields from being equal to this
            // one.
            if (other !is ShowSellEntirelyUnlimitedAction) return false
            if (sectorName != other.sectorName) return false
            if (sectorId != other.sectorId) return false
            if (ticketCount != other.ticketCount) return false
            if (deleteTickets != other.deleteTickets) return false
            return true
        }

        override fun hashCode(): Int {
            var result = sectorName.hashCode()
            result = 31 * result + sectorId
            result = 31 * result + ticketCount
            result = 31 * result + deleteTickets.hashCode()
            return result
        }

        override fun toString(): String {
            return "ShowSellEntirelyUnlimitedDialog(sectorName=$sectorName, sectorId=$sectorId, ticketCount=$ticketCount, deleteTickets=$deleteTickets)"
        }
    }

    /**
     * Holds no state: each method builds a new request from its parameters and returns it typed as
     * NavDirections, so callers see only the action id and arguments.
     */
    class ActionFactory {
        /**
         * Positional arguments follow the constructor order: event id first, then sector id.
         */
        fun openAccessCodeAction(eventId: Int, sectorId: Int): NavDirections =
            OpenAccessCodeAction(eventId, sectorId)

        /**
         * Named arguments tie each parameter to the property of the same name, so the order of the
         * parameter list and of the constructor may differ without swapping values.
         */
        fun openCartAction(
            tickets: Array<CartTicketDTO>,
            sectorsInfo: Array<SectorInfoDTO>,
            graphId: Int,
            promocodeLocked: Boolean
        ): NavDirections = OpenCartAction(
                tickets = tickets, sectorsInfo = sectorsInfo, graphId = graphId,
                promocodeLocked = promocodeLocked)

        /**
         * Same signature as openAccessCodeAction but leads to a different action id.
         */
        fun openDiscountCodeAction(eventId: Int, sectorId: Int): NavDirections =
            OpenDiscountCodeAction(eventId, sectorId)

        /**
         * The events array is passed on as given, without a copy.
         */
        fun openEventDateSelectionAction(eventId: Int, events: Array<EventIxbeRiaBucketEventDTO>):
                NavDirections = OpenEventDateSelectionAction(eventId, events)

        /**
         * Several parameters share the Int or String type, so the named arguments below keep
         * values such as eventId and sectorId, or title and price, from being swapped.
         */
        fun openTicketCountMultiTariffAction(
            event: IxbeRiaDetailsDTO,
            title: String,
            eventId: Int,
            sectorId: Int,
            price: String,
            tariffs: Array<TariffDTO>,
            maxTicketsCountToBuy: Int,
            hideCount: Boolean,
            tickets: Array<CartTicketDTO>,
            sectorName: String,
            ticketMultiplier: Int
        ): NavDirections = OpenTicketCountMultiTariffAction(
                event = event, title = title, eventId = eventId, sectorId = sectorId, price = price,
                tariffs = tariffs, maxTicketsCountToBuy = maxTicketsCountToBuy, hideCount =
                hideCount, tickets = tickets, sectorName = sectorName, ticketMultiplier =
                ticketMultiplier)

        /**
         * tariff is the only nullable parameter, and a null passes straight through to the
         * request.
         */
        fun openTicketCountSelectionAction(
            event: IxbeRiaDetailsDTO,
            eventId: Int,
            sectorId: Int,
            priceGroupId: Int,
            tariff: TariffDetailsDTO?,
            price: String,
            maxTickets: Int,
            advertId: Int,
            semanticUrl: String,
            selectedCount: Int,
            maxTicketsCountToBuy: Int,
            name: String,
            hideCount: Boolean,
            tickets: Array<CartTicketDTO>,
            sectorName: String,
            ticketMultiplier: Int
        ): NavDirections = OpenTicketCountSelectionAction(
                event = event, eventId = eventId, sectorId = sectorId, priceGroupId = priceGroupId,
                tariff = tariff, price = price, maxTickets = maxTickets, advertId = advertId,
                semanticUrl = semanticUrl, selectedCount = selectedCount, maxTicketsCountToBuy =
                maxTicketsCountToBuy, name = name, hideCount = hideCount, tickets = tickets,
                sectorName = sectorName, ticketMultiplier = ticketMultiplier)

        /**
         * sectorId is an IntArray here, and the same array object ends up in the request and,
         * through arguments, in the Bundle.
         */
        fun openTicketsSelectionAction(
            event: IxbeRiaDetailsDTO,
            eventId: Int,
            sectorId: IntArray,
            title: String,
            subtitle: String,
            url: String,
            advertId: Int,
            semanticUrl: String,
            tickets: Array<CartTicketDTO>
        ): NavDirections = OpenTicketsSelectionAction(
                event = event, eventId = eventId, sectorId = sectorId, title = title, subtitle =
                subtitle, url = url, advertId = advertId, semanticUrl = semanticUrl, tickets =
                tickets)

        /**
         * Positional arguments match the constructor order, so the sector name comes first and the
         * flag last.
         */
        fun showSellEntirelyProptAction(
            sectorName: String,
            sectorId: Int,
            ticketCount: Int,
            deleteTickets: Boolean
        ): NavDirections = ShowSellEntirelyProptAction(sectorName, sectorId, ticketCount,
            deleteTickets)

        /**
         * Same parameters as showSellEntirelyProptAction, but leads to the Unlimited action id.
         */
        fun showSellEntirelyUnlimitedAction(
            sectorName: String,
            sectorId: Int,
            ticketCount: Int,
            deleteTickets: Boolean
        ): NavDirections = ShowSellEntirelyUnlimitedAction(sectorName, sectorId, ticketCount,
            deleteTickets)

        /**
         * Returns a library request that carries only this fixed id and an empty Bundle of
         * arguments. Two such requests are equal when their ids match.
         */
        fun openUnspecifiedDialogAction(): NavDirections = ActionOnlyNavDirections(2131363277)
    }

    /**
     * Created once with the class and shared by every caller, since the factory keeps no state.
     */
    companion object {
        @JvmField val factory: ActionFactory = ActionFactory()
    }
}
